package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Answer of the lookup by branch and center. */
public class SamastaCenterResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
