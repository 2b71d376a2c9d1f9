package com.obvoria.dmtyb.gson.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the DMT YB login and recipients calls: the sender, the sender's limits and KYC state,
 * and the beneficiaries. Passed to the dashboard as an Intent extra.
 */
public class DMTYBLoginResp implements Serializable {
    public String ResponseCode;
    public String ResponseMessage;
    public String senderId;
    public String senderName;
    public String senderaddress;
    public String pincode;
    public String state;
    public String city;
    public String senderMonthlyLimit;
    public String senderTotalTransactionDonePerMonth;
    public String senderKYCStatusCode;
    public List<DMTYBRecipientInfo> listDMTYBRecipientInfo;
}
