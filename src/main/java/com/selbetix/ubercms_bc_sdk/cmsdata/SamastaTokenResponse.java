package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Answer of the lookup by token: its demand. */
public class SamastaTokenResponse {
    private boolean status;
    private String message;
    private SamastaTokenDemand data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SamastaTokenDemand getData() {
        return data;
    }
}
