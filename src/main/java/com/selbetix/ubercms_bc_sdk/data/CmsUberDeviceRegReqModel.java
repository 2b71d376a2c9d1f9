/*
 * Builds the device registration request through setters alone: the push token, a device id, the
 * app version and the merchant's ids. Only reflection over the fields reads the values back.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** Device registration request: the push token of the merchant's device. */
public class CmsUberDeviceRegReqModel {
    private String fcmToken;
    /**
     * Utils.getUniqueDeviceId gives the Android id that stands for the MAC address here.
     */
    private String macAddress;
    private String appVersion;
    private String merchantLoginId;
    /**
     * Boxed, so it stays null if never set, while sdkType, an int, would be 0.
     */
    private Integer superMerchantId;
    private int sdkType;

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }
}
