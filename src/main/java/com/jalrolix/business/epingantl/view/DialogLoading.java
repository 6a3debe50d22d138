/*
 * Process-wide loading dialog. getInstance returns the single DialogLoading, and build replaces
 * the one static ProgressDialog, dismissing it first if it is showing. The setters, show and
 * dismiss all act on that dialog. build must come before setCancelable, which throws when no
 * dialog exists; the other methods do nothing in that case.
 */
package com.jalrolix.business.epingantl.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalrolix.business.epingantl.activity.R;

public class DialogLoading
{
    private static DialogLoading mInstance;  //this instance
    private static Dialog mDialog = null;

    public static synchronized DialogLoading getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new DialogLoading();
        }
        return mInstance;
    }

    public synchronized DialogLoading build(Context context)
    {
        build(context, null);
        return mInstance;
    }

    public synchronized DialogLoading build(Context context, DialogInterface.OnCancelListener cancelListener)
    {
        checkPreviousDialog();

        // The new dialog holds the caller's context. An earlier dialog is only dismissed, never
        // reused.
        mDialog = new ProgressDialog(context, R.style.BaseDialogTheme);
        mDialog.setOnCancelListener(cancelListener);

        // Touching outside the dialog does not cancel it, but Back does, and Back calls
        // cancelListener when one was given.
        setCancelableOnTouchOutside(false);

        setCancelable(true);

        return mInstance;
    }

    private synchronized void checkPreviousDialog()
    {
        if (isShown())
        {
            mDialog.dismiss();
        }
    }

    public DialogLoading setCancelable(boolean cancelable)
    {
        if (mDialog != null)
        {
            mDialog.setCancelable(cancelable);
        }
        else
        {
            throwNullDialogException();
        }
        return mInstance;
    }

    public DialogLoading setCancelableOnTouchOutside(boolean cancelable)
    {
        if (mDialog != null)
        {
            mDialog.setCanceledOnTouchOutside(cancelable);
        }
        return mInstance;
    }

    public synchronized void show()
    {
        if (mDialog != null && mDialog.getContext() != null)
        {
            mDialog.show();
        }
    }

    public boolean isShown()
    {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss()
    {
        // The dismiss is guarded by isShowing and a context check. An IllegalArgumentException,
        // which Android can throw when the window is no longer attached, is printed instead of
        // propagated.
        if (mDialog != null && mDialog.isShowing() && mDialog.getContext() != null)
        {
            try
            {
                mDialog.dismiss();
            }
            catch (final IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void throwNullDialogException()
    {
        throw new IllegalArgumentException("dialog instance is null,you should call build() before show or dismiss it");
    }

    private DialogLoading()
    {
    }
}
