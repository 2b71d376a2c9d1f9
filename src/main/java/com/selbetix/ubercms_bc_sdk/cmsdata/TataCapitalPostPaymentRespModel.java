/*
 * Holds the details of a completed Tata Capital deposit as the server answers them; with only
 * getters, reflection fills it.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/** The completed Tata Capital deposit. */
public class TataCapitalPostPaymentRespModel {
    /**
     * Boxed, so it is null when the answer omits it and unboxing then throws.
     */
    private Double dropAmount;
    private String stopId;
    private String depositeSlipNumber;
    private String merchantTxnId;
    private String transactionTimestamp;

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getStopId() {
        return stopId;
    }

    public String getDepositeSlipNumber() {
        return depositeSlipNumber;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }
}
