/*
 * Carries the details of a completed payment as read from the server's answer: the amount, the
 * logins and names involved, both transaction ids and the time. It has only getters, so reflection
 * such as Gson's fills the fields.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/** The completed payment. */
public class PaymentResponseModel {
    /**
     * Boxed, so it stays null when the answer leaves the amount out, and unboxing it then throws
     * NullPointerException.
     */
    private Double dropAmount;
    private String bcLoginId;
    private String superMerchantName;
    private String agentLoginId;
    private String customerName;
    private String fingpayTransactionId;
    private String merchantTxnId;
    /**
     * Kept as the answer's text; nothing here parses it into a date.
     */
    private String transactionTimestamp;

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public String getAgentLoginId() {
        return agentLoginId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }
}
