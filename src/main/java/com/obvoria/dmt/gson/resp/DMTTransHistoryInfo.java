/*
 * Every field is a string, Amount and CreatedDate included, so any number or date parsing falls to
 * the reader.
 */
package com.obvoria.dmt.gson.resp;

/**
 * One money-transfer history row.
 */
public class DMTTransHistoryInfo {
    public String ClientTransactionID;
    public String ReceiptID;
    public String SenderMobileNumber;
    public String BankCode;
    public String RecipientName;
    public String Amount;
    public String Status;
    public String CreatedDate;
}
