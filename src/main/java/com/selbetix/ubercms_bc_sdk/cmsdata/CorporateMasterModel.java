/*
 * A mutable bean that carries a corporate record: a name, a numeric identifier and two on/off
 * flags. Callers fill it through the four-argument constructor or through the no-argument
 * constructor followed by setters. The getters return the stored values, and toString prints all
 * four fields for logging.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class CorporateMasterModel {

    private String superMerchantName;
    /**
     * This is an Integer rather than an int, so it can be null; it is null after the no-argument
     * constructor, and toString then prints the word null.
     */
    private Integer superMerchantId;
    /**
     * Both flags are primitive booleans, so they are never null and default to false until a
     * constructor argument or setter changes them.
     */
    private boolean qrScanFlag;
    private boolean customerFlag;

    public CorporateMasterModel(String superMerchantName, Integer superMerchantId, boolean qrScanFlag, boolean customerFlag) {
        this.superMerchantName = superMerchantName;
        this.superMerchantId = superMerchantId;
        this.qrScanFlag = qrScanFlag;
        this.customerFlag = customerFlag;
    }

    /**
     * Leaves the name and id null and both flags false until setters run.
     */
    public CorporateMasterModel() {
    }

    public Integer getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    /**
     * Boolean getters use the is-prefix, so JavaBeans-based mappers see the properties as
     * customerFlag and qrScanFlag.
     */
    public boolean isCustomerFlag() {
        return customerFlag;
    }

    public boolean isQrScanFlag() {
        return qrScanFlag;
    }

    public void setCustomerFlag(boolean customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setQrScanFlag(boolean qrScanFlag) {
        this.qrScanFlag = qrScanFlag;
    }

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantName(String superMerchantName) {
        this.superMerchantName = superMerchantName;
    }

    @Override
    public String toString() {
        // Only the name is wrapped in single quotes; the id and flags print bare, for example
        // superMerchantId=7, qrScanFlag=true.
        return "CorporateMasterModel{" +
                "superMerchantName='" + superMerchantName + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", qrScanFlag=" + qrScanFlag +
                ", customerFlag=" + customerFlag +
                '}';
    }


}
