package com.selbetix.ubercms_bc_sdk.custom;

import com.selbetix.ubercms_bc_sdk.LoginScreen;

/**
 * The login screen's alert: closing it ends the SDK with the message as the host's result
 * (LoginScreen.closeError). The last three flags are passed false and nothing reads them.
 */
public class CustomDialog extends CustomDialogRnfi {

    private final LoginScreen loginScreen;

    public CustomDialog(LoginScreen loginScreen, String message, boolean closeScreen, boolean logout,
                        boolean flag3, boolean flag4, boolean flag5) {
        super(loginScreen, message, closeScreen, logout);
        this.loginScreen = loginScreen;
    }

    @Override
    protected void close() {
        loginScreen.closeError(message);
    }
}
