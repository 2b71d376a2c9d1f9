/*
 * Wraps the Tata Capital post-payment answer in a flag, a message and the deposit details.
 * Globals.tataCapitalPostPaymentResponse can hold one for a later screen.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Answer of the Tata Capital post-payment. */
public class TataCapitalPostPaymentResponse {
    private boolean status;
    private String message;
    private TataCapitalPostPaymentRespModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TataCapitalPostPaymentRespModel getData() {
        return data;
    }
}
