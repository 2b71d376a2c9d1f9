/*
 * Holds the recorded cash drop from the submit answer: its status code, amount, transaction id and
 * time.
 */
package com.selbetix.ubercms_bc_sdk.data;

/** The recorded cash drop. */
public class CmsResponseModel {
    /**
     * A String here, while CmsResponse carries its statusCode as a long.
     */
    private String statusCode;
    private Double dropAmount;
    private String merchantTxnId;
    private String transactionTimestamp;

    public String getStatusCode() {
        return statusCode;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }
}
