/*
 * A mutable request bean holding a code string, a numeric identifier and a customer flag. It is
 * built either all at once through the three-argument constructor or empty and then filled by
 * setters, and toString prints every field.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraReqModel {

    private String sapCode;
    /**
     * This is an Integer, so it stays null when the no-argument constructor is used.
     */
    private Integer corporateSuperMerchantId;
    /**
     * This is an Integer rather than the boolean used in CorporateMasterModel, so it can be null
     * or any int value, not just two states.
     */
    private Integer customerFlag;

    /**
     * Arguments are stored in the order given with no checks, so null or empty values pass through
     * unchanged.
     */
    public MahindraReqModel(String sapCode, Integer corporateSuperMerchantId, Integer customerFlag) {
        this.sapCode = sapCode;
        this.corporateSuperMerchantId = corporateSuperMerchantId;
        this.customerFlag = customerFlag;
    }

    public MahindraReqModel() {
    }

    public Integer getCorporateSuperMerchantId() {
        return corporateSuperMerchantId;
    }

    public Integer getCustomerFlag() {
        return customerFlag;
    }

    public String getSapCode() {
        return sapCode;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(Integer customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    @Override
    public String toString() {
        // Only sapCode is quoted in the output; the two Integer fields print bare, or as null when
        // unset.
        return "MahindraReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                '}';
    }
}
