/*
 * Stand-in for the BestPay client SDK's PayAction (see OrderInfo.java): the Intent it gives opens
 * BestPayStandInActivity, which answers at once that nothing was paid.
 */
package com.chinatelecom.bestpayclientlite.jar;

import android.app.Activity;
import android.content.Intent;

public class PayAction {

    public Intent getIntent(OrderInfo order, int keyResource, Activity activity) {
        return new Intent(activity, BestPayStandInActivity.class).putExtra("order", order.fields);
    }
}
