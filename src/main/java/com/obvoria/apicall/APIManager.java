/*
 * Each public method pairs a server method name with its parameters and calls post, which builds
 * the JSON body on the calling thread and queues the network work. The worker writes the body,
 * reads the reply or error text, and hands the status and text to deliver, which moves to the main
 * thread and calls the listener. The listener is read when the call is made, so setListner must
 * come before any call it should hear about. The request code is never sent; it is only echoed
 * back so one listener can tell its calls apart.
 */
package com.obvoria.apicall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the app's API: each call posts its parameters as a JSON object to BASE_URL + method, off the main
 * thread, then reports on the main thread. Calls run one at a time, so answers come back in the order the
 * requests were made.
 */
public class APIManager {

    /**
     * Unless delivery is skipped, each call ends with exactly one of onApiSuccess or onApiFailure,
     * followed by onApiFinish. All of them run on the main thread and all receive the caller's
     * request code.
     */
    public interface onApiListener {
        void onApiSuccess(int request, int statusCode, String response);

        void onApiFailure(int request, int statusCode, String response);

        void onApiFinish(int request, int statusCode, String response);
    }

    /**
     * Static, so every APIManager in the process shares this one worker thread, and a slow call on
     * one screen holds back calls from all the others.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only to drop replies once the activity is finishing.
     */
    private final Activity activity;
    /**
     * May be null. post copies it, so changing it later affects only calls made afterwards.
     */
    private onApiListener listener;

    public APIManager(Activity activity) {
        this.activity = activity;
    }

    public void setListner(onApiListener listener) {
        this.listener = listener;
    }

    /** Posts {key: value, ...} to the method; a value that is not a String goes as its JSON tree. */
    private void post(final int request, final String method, final Object... keysAndValues) {
        // The body is built before queueing, so it carries the values passed at call time. Keys
        // must be Strings. Each value goes through Gson, so booleans stay JSON booleans and lists
        // or objects become nested JSON.
        final JsonObject body = new JsonObject();
        Gson gson = new Gson();
        // Reads keys and values in pairs and stops before a lone trailing key: ("A", "x", "B")
        // sends only {"A":"x"}, and no arguments send {}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        final onApiListener callback = listener;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the request fails before a response code is read, and deliver
                // treats 0 as a failure.
                int statusCode = 0;
                String response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + method).openConnection();
                    // Waits up to 30 s to connect and up to 60 s for reply data.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(60000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream os = connection.getOutputStream();
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    os.close();
                    statusCode = connection.getResponseCode();
                    // HttpURLConnection throws from getInputStream for codes of 400 and above, so
                    // their body comes from the error stream. That stream may be null, and then
                    // the response is empty.
                    InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                    response = in == null ? "" : read(in);
                    connection.disconnect();
                } catch (Exception e) {
                    Debug.e("APIManager " + method, "" + e);
                    // The exception's message becomes the response ("null" when it has none), and
                    // statusCode keeps whatever was read before the exception.
                    response = "" + e.getMessage();
                }
                // Runs for every queued call, whether the request worked or threw.
                deliver(callback, request, statusCode, response);
            }
        });
    }

    /**
     * Posts to the main looper, so listeners never run on the worker. Codes 200 to 299 count as
     * success; anything else, including 0, 3xx, 4xx and 5xx, goes to onApiFailure. Example: a 404
     * calls onApiFailure(request, 404, errorBody) and then onApiFinish with the same arguments.
     */
    private void deliver(final onApiListener callback, final int request, final int statusCode, final String response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener, or with an activity that is finishing, no callback runs at
                // all, not even onApiFinish.
                if (callback == null || activity.isFinishing()) {
                    return;
                }
                if (statusCode >= 200 && statusCode < 300) {
                    callback.onApiSuccess(request, statusCode, response);
                } else {
                    callback.onApiFailure(request, statusCode, response);
                }
                callback.onApiFinish(request, statusCode, response);
            }
        });
    }

    /**
     * Copies the stream into memory in 8 KB chunks, closes it and decodes the whole reply as UTF-8
     * at once, so a multi-byte character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- the app's main window

    public void login(int request, String userId, String password, String deviceIdentifier) { post(request, "Login", "UserId", userId, "Password", password, "DeviceIdentifier", deviceIdentifier); }

    /**
     * The endpoint methods send String parameters unless noted. Each JSON key is the literal
     * written just before its value, and the server method name is the second argument to post.
     */
    public void getAppVersion(int request, String bundleID, String requestID, String checkSum) { post(request, "GetAppVersion", "BundleID", bundleID, "RequestID", requestID, "CheckSum", checkSum); }

    public void verifyDeviceAPICall(int request, String kCode, String deviceIdentifier, String checkSum) { post(request, "VerifyDevice", "KCode", kCode, "DeviceIdentifier", deviceIdentifier, "CheckSum", checkSum); }

    public void getKYCStatus(int request, String checkSum) { post(request, "GetKYCStatus", "CheckSum", checkSum); }

    public void getAvailableBalNew(int request, String checkSum) { post(request, "GetAvailableBalNew", "CheckSum", checkSum); }

    public void checkKCodeStatus(int request, String sessionId, String checkSum) { post(request, "CheckKCodeStatus", "SessionId", sessionId, "CheckSum", checkSum); }

    public void userLocationSave(int request, String latitude, String longitude) { post(request, "UserLocationSave", "Latitude", latitude, "Longitude", longitude); }

    public void logoutAPICall(int request, String kCode, String sessionId, String checkSum) { post(request, "Logout", "KCode", kCode, "SessionId", sessionId, "CheckSum", checkSum); }

    /**
     * Sends an empty JSON object.
     */
    public void getNotification(int request) { post(request, "GetNotification"); }

    public void getDMTYBToken(int request) { post(request, "GetDMTYBToken"); }

    // ---- portal web pages

    // ---- money transfer
    public void getDMTLogin(int request, String mobileNo) { post(request, "GetDMTLogin", "MobileNo", mobileNo); }

    public void GetRecipientsDMT(int request, String mobileNo) { post(request, "GetRecipientsDMT", "MobileNo", mobileNo); }

    public void DeleteBeneficiaryDMT(int request, String mobileNo, String recipientId) { post(request, "DeleteBeneficiaryDMT", "MobileNo", mobileNo, "RecipientId", recipientId); }

    /**
     * The JSON keys follow the parameter order, so swapping two String arguments still compiles
     * but sends each value under the other's key.
     */
    public void getDMTPayNow(int request, String amount, String paymentMode, String mobile, String name, String bankName, String recipientId, String accNo, String ifscCode, String loginMobile, String loginName, String kycState) { post(request, "GetDMTPayNow", "Amount", amount, "PaymentMode", paymentMode, "Mobile", mobile, "Name", name, "BankName", bankName, "RecipientId", recipientId, "AccNo", accNo, "IfscCode", ifscCode, "LoginMobile", loginMobile, "LoginName", loginName, "KycState", kycState); }

    public void getDMTTransHistory(int request, String transId, String mobileNo, String fromDate, String toDate, String transType) { post(request, "GetDMTTransHistory", "TransId", transId, "MobileNo", mobileNo, "FromDate", fromDate, "ToDate", toDate, "TransType", transType); }

    public void getDMTTransStatus(int request, String mobileNo, String clientTransId) { post(request, "GetDMTTransStatus", "MobileNo", mobileNo, "ClientTransId", clientTransId); }

    // ---- money transfer, second bank
    public void getDMTYBLogin(int request, String mobileNo) { post(request, "GetDMTYBLogin", "MobileNo", mobileNo); }

    public void GetRecipientsDMTYB(int request, String mobileNo) { post(request, "GetRecipientsDMTYB", "MobileNo", mobileNo); }

    public void DeleteBeneficiaryDMTYB(int request, String mobileNo, String senderId, String beneficiaryId) { post(request, "DeleteBeneficiaryDMTYB", "MobileNo", mobileNo, "SenderId", senderId, "BeneficiaryId", beneficiaryId); }

    public void ActiveBeneficiaryDMTYB(int request, String mobileNo, String senderId, String beneficiaryId) { post(request, "ActiveBeneficiaryDMTYB", "MobileNo", mobileNo, "SenderId", senderId, "BeneficiaryId", beneficiaryId); }

    public void ValidateBeneficiaryDMTYB(int request, String mobileNo, String senderId, String beneficiaryId) { post(request, "ValidateBeneficiaryDMTYB", "MobileNo", mobileNo, "SenderId", senderId, "BeneficiaryId", beneficiaryId); }

    /**
     * Sends twelve keys, from AggregatorId to SessionId, in the order given.
     */
    public void getDMTYBPayNow(int request, String aggregatorId, String amount, String paymentMode, String senderMobileNumber, String senderId, String beneficiaryId, String beneficiaryName, String beneficiaryMobileNumber, String beneficiaryBankName, String beneficiaryAccountNumber, String kycStatus, String sessionId) { post(request, "GetDMTYBPayNow", "AggregatorId", aggregatorId, "Amount", amount, "PaymentMode", paymentMode, "SenderMobileNumber", senderMobileNumber, "SenderId", senderId, "BeneficiaryId", beneficiaryId, "BeneficiaryName", beneficiaryName, "BeneficiaryMobileNumber", beneficiaryMobileNumber, "BeneficiaryBankName", beneficiaryBankName, "BeneficiaryAccountNumber", beneficiaryAccountNumber, "KycStatus", kycStatus, "SessionId", sessionId); }

    public void getDMTYBPinCodeList(int request, String pinCode) { post(request, "GetDMTYBPinCodeList", "PinCode", pinCode); }

    public void dmtYBRegisterCustomer(int request, String name, String mobileNo, String state, String city, String pinCode, String address) { post(request, "DmtYBRegisterCustomer", "Name", name, "MobileNo", mobileNo, "State", state, "City", city, "PinCode", pinCode, "Address", address); }

    public void dmtYBEditProfile(int request, String senderId, String name, String mobileNo, String state, String city, String pinCode, String address) { post(request, "DmtYBEditProfile", "SenderId", senderId, "Name", name, "MobileNo", mobileNo, "State", state, "City", city, "PinCode", pinCode, "Address", address); }

    // ---- micro ATM
    public void getMATMICICIReferenceNumber(int request, boolean isWithdrawal, String amount, String mobileNo) { post(request, "GetMATMICICIReferenceNumber", "IsWithdrawal", isWithdrawal, "Amount", amount, "MobileNo", mobileNo); }

    /**
     * TransStatus is sent as a JSON boolean, not as text.
     */
    public void updateMATMICICITransactionData(int request, String transactionID, String transAmount, boolean transStatus, String message, String balanceAmount, String bankName, String cardNumber, String cardType, String rrn, String transDate, String terminalId) { post(request, "UpdateMATMICICITransactionData", "TransactionID", transactionID, "TransAmount", transAmount, "TransStatus", transStatus, "Message", message, "BalanceAmount", balanceAmount, "BankName", bankName, "CardNumber", cardNumber, "CardType", cardType, "RRN", rrn, "TransDate", transDate, "TerminalId", terminalId); }

    public void getMATMICICICheckStatusCallBack(int request, String merchantLoginId, String merchantPassword, String superMerchantId, String merchantPin, String transactionID, String hash) { post(request, "GetMATMICICICheckStatusCallBack", "MerchantLoginId", merchantLoginId, "MerchantPassword", merchantPassword, "SuperMerchantId", superMerchantId, "MerchantPin", merchantPin, "TransactionID", transactionID, "Hash", hash); }

    // ---- flight booking

    public void getBalanceFlightRequest(int request) { post(request, "GetBalanceFlightRequest"); }

    /**
     * Sends an empty JSON object, like the other parameterless calls.
     */
    public void getFlightCountryListRequest(int request) { post(request, "GetFlightCountryListRequest"); }

    /**
     * PassengerInfo becomes a JSON array and FlightDetail a JSON object, each using the field
     * names of its class as Gson serializes them.
     */
    public void bookFlightRequest(int request, String mobileNo, String email, String address, java.util.ArrayList<com.obvoria.model.FlightPassengerInfo> passengerInfo, com.obvoria.gson.resp.flightModule.VerifyFlightDetailRespData flightDetail, String amount) { post(request, "BookFlightRequest", "MobileNo", mobileNo, "Email", email, "Address", address, "PassengerInfo", passengerInfo, "FlightDetail", flightDetail, "Amount", amount); }

    // ---- hotel details
    public void getHotelCommissionMarkup(int request) { post(request, "GetHotelCommissionMarkup"); }

    /**
     * IsHotelInfo is sent as a JSON boolean.
     */
    public void hotelDetails(int request, String hotelTokenId, String hotelCode, String hotelResultIndex, String traceId, boolean isHotelInfo) { post(request, "HotelDetails", "HotelTokenId", hotelTokenId, "HotelCode", hotelCode, "HotelResultIndex", hotelResultIndex, "TraceId", traceId, "IsHotelInfo", isHotelInfo); }

}
