/*
 * Builds a scan request through setters alone: the scanned QR text, where it was scanned and by
 * whom. Only reflection over the fields reads the values back.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** A scanned QR with where and by whom it was scanned. */
public class QrRequestModel {
    private String scannedQr;
    /**
     * Boxed, so latitude and longitude stay null when never set.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String bcLoginId;
    /**
     * HttpRequest can also send a device id as the "imei" header, apart from this field.
     */
    private String imei;

    public void setScannedQr(String scannedQr) {
        this.scannedQr = scannedQr;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
