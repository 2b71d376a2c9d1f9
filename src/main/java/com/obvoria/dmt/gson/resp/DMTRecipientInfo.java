package com.obvoria.dmt.gson.resp;

/**
 * One recipient (beneficiary) of the DMT sender.
 */
public class DMTRecipientInfo {
    public String recipient_id;
    public String recipient_name;
    public String recipient_mobile;
    public String bank;
    public String account;
    public String ifsc;
}
