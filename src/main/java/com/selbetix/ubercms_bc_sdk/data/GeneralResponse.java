/*
 * Wraps the device registration answer in just a success flag and a message.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** Answer of the device registration. */
public class GeneralResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
