package com.obvoria.utils;

import com.obvoria.dmtyb.gson.resp.DMTYBLoginResp;
import com.obvoria.model.HRoomGuestInfo;

import java.util.ArrayList;

public class Constant {

    /** The app's API base URL: the system property "obvoria.api.url" points it elsewhere (the stub server). */
    public static final String BASE_URL = System.getProperty("obvoria.api.url", "https://api.obvoria.com/mobileapi/");

    /** Role codes: this build is the Master Distributor's app. */
    public static final String AGENT = "AG";
    public static final String DISTRIBUTOR = "DT";
    public static final String MASTER_DISTRIBUTOR = "MD";

    /** Status values, shared with the backend. */
    public static final String STATUS_CODE = "200";
    public static final String RESPONSE_CODE = "1";
    public static final String SUCCESS = "Success";
    public static final String KCODE_BLOCK = "Block";
    public static final String KCODE_UNBLOCK = "Unblock";

    public static boolean isStaticCheckSumUsed = false;
    public static final String STATIC_DEVICE_IDENTIFIER = "STATIC-DEVICE-IDENTIFIER";

    /** Request codes, matched by the screens' API listeners. */
    public static final int APP_VERSION = 1;
    public static final int VERIFY_DEVICE = 2;
    public static final int GET_KYC_STATUS = 3;
    public static final int LOGIN = 4;
    public static final int AVAILABLE_BAL = 5;
    public static final int USER_LOCATION_SAVE = 6;
    public static final int CHECK_KCODE_STATUS = 7;
    public static final int LOGOUT = 8;
    public static final int GET_KYC_TOKEN = 9;
    public static final int GET_NOTIFICATION = 10;
    public static final int GET_DMT_LOGIN = 11;
    public static final int GET_DMT_RECIPIENTS = 12;
    public static final int DELETE_BENEFICIARY_DMT = 13;
    public static final int GET_DMT_PAY_NOW = 14;
    public static final int GET_DMT_TRANS_HISTORY = 15;
    public static final int GET_DMT_TRANS_STATUS = 16;
    public static final int GET_DMT_YB_LOGIN = 17;
    public static final int GET_DMT_YB_RECIPIENTS = 18;
    public static final int GET_DMT_YB_DELETE_BENEFICIARY = 19;
    public static final int GET_DMT_YB_ACTIVE_BENE = 20;
    public static final int GET_DMT_YB_VALIDATE_BENE = 21;
    public static final int GET_DMT_YB_PAY_NOW = 22;
    public static final int GET_DMT_YB_PINCODE_LIST = 23;
    public static final int GET_DMT_YB_REGISTER_CUSTOMER = 24;
    public static final int GET_DMT_YB_EDIT_PROFILE = 25;
    public static final int GET_MATM_ICICI_GET_REF_NO = 26;
    public static final int UPDATE_MATM_ICICI_TRANSACTION_DATA = 27;
    public static final int GET_MATM_ICICI_TRANS_STATUS = 28;
    public static final int FLIGHT_GET_BALANCE = 29;
    public static final int FLIGHT_COUNTRY_LIST = 30;
    public static final int BOOK_FLIGHT_TICKET = 31;
    public static final int GET_HOTEL_COMMISSION = 32;
    public static final int HOTEL_DETAIL = 33;
    public static final int HOTEL_ROOM_DETAIL = 34;

    /** Money transfer state shared between its screens. */
    public static String DMT_LOGIN_MOBILE_NO = "";
    public static String DMT_LOGIN_NAME = "";
    public static String DMT_LOGIN_KYC_STATE = "";
    public static boolean DMT_OTP_SMALL_DOTS = false;
    public static String DMT_YB_LOGIN_MOBILE_NO = "";
    public static String DMT_YB_SENDER_ID = "";
    public static String DMT_YB_TOKEN = "";

    /** The guests of each room of the last hotel search (set by the search), read by the hotel detail screen. */
    public static ArrayList<HRoomGuestInfo> lastHGuestInfo = new ArrayList<>();

    /** The DMT YB sender signed in by LoginDMTYBActivity; the dashboard and profile edit read it. */
    public static DMTYBLoginResp dmtybLoginResp;
}
