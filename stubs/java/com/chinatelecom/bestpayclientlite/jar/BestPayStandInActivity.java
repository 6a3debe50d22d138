/* Stand-in screen of the BestPay client (see PayAction.java): it answers at once, and takes no payment. */
package com.chinatelecom.bestpayclientlite.jar;

import android.app.Activity;
import android.os.Bundle;

public class BestPayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
