/*
 * A holder for a deposit-token result: a status string, a boolean outcome, an amount, a token
 * status, a message, a branch id, an error code and a token id. Every field is public and also has
 * a getter and setter, so direct field access and the accessors read and write the same storage.
 * An instance can be built complete through the eight-argument constructor or empty and then
 * filled field by field. toString renders all eight values.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaTokenDemand  {


    /**
     * These fields are public, so any caller can assign them directly without going through a
     * setter; no validation happens on either path.
     */
    public String status;
    /**
     * A primitive boolean, so it reads false until set; it is independent of the status string,
     * and nothing here keeps the two consistent.
     */
    public boolean response;
    /**
     * Held as a binary double, so a decimal amount such as 0.1 is stored approximately, and
     * toString prints Java's double form, for example 100.0 for a whole amount.
     */
    public double depositAmount;
    public String depositTokenStatus;
    public String responseMsg;
    public String ourBranchID;
    public String errorCode;
    public String tokenID;

    /**
     * All eight values are positional, and six of them are Strings, so swapping two String
     * arguments still compiles and silently stores each value in the wrong field.
     */
    public SamastaTokenDemand(String status, boolean response, double depositAmount, String depositTokenStatus, String responseMsg, String ourBranchID, String errorCode, String tokenID) {
        this.status = status;
        this.response = response;
        this.depositAmount = depositAmount;
        this.depositTokenStatus = depositTokenStatus;
        this.responseMsg = responseMsg;
        this.ourBranchID = ourBranchID;
        this.errorCode = errorCode;
        this.tokenID = tokenID;
    }

    /**
     * Leaves every String null, the amount at 0.0 and the response flag false.
     */
    public SamastaTokenDemand(){
    }


    public double getDepositAmount() {
        return depositAmount;
    }

    public String getDepositTokenStatus() {
        return depositTokenStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getOurBranchID() {
        return ourBranchID;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenID() {
        return tokenID;
    }

    /**
     * The boolean getter uses the is-prefix, so bean-based mappers expose it as the property
     * response.
     */
    public boolean isResponse() {
        return response;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDepositTokenStatus(String depositTokenStatus) {
        this.depositTokenStatus = depositTokenStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setOurBranchID(String ourBranchID) {
        this.ourBranchID = ourBranchID;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the boolean and amount print bare; an
        // unset String prints as 'null' inside the quotes.
        return "SamastaTokenDemand{" +
                "status='" + status + '\'' +
                ", response=" + response +
                ", depositAmount=" + depositAmount +
                ", depositTokenStatus='" + depositTokenStatus + '\'' +
                ", responseMsg='" + responseMsg + '\'' +
                ", ourBranchID='" + ourBranchID + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", tokenID='" + tokenID + '\'' +
                '}';
    }
}
