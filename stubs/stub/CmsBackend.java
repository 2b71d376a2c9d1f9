/*
 * Stand-in for the CMS (cash management) service the SDK talks to, which can't be had here. In-memory state: the
 * super merchants with their secret keys and merchants, logins (merchant -> device IMEI), registered push tokens,
 * the corporates, the pending cash drops behind QR codes, Samasta tokens, Tata Capital collection QRs, payments
 * waiting for their OTP. Every answer is computed from the request and that state. Status codes: 10006 = no login
 * for the merchant (session expired), 10018 = the merchant's device is not registered.
 */
package stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class CmsBackend {

    /** The stub's SMS outbox: the last OTP sent to each mobile number. */
    private static final Map<String, String> SENT_OTPS = new HashMap<>();

    private final Map<String, String> secretKeys = new HashMap<>();      // super merchant id -> secret key
    private final Map<String, String> merchants = new HashMap<>();       // merchant id -> super merchant id
    private final Map<String, String> sessions = new HashMap<>();        // merchant id -> IMEI of its login
    private final Map<String, String> devices = new HashMap<>();         // merchant id -> push token
    private final List<Map<String, Object>> corporates = new ArrayList<>();
    private final Map<String, Double> cashDropQrs = new HashMap<>();     // QR payload -> amount
    private final Map<String, String> drops = new HashMap<>();           // QR payload -> transaction id
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> tataQrs = new HashMap<>();
    private final Map<String, Map<String, Object>> pending = new HashMap<>(); // transaction id -> payment
    private final Random random = new Random();
    private int sequence = 1000;

    CmsBackend(StubServer server) {
        synchronized (SENT_OTPS) {
            SENT_OTPS.clear();
        }
        secretKeys.put("620", "SK-620-ALPHA");
        merchants.put("MER620A", "620");
        merchants.put("MER620B", "620");
        corporate(326, "Samasta", false, true);
        corporate(611, "Muthoot", false, false);
        corporate(1099, "Tata Capital", false, false);
        corporate(1108, "Leyan Global", false, false);
        corporate(1117, "NIF", false, false);
        corporate(2001, "Quick Drop", true, false);
        corporate(2002, "Unlisted Corp", false, false);
        cashDropQrs.put("CD-326-0001", 2500.0);
        cashDropQrs.put("CD-326-0002", 1234567.0);
        token("TK1001", "B12", "C34", 1500.0, "Lakshmi Devi");
        token("TK1002", "B12", "C35", 980.0, "Meena Rao");
        tataQr("TCL-STOP-7001", "7001", "Ravi Kumar", 3200.0);

        server.cms("auth/authenticate/login/cms/uber", this::login);
        server.cms("api/uber/cms/device/registration", this::registerDevice);
        server.cms("api/uber/cms/corporates", this::corporates);
        server.cms("api/uber/cms/collectCash/amountDropped", this::qrAmount);
        server.cms("api/uber/cms/collectCash/bcRequest/v2", this::cashDrop);
        server.cms("api/services/agent/request/v3", this::samastaLookup);
        server.cms("api/cms/customer/initiate/payment", this::samastaPayment);
        server.cms("api/cms/customer/postPayment", this::samastaPostPayment);
        server.cms("api/cms/collectCash/qrscan", this::tataScan);
        server.cms("api/cms/collectCash/qrscan/initiate", this::tataPayment);
        server.cms("api/cms/collectCash/qrscan/postpayment", this::tataPostPayment);
    }

    /** The last OTP the stub sent by SMS to this mobile number, null when none. */
    public static String otpSentTo(String mobile) {
        synchronized (SENT_OTPS) {
            return SENT_OTPS.get(mobile);
        }
    }

    private void corporate(int id, String name, boolean qrScan, boolean customer) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("superMerchantId", id);
        c.put("superMerchantName", name);
        c.put("qrScanFlag", qrScan);
        c.put("customerFlag", customer);
        corporates.add(c);
    }

    private void token(String id, String branch, String center, double amount, String customer) {
        Map<String, Object> t = new HashMap<>();
        t.put("branch", branch);
        t.put("center", center);
        t.put("amount", amount);
        t.put("customer", customer);
        tokens.put(id, t);
    }

    private void tataQr(String payload, String stopId, String customer, double amount) {
        Map<String, Object> q = new HashMap<>();
        q.put("stopId", stopId);
        q.put("customerName", customer);
        q.put("amount", amount);
        tataQrs.put(payload, q);
    }

    private static Map<String, Object> answer(boolean status, String message, long statusCode, Object data) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("status", status);
        a.put("message", message);
        a.put("statusCode", statusCode);
        if (data != null) {
            a.put("data", data);
        }
        return a;
    }

    private static Map<String, Object> refuse(String message) {
        return answer(false, message, 400, null);
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private synchronized Object login(JsonObject body, HttpExchange ex) {
        String superMerchantId = StubServer.str(body, "superMerchantId");
        String merchantId = StubServer.str(body, "merchantId");
        String key = secretKeys.get(superMerchantId);
        if (key == null) {
            return refuse("Invalid super merchant id");
        }
        if (!key.equals(StubServer.str(body, "superMerchantSkey"))) {
            return refuse("Invalid secret key");
        }
        if (!superMerchantId.equals(merchants.get(merchantId))) {
            return refuse("Invalid merchant id");
        }
        sessions.put(merchantId, String.valueOf(ex.getRequestHeaders().getFirst("imei")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchantLoginId", merchantId);
        data.put("superMerchantId", superMerchantId);
        return answer(true, "Login successful", 200, data);
    }

    private synchronized Object registerDevice(JsonObject body, HttpExchange ex) {
        String merchantId = StubServer.str(body, "merchantLoginId");
        if (!sessions.containsKey(merchantId)) {
            return answer(false, "Session expired, please login again", 10006, null);
        }
        String token = StubServer.str(body, "fcmToken");
        if (token.isEmpty()) {
            return refuse("Invalid device token");
        }
        devices.put(merchantId, token);
        return answer(true, "Device registered", 200, null);
    }

    private synchronized Object corporates(JsonObject body, HttpExchange ex) {
        String imei = ex.getRequestHeaders().getFirst("imei");
        if (imei == null || !sessions.containsValue(imei)) {
            return answer(false, "Session expired, please login again", 10006, null);
        }
        return answer(true, "Success", 200, corporates);
    }

    /** Null when the merchant is logged in with a registered device, else the refusal (10006 or 10018). */
    private Map<String, Object> sessionError(String merchantId) {
        if (!sessions.containsKey(merchantId)) {
            return answer(false, "Session expired, please login again", 10006, null);
        }
        if (!devices.containsKey(merchantId)) {
            return answer(false, "Device not registered, please login again", 10018, null);
        }
        return null;
    }

    /** The scanned payload as it was printed (the SDK escapes its double quotes). */
    private static String payload(JsonObject body) {
        return StubServer.str(body, "scannedQr").replace("\\\"", "\"");
    }

    private String nextTxnId() {
        return "FPT" + (++sequence);
    }

    private synchronized Object qrAmount(JsonObject body, HttpExchange ex) {
        Map<String, Object> refused = sessionError(StubServer.str(body, "bcLoginId"));
        if (refused != null) {
            return refused;
        }
        String qr = payload(body);
        if (!cashDropQrs.containsKey(qr)) {
            return refuse("Invalid QR code");
        }
        if (drops.containsKey(qr)) {
            return refuse("Cash already dropped for this QR");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amount", cashDropQrs.get(qr));
        return answer(true, "Success", 200, data);
    }

    private synchronized Object cashDrop(JsonObject body, HttpExchange ex) {
        Object refused = qrAmount(body, ex);
        if (!Boolean.TRUE.equals(((Map<?, ?>) refused).get("status"))) {
            return refused;
        }
        String qr = payload(body);
        String txnId = nextTxnId();
        drops.put(qr, txnId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("statusCode", "Dropped");
        data.put("dropAmount", cashDropQrs.get(qr));
        data.put("merchantTxnId", txnId);
        data.put("transactionTimestamp", now());
        return answer(true, "Cash drop recorded", 200, data);
    }

    private synchronized Object samastaLookup(JsonObject body, HttpExchange ex) {
        int fetchType = body.has("loanFetchType") ? body.get("loanFetchType").getAsInt() : 0;
        if (fetchType == 2) {
            String branch = StubServer.str(body, "branchId");
            String center = StubServer.str(body, "centerId");
            for (Map<String, Object> t : tokens.values()) {
                if (branch.equals(t.get("branch")) && center.equals(t.get("center"))) {
                    return answer(true, "Center found", 200, null);
                }
            }
            return refuse("No demand for this center");
        }
        String tokenId = StubServer.str(body, "tokenId");
        Map<String, Object> t = tokens.get(tokenId);
        if (t == null) {
            return refuse("Invalid token");
        }
        if (t.containsKey("paidBy")) {
            return refuse("Demand already paid");
        }
        Map<String, Object> demand = new LinkedHashMap<>();
        demand.put("status", "Pending");
        demand.put("response", true);
        demand.put("depositAmount", t.get("amount"));
        demand.put("depositTokenStatus", "Open");
        demand.put("responseMsg", "Success");
        demand.put("ourBranchID", t.get("branch"));
        demand.put("errorCode", "0");
        demand.put("tokenID", tokenId);
        return answer(true, "Success", 200, demand);
    }

    /** Initiates the payment of a token's demand and sends the customer an OTP; the message is the transaction id. */
    private synchronized Object samastaPayment(JsonObject body, HttpExchange ex) {
        String loginId = StubServer.str(body, "bcLoginId");
        Map<String, Object> refused = sessionError(loginId);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> t = tokens.get(StubServer.str(body, "agencyCode"));
        String mobile = StubServer.str(body, "mobileNumber");
        if (t == null || t.containsKey("paidBy")) {
            return refuse("No open demand for this token");
        }
        if (body.get("amount").getAsDouble() != (Double) t.get("amount")) {
            return refuse("Amount does not match the demand");
        }
        if (!mobile.matches("\\d{10}")) {
            return refuse("Invalid mobile number");
        }
        String txnId = nextTxnId();
        String otp = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
        Map<String, Object> payment = new HashMap<>();
        payment.put("token", StubServer.str(body, "agencyCode"));
        payment.put("otp", otp);
        payment.put("loginId", loginId);
        pending.put(txnId, payment);
        synchronized (SENT_OTPS) {
            SENT_OTPS.put(mobile, otp);
        }
        return answer(true, txnId, 200, null);
    }

    private synchronized Object samastaPostPayment(JsonObject body, HttpExchange ex) {
        String txnId = StubServer.str(body, "fingpayTransactionId");
        Map<String, Object> payment = pending.get(txnId);
        if (payment == null) {
            return refuse("Invalid transaction");
        }
        if (!payment.get("otp").equals(StubServer.str(body, "otp"))) {
            return refuse("Invalid OTP");
        }
        pending.remove(txnId);
        Map<String, Object> t = tokens.get(payment.get("token"));
        t.put("paidBy", txnId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dropAmount", t.get("amount"));
        data.put("bcLoginId", payment.get("loginId"));
        data.put("superMerchantName", "Samasta");
        data.put("agentLoginId", payment.get("loginId"));
        data.put("customerName", t.get("customer"));
        data.put("fingpayTransactionId", txnId);
        data.put("merchantTxnId", txnId);
        data.put("transactionTimestamp", now());
        return answer(true, "Payment successful", 200, data);
    }

    private synchronized Object tataScan(JsonObject body, HttpExchange ex) {
        Map<String, Object> refused = sessionError(StubServer.str(body, "bcLoginId"));
        if (refused != null) {
            return refused;
        }
        Map<String, Object> q = tataQrs.get(payload(body));
        if (q == null) {
            return refuse("Invalid QR code");
        }
        if (q.containsKey("collectedBy")) {
            return refuse("Already collected");
        }
        Map<String, Object> data = new LinkedHashMap<>(q);
        return answer(true, "Success", 200, data);
    }

    private Map<String, Object> tataStop(String stopId) {
        for (Map<String, Object> q : tataQrs.values()) {
            if (q.get("stopId").equals(stopId)) {
                return q;
            }
        }
        return null;
    }

    private synchronized Object tataPayment(JsonObject body, HttpExchange ex) {
        String loginId = StubServer.str(body, "bcLoginId");
        Map<String, Object> refused = sessionError(loginId);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> q = tataStop(StubServer.str(body, "stopId"));
        if (q == null || q.containsKey("collectedBy")) {
            return refuse("No open collection for this stop");
        }
        if (body.get("amount").getAsDouble() != (Double) q.get("amount")) {
            return refuse("Amount does not match the collection");
        }
        String txnId = nextTxnId();
        Map<String, Object> payment = new HashMap<>();
        payment.put("stopId", q.get("stopId"));
        pending.put(txnId, payment);
        return answer(true, txnId, 200, null);
    }

    private synchronized Object tataPostPayment(JsonObject body, HttpExchange ex) {
        String txnId = StubServer.str(body, "fingpayTransactionId");
        Map<String, Object> payment = pending.remove(txnId);
        Map<String, Object> q = payment == null ? null : tataStop((String) payment.get("stopId"));
        if (q == null || q.containsKey("collectedBy")) {
            return refuse("Invalid transaction");
        }
        q.put("collectedBy", txnId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dropAmount", q.get("amount"));
        data.put("stopId", q.get("stopId"));
        data.put("depositeSlipNumber", "DS" + txnId.substring(3));
        data.put("merchantTxnId", txnId);
        data.put("transactionTimestamp", now());
        return answer(true, "Deposit successful", 200, data);
    }
}
