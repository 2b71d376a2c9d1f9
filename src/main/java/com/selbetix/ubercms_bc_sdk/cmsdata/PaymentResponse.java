package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Answer of a payment initiation (message: the transaction id) or of its OTP post-payment. */
public class PaymentResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private PaymentResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public PaymentResponseModel getData() {
        return data;
    }
}
