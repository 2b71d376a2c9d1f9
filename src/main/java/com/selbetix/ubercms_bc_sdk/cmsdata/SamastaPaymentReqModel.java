/*
 * Builds a payment request for a token's demand through setters alone; only reflection over the
 * fields reads them back. Globals.samastaPaymentReqModel can hold one between screens.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Payment of a token's demand. */
public class SamastaPaymentReqModel {
    private String agencyCode;
    private String mobileNumber;
    private int corporateSuperMerchantId;
    private String date;
    /**
     * Boxed Double, so latitude and longitude stay null when never set, while amount, a primitive
     * double, would be 0.0.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String bcLoginId;
    /**
     * Primitive, so an unset amount is 0.0, not null.
     */
    private double amount;
    /**
     * Same type that SamastaTokenResponse.getData returns, so a looked-up demand can be passed
     * straight in.
     */
    private SamastaTokenDemand samastaTokenDemand;

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSamastaTokenDemand(SamastaTokenDemand samastaTokenDemand) {
        this.samastaTokenDemand = samastaTokenDemand;
    }
}
