/*
 * Wraps the Tata Capital QR scan answer: a boolean flag, a numeric status code next to it, a
 * message, and the collection the QR stands for.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Answer of the Tata Capital QR scan. */
public class TataCapitalQrResponse {
    private boolean status;
    private String message;
    private long statusCode;
    private TataCapitalQrResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public TataCapitalQrResponseModel getData() {
        return data;
    }
}
