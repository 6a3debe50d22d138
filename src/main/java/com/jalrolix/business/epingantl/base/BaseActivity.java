/*
 * Base FragmentActivity that adds two reusable progress dialogs, a back-key rule and fragment
 * switching by show and hide. show keeps a non-cancelable dialog and showCancelableTrue keeps a
 * cancelable one. Each dialog is created on the first non-empty message and reused after that, and
 * dismiss closes whichever of them is showing. smartFragmentReplace records the visible fragment
 * in currentFragment so that switching hides it and does not remove it.
 */
package com.jalrolix.business.epingantl.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalrolix.enterprise.util.Utils;

public class BaseActivity extends FragmentActivity {
    private ProgressDialog dialog;
    private ProgressDialog dialogTwo;
    protected Context context = this;
    private Fragment currentFragment;

    public BaseActivity() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void show(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
            if (!dialog.isShowing()) dialog.show();
        } else {
            // No dialog is made for a null or empty message. Once one exists, later calls reuse it
            // with whatever message they pass.
            if (!TextUtils.isEmpty(message)) {
                dialog = new ProgressDialog(this);
                dialog.setMessage(message);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    public void showCancelableTrue(String message) {
        if (dialogTwo != null) {
            dialogTwo.setMessage(message);
            if (!dialogTwo.isShowing()) dialogTwo.show();
        } else {
            if (!TextUtils.isEmpty(message)) {
                dialogTwo = new ProgressDialog(this);
                dialogTwo.setMessage(message);
                dialogTwo.setIndeterminate(true);
                // Unlike show, this leaves setCancelable at the ProgressDialog default, so the
                // back key can close this dialog.
                dialogTwo.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogTwo != null && dialogTwo.isShowing()) {
            dialogTwo.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // Only the first back event finishes the activity. Repeats from a held back key, and all
        // other keys, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }


    /**
     * 采用这种方式用来防止重复创建Fragment
     */
    public void smartFragmentReplace(int rootView, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Choosing the fragment that is already current commits nothing.
        if (this.currentFragment != to) {
            if (null != currentFragment) {
                fragmentTransaction.hide(currentFragment);
            }
            // Fragments are tagged by their simple class name, so the lookup finds an already
            // added fragment of the same class and shows it rather than adding it again.
            String tag = to.getClass().getSimpleName();
            if (fm.findFragmentByTag(tag) != null) {
                fragmentTransaction.show(to);
            } else {
                fragmentTransaction.add(rootView, to, tag);
            }
            fragmentTransaction.commit();
            this.currentFragment = to;
        }
    }

    protected void d(String msg) {
        Utils.d(msg);
    }

}
