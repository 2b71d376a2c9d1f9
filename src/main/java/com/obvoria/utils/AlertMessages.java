/*
 * Every public method funnels into show, which builds a non-cancelable AlertDialog on the held
 * activity. The variants differ only in the title (the error, message or success string, or one
 * the caller gives), the listener on the positive button, and whether a No button is added.
 */
package com.obvoria.utils;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obvoria.R;

/** The app's message dialogs. */
public class AlertMessages {

    private final FragmentActivity activity;

    public AlertMessages(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showCustomErrorMessage(String message) {
        show(activity.getString(R.string.txt_error), message, null, false);
    }

    public void showCustomMessage(String message) {
        show(activity.getString(R.string.message), message, null, false);
    }

    public void showCustomMessage(String title, String message) {
        show(title, message, null, false);
    }

    /** Asks for confirmation: Yes runs the listener, No only closes the dialog. */
    public void showCustomMessage(String title, String message, DialogInterface.OnClickListener onYes) {
        show(title, message, onYes, true);
    }

    public void showCustomSuccessMessage(String message, DialogInterface.OnClickListener onOk) {
        show(activity.getString(R.string.success), message, onOk, false);
    }

    public void showCustomSuccessMessage(String title, String message, DialogInterface.OnClickListener onOk) {
        show(title, message, onOk, false);
    }

    private void show(String title, String message, DialogInterface.OnClickListener onOk, boolean withNo) {
        // Nothing is shown while the activity is finishing, since a dialog then has no window to
        // attach to; the message is dropped and the listener never runs.
        if (activity.isFinishing()) {
            return;
        }
        // Because the dialog is not cancelable, Back and taps outside it do nothing, so the user
        // must press a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(withNo ? R.string.yes : android.R.string.ok, onOk);
        if (withNo) {
            builder.setNegativeButton(R.string.no, null);
        }
        builder.show();
    }
}
