/*
 * A mutable bean for login input: merchant and super-merchant identifiers held as strings, a
 * numeric login type, a key string and a latitude/longitude pair. It is built either through the
 * six-argument constructor or empty and then filled by setters. The getters return the stored
 * values unchanged, and toString renders all six fields.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class LoginRequestData {
   private String merchantId;
    /**
     * Held as a String here, while CorporateMasterModel stores its super-merchant id as an
     * Integer, so moving a value between the two types needs an explicit conversion.
     */
    private String superMerchantId;
    /**
     * An Integer, so it can be null; it is null after the no-argument constructor, and toString
     * then prints null.
     */
    private Integer loginType;
    private String superMerchantSkey;
    /**
     * The coordinates are primitive doubles, so after the no-argument constructor they read 0.0
     * and 0.0; an unset position cannot be told apart from a real point at 0,0.
     */
    private double latitude;
    private double longitude;

    public LoginRequestData() {
    }

    /**
     * Arguments are positional and stored without checks; merchantId, superMerchantId and
     * superMerchantSkey are all Strings, so swapping any two of them compiles and lands each value
     * in the wrong field.
     */
    public LoginRequestData(String merchantId, String superMerchantId, Integer loginType, String superMerchantSkey, double latitude, double longitude) {
        this.merchantId = merchantId;
        this.superMerchantId = superMerchantId;
        this.loginType = loginType;
        this.superMerchantSkey = superMerchantSkey;

        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantSkey() {
        return superMerchantSkey;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSuperMerchantId(String superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantSkey(String superMerchantSkey) {
        this.superMerchantSkey = superMerchantSkey;
    }

    @Override
    public String toString() {
        // The three String fields are wrapped in single quotes; loginType and the coordinates
        // print bare, for example latitude=0.0 when unset.
        return "LoginRequestData{" +
                "merchantId='" + merchantId + '\'' +
                ", superMerchantId='" + superMerchantId + '\'' +
                ", loginType=" + loginType +
                ", superMerchantSkey='" + superMerchantSkey + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
