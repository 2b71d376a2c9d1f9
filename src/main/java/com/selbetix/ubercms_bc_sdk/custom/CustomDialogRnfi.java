package com.selbetix.ubercms_bc_sdk.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;

/**
 * Alert with the message and an OK button. On OK, closeScreen closes the screen that shows it;
 * logout ends the merchant's login (the server refused the session) and closes the screen too.
 */
public class CustomDialogRnfi extends AlertDialog {

    protected final Activity activity;
    protected final String message;

    public CustomDialogRnfi(Activity activity, String message, final boolean closeScreen, final boolean logout) {
        super(activity);
        this.activity = activity;
        this.message = message;
        setMessage(message);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (logout) {
                    Globals.merchantLoginData = null;
                    new DataSource(CustomDialogRnfi.this.activity).shardPreferences.set("USERNAME_PREF", "");
                }
                if (closeScreen || logout) {
                    close();
                }
            }
        });
    }

    protected void close() {
        activity.finish();
    }
}
