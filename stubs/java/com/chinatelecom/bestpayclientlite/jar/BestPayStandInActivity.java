/*
 * Stand-in screen of the BestPay client (see PayAction.java): it answers at once, and takes no payment: result code
 * 2, which BestPayActivity reads as "not paid".
 */
package com.chinatelecom.bestpayclientlite.jar;

import android.app.Activity;
import android.os.Bundle;

public class BestPayStandInActivity extends Activity {

    private static final int NOT_PAID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(NOT_PAID);
        finish();
    }
}
