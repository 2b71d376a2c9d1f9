/*
 * Gson model of a balance-enquiry or withdrawal response, where the JSON key "Response" holds a
 * list of BalEnquiryInfo entries with string fields. Both classes implement Serializable, so the
 * whole object can be written by Java serialization.
 */
package com.obvoria.aepsfingpay.gson.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AEPSBalEnqWithdrawalResp implements Serializable {

    @SerializedName("Response")
    public List<BalEnquiryInfo> Response;

    /**
     * Non-static inner class, so serializing an entry also writes its enclosing response object,
     * which is why the outer class must be Serializable too.
     */
    public class BalEnquiryInfo implements Serializable {

        /**
         * Keys must match the JSON exactly, spellings such as "transactionrefrencenumber" and
         * "Responsedescription" included; a key spelled any other way leaves the field null.
         */
        @SerializedName("transactionrefrencenumber")
        public String transactionrefrencenumber;

        @SerializedName("Message")
        public String Message;

        @SerializedName("ResponseCode")
        public String ResponseCode;

        @SerializedName("Aadharnumber")
        public String Aadharnumber;

        @SerializedName("MobileNumber")
        public String MobileNumber;

        @SerializedName("TransactionDate")
        public String TransactionDate;

        @SerializedName("TerminalID")
        public String TerminalID;

        @SerializedName("UIDAIAuthenticationCode")
        public String UIDAIAuthenticationCode;

        @SerializedName("BalanceAmount")
        public String BalanceAmount;

        @SerializedName("ClientTransactionID")
        public String ClientTransactionID;

        @SerializedName("Stan")
        public String Stan;

        @SerializedName("Responsedescription")
        public String Responsedescription;

        @SerializedName("AccountType")
        public String AccountType;

    }

}
