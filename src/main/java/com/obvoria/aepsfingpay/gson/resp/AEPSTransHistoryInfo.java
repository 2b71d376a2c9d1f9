/*
 * Holds one AEPS transaction-history record as Gson reads it from JSON, with each key named by
 * SerializedName going into a public String field. The AEPS history adapter reads these fields to
 * fill each row, and a missing key leaves its field null.
 */
package com.obvoria.aepsfingpay.gson.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AEPSTransHistoryInfo implements Serializable {

    /**
     * Amount is kept as text, so the adapter shows it exactly as received, with no numeric
     * formatting.
     */
    @SerializedName("Amount")
    public String Amount;
    @SerializedName("CreatedDate")
    public String CreatedDate;
    @SerializedName("Bank")
    public String Bank;
    @SerializedName("Stan")
    public String Stan;
    @SerializedName("UIDAIAuthenticationCode")
    public String UIDAIAuthenticationCode;
    @SerializedName("RRN")
    public String RRN;
    @SerializedName("SenderMobileNumber")
    public String SenderMobileNumber;
    @SerializedName("Status")
    public String Status;
    @SerializedName("Type")
    public String Type;
    @SerializedName("ClientTransactionID")
    public String ClientTransactionID;
    @SerializedName("ResponseDescription")
    public String ResponseDescription;

}
