/*
 * Shows a progress dialog over an activity and dismisses it later. Each instance tracks only the
 * dialog it showed last.
 */
package com.obvoria.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/** A progress dialog shown while a page loads. */
public class ProgressDialogUtil {

    private ProgressDialog progressDialog;

    public void showProgress(Activity activity, String message, boolean cancelable) {
        // A finishing activity gets no dialog, since its window may already be gone.
        if (activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
