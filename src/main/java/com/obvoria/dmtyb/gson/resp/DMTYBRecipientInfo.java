package com.obvoria.dmtyb.gson.resp;

import java.io.Serializable;

/**
 * One beneficiary of a DMT YB sender. IS_BENEVERIFIED: "0" not verified, "1" verified, "2"
 * disabled; VerifyStatus "1" once the account was validated.
 */
public class DMTYBRecipientInfo implements Serializable {
    public String BeneficiaryID;
    public String BeneficiaryName;
    public String BeneficiaryMobileNumber;
    public String BankName;
    public String AccountNumber;
    public String IFSCCode;
    public String IS_BENEVERIFIED;
    public String VerifyStatus;
}
