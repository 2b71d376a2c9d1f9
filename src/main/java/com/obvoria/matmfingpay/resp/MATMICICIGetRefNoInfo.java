/*
 * Gson model of one reference number entry. Its fields are public and also exposed through
 * getters, so both ways of access read the same values.
 */
package com.obvoria.matmfingpay.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the micro ATM reference number response.
 */
public class MATMICICIGetRefNoInfo implements Serializable {

    /**
     * Each key equals its field name, so the annotation only pins the JSON name against later
     * renames.
     */
    @SerializedName("ResponseCode")
    public String ResponseCode;

    @SerializedName("ResponseMessage")
    public String ResponseMessage;

    @SerializedName("TransactionID")
    public String TransactionID;

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public String getTransactionID() {
        return TransactionID;
    }
}
