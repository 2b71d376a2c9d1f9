/*
 * Wraps the cash-drop submit answer in a flag, a numeric status code, a message and the recorded
 * drop.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** Answer of the cash-drop submit. */
public class CmsResponse {
    private boolean status;
    private String message;
    private long statusCode;
    /**
     * Globals.cmsResponse and Globals.cmsResponseModel can keep this and its data for a later
     * screen.
     */
    private CmsResponseModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public CmsResponseModel getData() {
        return data;
    }
}
