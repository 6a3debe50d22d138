/*
 * Stand-in for the UnionPay payment plug-in (UPPayAssistEx), not a rebuild of it: it takes no payment. startPay opens
 * UPPayStandInActivity, which answers the app the way the plug-in does (extra "pay_result") and answers "cancel":
 * nothing was paid. Only a test's own call to answerForTest may make it answer otherwise.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    static final int REQUEST_CODE = 10;
    private static final int PLUGIN_VALID = 0;
    private static final int PLUGIN_NOT_INSTALLED = -1;

    static String answer = "cancel";

    /** For tests only: the pay_result that the next payments answer. */
    public static void answerForTest(String payResult) {
        answer = payResult;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_INSTALLED;
        }
        Intent pay = new Intent(context, UPPayStandInActivity.class).putExtra("tn", tn).putExtra("mode", mode);
        ((Activity) context).startActivityForResult(pay, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
