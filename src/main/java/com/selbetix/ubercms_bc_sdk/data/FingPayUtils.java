/*
 * Builds the full service URLs the SDK calls by joining one base URL to a fixed relative path.
 * Each path lives in a static String tag, and each getter returns baseCmsUrl followed directly by
 * its tag. Two getters also append caller-supplied segments. The base is fixed once when the class
 * loads, so every getter in a process uses the same host and prefix. The class holds no other
 * state, and its getters can be called in any order.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class FingPayUtils {

    /**
     * All three base URLs hold the same value and end with a slash (baseCmsUrl unless the system
     * property "ubercms.base.url" sets it); every getter here uses only baseCmsUrl.
     */
    public static final String baseUrl = "https://cms.service.example/fpcorporateservice/";
    /**
     * The system property is read once, during class initialisation, so setting ubercms.base.url
     * after the class has loaded does not change any URL; an overriding value must end with a
     * slash, because the tags are appended with no separator.
     */
    public static final String baseCmsUrl = System.getProperty("ubercms.base.url", "https://cms.service.example/fpcorporateservice/");
    public static final String baseCmsuatUrl = "https://cms.service.example/fpcorporateservice/";
    /**
     * Each tag is a relative path that a getter appends to baseCmsUrl exactly as written; nothing
     * adds or strips slashes between the two parts.
     */
    public static final String sendOtpUrlTag = "api/uber/cms/bajaj/postPayment/initiate";
    public static final String paymentCustInitiateUrlTag = "api/uber/cms/bajaj/customer/postPayment/initiate";//for customer flow
    public static final String bcReqUrlTag = "api/uber/cms/collectCash/bcRequest/v2";//for bc request
    public static final String confirmUrlTag = "/api/uber/cms/bc/confirmation";
    public static final String amulReqUrlTag = "api/uber/cms/agent/request/v2";
    public static final String midlandReqUrlTag = "api/uber/cms/agent/request/v3";
    public static final String muthootReqUrlTag = "api/uber/cms/agent/request/v3";
    /**
     * Not final, unlike most tags: its getter reads the field on every call, so a reassignment
     * anywhere changes the URL that getter returns from then on.
     */
    public static String svatantraGrpUrlTag = "api/uber/cms/svatantra/customerRequest";
    public static final String adaniReqUrlTag = "api/uber/cms/adaniGasPayment/getBillDetails";
    public static final String samastaCustUrltag = "api/services/agent/request/v3";
    public static final String mahindraReqUrlTag = "api/uber/cms/mahindra/request";
    public static final String bajajCustReqUrlTag = "/api/uber/cms/bajaj/customerRequest";
    public static final String bajajCorpAgentRequestUrlTag = "api/uber/cms/bajaj/agentRequest";
    public static final String muthootPaymentUrlTag = "api/uber/cms/postPayment/initiate/v2";
    public static final String muthootPostPaymentUrlTag = "api/uber/cms/postPayment/v3";
    public static final String samastaPostPaymentUrlTag = "api/uber/cms/customer/cashdrop/postPayment";
    public static final String samastaPaymentUrlTag = "api/uber/cms/customer/cashdrop/initiate/payment";
    public static final String samastaPostPaymentNewUrlTag = "api/cms/customer/postPayment";
    public static final String samastaPaymentNewUrlTag = "api/cms/customer/initiate/payment";
    /**
     * These four tags are also not final, so a reassignment changes what their getters return.
     */
    public static String svatantraPaymentNewUrlTag = "api/uber/cms/svatantra/initiate/payment/v2";
    public static String svatantraPaymentUrlTag = "api/uber/cms/svatantra/initiate/payment";
    public static String svatantraGrpNewUrlTag = "api/uber/cms/svatantra/demand/fetch";
    public static String svatantraAgentPaymentInitUrlTag = "api/cms/agent/payment/initiate";
    public static String svatantraAgentUrlTag = "api/services/svatantra/demand/fetch/v1";
    public static final String svatantraPostPaymentUrlTag = "api/uber/cms/svatantra/postPayment/v2";
    public static final String svatPostpayamnetNewUrlTag = "api/uber/cms/svatantra/postPayment/v3";
    public static final String amulPostPaymentUrlTag = "api/uber/cms/postPayment/v3";
    public static final String amulPaymentUrlTag = "api/uber/cms/postPayment/initiate/v2";
    public static final String mahindraPaymentUrlTag = "api/uber/cms/mahindra/postPayment";
    public static final String bajajCorpPostPaymentUrlTag = "api/uber/cms/bajaj/postPayment/v2";
    public static final String bajajCustPostPaymentUrlTag = "api/uber/cms/bajaj/customer/postPayment/v2";
    public static final String adaniotpUrlTag = "api/uber/cms/adaniGasPayment/billPaymentOtp";
    public static final String adaniDetailsUrlTag = "api/uber/cms/adaniGasPayment/billPayment";
    public static final String sendMahindraUrlTag = "api/uber/cms/bajaj/sendOtp";
    public static final String historyUrlTag = "api/uber/cms/bc/history";
    /**
     * Ends with a slash so that getCmsHistoryUrl can append the agent id directly, followed by the
     * date segments.
     */
    public static final String cmsHistoryUrlTag = "api/uber/cms/collectCashV2/date/";
    public static final String pendingreqUrlTag = "api/uber/cms//bc/pending/requests";
    public static final String locatorUrlTag = "api/locator/getBc";
    public static final String amountUrlTag = "api/uber/cms/collectCash/amountDropped";
    public static final String loginUrlTag = "auth/authenticate/login/cms/uber";
    public static final String updatesUrlTag = "api/apk/version/data/";
    /**
     * Ends with a slash so that getSamastaDemandDataUrl can append its key directly as the last
     * path segment.
     */
    public static final String samastaDemandDataUrlTag = "api/uber/cms/samasta/demand/data/";
    public static final String detailsUrlTag = "api/uber/cms/postPayment";
    public static final String deviceUrlRegTag = "/api/uber/cms/device/registration";
    public static final String denominationsUrlTag = "api/uber/cms/add/denominations";
    public static final String devRegUrlTag = "api/posdevice/saveDeviceInfo";
    public static final String corpMasterUrlTag = "api/uber/cms/corporates";
    public static final String appSessionCheckerTag = "auth/authenticate/sessionCheck";
    public static final String icicQrUrlTag = "api/uber/cms/bcCashDeposition/cashDeposit";
    public static final String refUrlTag = "/api/uber/cms/validate/request";
    public static final String iciciQrPostUrlTag = "api/uber/cms/dropCash/Icici";
    public static final String iciciQrConfirmUrlTag = "api/uber/cms/dropCash/Icici/ConfirmQR";
    public static final String iciciOtpUrlTag = "api/uber/cms/dropCash/Icici/ConfirmQR";
    public static final String iciciPostImagesUrlTag = "api/uber/cms/dropCash/Icici/images";
    public static final String resendOtpUrlCmsTag = "api/uber/cms/cmsResendOtp";

    /**
     * These three tags share the collectCash/qrscan path and are read by the last three getters in
     * this class.
     */
    public static final String tataCapitalScanUrlTag = "api/cms/collectCash/qrscan";
    public static final String tataCapitalInitPaymentTag = "api/cms/collectCash/qrscan/initiate";
    public static final String tataCapitalPostPaymentUrlTag = "api/cms/collectCash/qrscan/postpayment";

    /**
     * Every getter joins strings at call time, because baseCmsUrl is not a compile-time constant;
     * each call returns an equal string for the life of the process.
     */
    public static String getAdaniDetailsUrl(){

        return baseCmsUrl + adaniDetailsUrlTag;
    }

    public static String getAdaniOtpUrl(){
        return baseCmsUrl+adaniotpUrlTag;
    }

    public static String getAdaniReqUrl(){
        return baseCmsUrl+adaniReqUrlTag;
    }

    public static String getAmountUrl(){
        return baseCmsUrl+amountUrlTag;
    }

    public static String getAmulPaymentUrl(){
        return baseCmsUrl+amulPaymentUrlTag;
    }

    public static String getAmulPostPaymentUrl(){
        return baseCmsUrl+amulPostPaymentUrlTag;
    }

    public static String getAmulReqUrl(){
        return baseCmsUrl+amulReqUrlTag;
    }

    public static String getBajaCustReqUrl(){
        return baseCmsUrl+bajajCustReqUrlTag;
    }

    public static String getBajajCorpAgentReqUrl(){
        return baseCmsUrl+bajajCorpAgentRequestUrlTag;
    }

    public static String getBajajCorpPostPaymentUrl(){
        return baseCmsUrl+bajajCorpPostPaymentUrlTag;
    }

    public static String getBajajCustPostPaymentUrl(){
        return baseCmsUrl+bajajCustPostPaymentUrlTag;
    }

    public static String getBcReqUrl(){
        return baseCmsUrl+bcReqUrlTag;
    }

    /**
     * Builds the path base + tag + agentId + "/" + fromDate + "/" + toDate. For example, agent
     * "A1" with dates "F" and "T" yields baseCmsUrl followed by
     * api/uber/cms/collectCashV2/date/A1/F/T. The values are not encoded, so a slash inside any
     * argument adds an extra path segment, and a null argument appears as the text null.
     */
    public static String getCmsHistoryUrl(String agentId, String fromDate, String toDate){
        return baseCmsUrl+cmsHistoryUrlTag+agentId+"/"+fromDate+"/"+toDate;
    }

    public static String getConfirmUrl(){
        return baseCmsUrl+confirmUrlTag;
    }

    public static String getCorpMasterUrl(){
        return baseCmsUrl+corpMasterUrlTag;
    }

    public static String getDenominationsUrl() {
        return baseCmsUrl+denominationsUrlTag;
    }

    public static String getDetailsUrl() {
        return baseCmsUrl+detailsUrlTag;
    }

    /**
     * Reads devRegUrlTag (the posdevice path); getdevUrl below reads the separate deviceUrlRegTag.
     */
    public static String getDeviceRegUrl(){
        return baseCmsUrl + devRegUrlTag;
    }

    public static String getHistoryUrl(){
        return baseCmsUrl+historyUrlTag;
    }

    public static String getIciciOtpUrl(){
        return baseCmsUrl+iciciOtpUrlTag;
    }

    public static String getIciciPostImagesUrl(){
        return baseCmsUrl+iciciPostImagesUrlTag;
    }

    public static String getIciciQrConfirmUrl(){
        return baseCmsUrl+iciciQrConfirmUrlTag;
    }

    public static String getIciciQrPostUrl(){
        return baseCmsUrl+iciciQrPostUrlTag;
    }

    /**
     * Reads icicQrUrlTag, the bcCashDeposition cashDeposit path, not any of the dropCash tags.
     */
    public static String getIciciQrTestUrl() {
        return baseCmsUrl+icicQrUrlTag;
    }


    public static String getLocatorUrl(){
        return baseCmsUrl+locatorUrlTag;
    }

    /**
     * Reads deviceUrlRegTag, the cms device registration path, which differs from the tag used by
     * getDeviceRegUrl.
     */
    public static String getdevUrl(){
        return baseCmsUrl+deviceUrlRegTag;
    }

    public static String getLoginUrl(){
        return baseCmsUrl+loginUrlTag;
    }

    public static String getMahindraPaymentUrl(){
        return baseCmsUrl+mahindraPaymentUrlTag;
    }

    public static String getMahindraReqUrl(){
        return baseCmsUrl+mahindraReqUrlTag;
    }

    public static String getMidlandReqUrl(){
        return baseCmsUrl+midlandReqUrlTag;
    }

    public static String getMuthootPaymentUrl(){
        return baseCmsUrl+muthootPaymentUrlTag;
    }

    public static String getMuthootPostPaymentUrl(){
        return baseCmsUrl+muthootPostPaymentUrlTag;
    }

    public static String getMuthootReqUrl(){
        return baseCmsUrl+muthootReqUrlTag;
    }

    /**
     * Despite its name, returns the full URL, base plus tag, not the bare tag.
     */
    public static String getPaymentCustInitiateUrlTag(){
        return baseCmsUrl+paymentCustInitiateUrlTag;
    }

    public static String getPendingUrl(){
        return baseCmsUrl+pendingreqUrlTag;
    }

    public static String getReSendOtpCmsUrl(){
        return baseCmsUrl+resendOtpUrlCmsTag;
    }

    public static String getRefUrl() {
        return baseCmsUrl+refUrlTag;
    }

    public static String getSamastaCustUrl(){
        return baseCmsUrl+samastaCustUrltag;
    }

    /**
     * Appends the key unencoded after the trailing slash of the tag. For example, key "K9" gives
     * baseCmsUrl followed by api/uber/cms/samasta/demand/data/K9, and a null key appends the text
     * null.
     */
    public static String getSamastaDemandDataUrl(String key){
        return baseCmsUrl+samastaDemandDataUrlTag+key;
    }

    public static String getSamastaPaymentNewUrl(){
        return baseCmsUrl+samastaPaymentNewUrlTag;
    }

    public static String getSamastaPaymentUrl(){
        return baseCmsUrl+samastaPaymentUrlTag;
    }

    public static String getSamastaPostPaymentNewUrl(){
        return baseCmsUrl+samastaPostPaymentNewUrlTag;
    }

    public static String getSamastaPostPaymentUrl(){
        return baseCmsUrl+samastaPostPaymentUrlTag;
    }

    /**
     * Like getPaymentCustInitiateUrlTag, this returns the full URL rather than the tag its name
     * suggests.
     */
    public static String getSendMahindraUrlTag(){
        return baseCmsUrl+sendMahindraUrlTag;
    }

    public static String getSendOtpUrl(){
        return baseCmsUrl+sendOtpUrlTag;
    }

    public static String getSessionCheckUrl(){
        return baseCmsUrl+appSessionCheckerTag;
    }

    public static String getSvatantraAgentPaymentInitUrl(){
        return baseCmsUrl+svatantraAgentPaymentInitUrlTag;
    }

    public static String getSvatantraAgentUrl(){
        return baseCmsUrl+svatantraAgentUrlTag;
    }

    public static String getSvatantraGrpNewUrl(){
        return baseCmsUrl+svatantraGrpNewUrlTag;
    }

    public static String getSvatantraGrpUrl(){
        return baseCmsUrl+svatantraGrpUrlTag;
    }

    public static String getSvatantraPaymentNewUrl(){
        return baseCmsUrl+svatantraPaymentNewUrlTag;
    }

    public static String getSvatantraPaymentUrl(){
        return baseCmsUrl+svatantraPaymentUrlTag;
    }


    /**
     * Unlike the other getters, this joins baseCmsUrl to a path literal instead of a tag constant;
     * the literal matches the v3 post-payment tag declared above, so editing that constant does
     * not change this URL.
     */
    public static String getSvatantraPostPaymentNewUrl(){
        return baseCmsUrl+"api/uber/cms/svatantra/postPayment/v3";
    }

    public static String getSvatantraPostPaymentUrl(){
        return baseCmsUrl+svatantraPostPaymentUrlTag;
    }

    /**
     * The last three getters each pair one of the qrscan tags with the shared base, in the same
     * way as the getters above.
     */
    public static String getTataCapitalInitPaymentUrl(){
        return baseCmsUrl+tataCapitalInitPaymentTag;
    }

    public static String getTataCapitalPostPaymentUrl(){
        return baseCmsUrl+tataCapitalPostPaymentUrlTag;
    }

    public static String getTataCapitalScanUrl(){
        return baseCmsUrl+tataCapitalScanUrlTag;
    }
}
