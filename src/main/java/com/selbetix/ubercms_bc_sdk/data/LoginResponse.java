/*
 * Wraps the merchant login answer in a flag, a message and the logged-in merchant.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** Answer of the merchant login. */
public class LoginResponse {
    private boolean status;
    private String message;
    /**
     * Globals.merchantLoginData is of this type; CustomDialogRnfi sets it back to null on logout.
     */
    private MerchantLoginData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MerchantLoginData getData() {
        return data;
    }
}
