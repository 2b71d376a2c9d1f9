/*
 * Wraps the QR amount lookup answer in a flag, a numeric status code, a message and the amount the
 * QR stands for.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** Answer of the QR amount lookup. */
public class CollectCashResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private CollectCashResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public CollectCashResponseModel getData() {
        return data;
    }
}
