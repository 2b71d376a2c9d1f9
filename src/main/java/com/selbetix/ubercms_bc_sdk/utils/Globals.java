/*
 * Keeps state in static fields that every screen of the SDK reads and writes, so one screen's
 * answer reaches the next without passing it along. The values live only as long as the process;
 * nothing here saves them.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsResponseModel;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;

import java.util.ArrayList;

/**
 * State the SDK's screens share: the last error message, the logged-in merchant, the corporate
 * list and choice, and the responses one screen leaves for the next.
 */
public class Globals {
    /**
     * Starts as "" rather than null.
     */
    public static String lastErrMsg = "";
    /**
     * Null until set; CustomDialogRnfi clears it back to null when the server refuses the session.
     */
    public static MerchantLoginData merchantLoginData;
    /**
     * Starts as an empty list, not null.
     */
    public static ArrayList<CorporateMasterModel> corporatesList = new ArrayList<>();
    /**
     * A primitive int, so it reads 0 before any choice is made.
     */
    public static int selectedCorporate;
    public static CorporateMasterModel selectedCorporateModel;
    public static CmsResponse cmsResponse;
    public static CmsResponseModel cmsResponseModel;
    public static SamastaTokenResponse samastaTokenResponse;
    public static SamastaCenterResponse samastaCenterResponse;
    public static SamastaPaymentReqModel samastaPaymentReqModel;
    public static PaymentResponse paymentResponse;
    public static String fingpayTransactionId;
    public static TataCapitalPostPaymentResponse tataCapitalPostPaymentResponse;
}
