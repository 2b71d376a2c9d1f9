/*
 * Stand-in for the app API's money transfer through the second bank (DMT YB), which can't be had here.
 * In-memory senders by mobile number (name, address, pin code, city, state, monthly limit, month's total,
 * KYC code) with their beneficiaries, and a pin code table to search. Registration creates a sender,
 * profile edit changes one, beneficiaries are validated, disabled and enabled, and a payment adds to the
 * month's total. Every answer is computed from the request and this state.
 */
package stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DmtYbBackend {

    private static final String OK = "1";
    private static final String FAIL = "0";

    private static final class Sender {
        String id, mobile, name, address, pincode, city, state, kyc;
        long monthlyLimit, monthTotal;
        final List<Bene> benes = new ArrayList<>();
    }

    private static final class Bene {
        String id, name, mobile, bank, account, ifsc;
        /** "0" not verified, "1" verified, "2" disabled; beforeDisable keeps the state to return to. */
        String verified, beforeDisable, verifyStatus;
    }

    private final Map<String, Sender> senders = new LinkedHashMap<>();
    private final String[][] pinCodes = {
            {"411001", "Pune", "Maharashtra"}, {"411002", "Pune", "Maharashtra"}, {"411038", "Pune", "Maharashtra"},
            {"400001", "Mumbai", "Maharashtra"}, {"560001", "Bengaluru", "Karnataka"}, {"110001", "New Delhi", "Delhi"}};
    private int nextSender = 1, nextBene = 1, nextTrans = 1;

    public DmtYbBackend(StubServer server) {
        Sender s = addSender("9876543210", "Ravi Kumar", "12 MG Road", "411001", "Pune", "Maharashtra", "2");
        s.monthTotal = 5000;
        addBene(s, "Anita Sharma", "9000000001", "State Bank", "30001234567", "SBIN0000001", "1", "0");
        addBene(s, "Suresh Patil", "9000000002", "Union Bank", "40007654321", "UBIN0000002", "0", "0");
        addBene(s, "Meena Joshi", "9000000003", "Canara Bank", "50001112223", "CNRB0000003", "2", "1").beforeDisable = "1";
        Sender t = addSender("9123456780", "Sunil Rao", "4 Park Street", "400001", "Mumbai", "Maharashtra", "0");
        addBene(t, "Kiran Das", "9000000004", "State Bank", "30009998887", "SBIN0000004", "1", "1");

        server.api("GetDMTYBLogin", (body, ex) -> senderView(body, "Login successful"));
        server.api("GetRecipientsDMTYB", (body, ex) -> senderView(body, "Success"));
        server.api("GetDMTYBPinCodeList", (body, ex) -> pinCodeList(StubServer.str(body, "PinCode").trim()));
        server.api("DmtYBRegisterCustomer", (body, ex) -> register(body));
        server.api("DmtYBEditProfile", (body, ex) -> editProfile(body));
        server.api("DeleteBeneficiaryDMTYB", (body, ex) -> setEnabled(body, false));
        server.api("ActiveBeneficiaryDMTYB", (body, ex) -> setEnabled(body, true));
        server.api("ValidateBeneficiaryDMTYB", (body, ex) -> validate(body));
        server.api("GetDMTYBPayNow", (body, ex) -> pay(body));
    }

    private Sender addSender(String mobile, String name, String address, String pincode, String city, String state, String kyc) {
        Sender s = new Sender();
        s.id = "YBS" + (nextSender++);
        s.mobile = mobile;
        s.kyc = kyc;
        s.monthlyLimit = "2".equals(kyc) ? 200000 : 25000;
        setProfile(s, name, address, pincode, city, state);
        senders.put(mobile, s);
        return s;
    }

    private static void setProfile(Sender s, String name, String address, String pincode, String city, String state) {
        s.name = name;
        s.address = address;
        s.pincode = pincode;
        s.city = city;
        s.state = state;
    }

    private Bene addBene(Sender s, String name, String mobile, String bank, String account, String ifsc, String verified, String verifyStatus) {
        Bene b = new Bene();
        b.id = "YBB" + (nextBene++);
        b.name = name;
        b.mobile = mobile;
        b.bank = bank;
        b.account = account;
        b.ifsc = ifsc;
        b.verified = verified;
        b.verifyStatus = verifyStatus;
        s.benes.add(b);
        return b;
    }

    private static Map<String, Object> reply(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseCode", code);
        m.put("ResponseMessage", message);
        return m;
    }

    private Object senderView(JsonObject body, String message) {
        Sender s = senders.get(StubServer.str(body, "MobileNo").trim());
        if (s == null) return reply(FAIL, "Sender not registered");
        Map<String, Object> m = reply(OK, message);
        m.put("senderId", s.id);
        m.put("senderName", s.name);
        m.put("senderaddress", s.address);
        m.put("pincode", s.pincode);
        m.put("city", s.city);
        m.put("state", s.state);
        m.put("senderMonthlyLimit", String.valueOf(s.monthlyLimit));
        m.put("senderTotalTransactionDonePerMonth", String.valueOf(s.monthTotal));
        m.put("senderKYCStatusCode", s.kyc);
        List<Map<String, String>> list = new ArrayList<>();
        for (Bene b : s.benes) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("BeneficiaryID", b.id);
            r.put("BeneficiaryName", b.name);
            r.put("BeneficiaryMobileNumber", b.mobile);
            r.put("BankName", b.bank);
            r.put("AccountNumber", b.account);
            r.put("IFSCCode", b.ifsc);
            r.put("IS_BENEVERIFIED", b.verified);
            r.put("VerifyStatus", b.verifyStatus);
            list.add(r);
        }
        m.put("listDMTYBRecipientInfo", list);
        return m;
    }

    private Object pinCodeList(String prefix) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] p : pinCodes) {
            if (!prefix.isEmpty() && p[0].startsWith(prefix)) {
                Map<String, String> r = new LinkedHashMap<>();
                r.put("Pincode", p[0]);
                r.put("City", p[1]);
                r.put("State", p[2]);
                list.add(r);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ResponseCode", OK);
        m.put("listPinCodeInfo", list);
        return m;
    }

    /** The reason a profile is refused, or null when name, 10-digit mobile, address, pin code, city, state are given. */
    private static String profileError(JsonObject body) {
        for (String key : new String[]{"Name", "Address", "PinCode", "City", "State"}) {
            if (StubServer.str(body, key).trim().isEmpty()) return key + " is required";
        }
        return StubServer.str(body, "MobileNo").matches("\\d{10}") ? null : "Invalid mobile number";
    }

    private Object register(JsonObject body) {
        String error = profileError(body);
        if (error != null) return reply(FAIL, error);
        String mobile = StubServer.str(body, "MobileNo");
        if (senders.containsKey(mobile)) return reply(FAIL, "Mobile number already registered");
        addSender(mobile, StubServer.str(body, "Name"), StubServer.str(body, "Address"), StubServer.str(body, "PinCode"),
                StubServer.str(body, "City"), StubServer.str(body, "State"), "0");
        return reply(OK, "Sender registered successfully");
    }

    private Object editProfile(JsonObject body) {
        String error = profileError(body);
        if (error != null) return reply(FAIL, error);
        Sender s = senders.get(StubServer.str(body, "MobileNo"));
        if (s == null || !s.id.equals(StubServer.str(body, "SenderId"))) return reply(FAIL, "Sender not found");
        setProfile(s, StubServer.str(body, "Name"), StubServer.str(body, "Address"), StubServer.str(body, "PinCode"),
                StubServer.str(body, "City"), StubServer.str(body, "State"));
        return reply(OK, "Profile updated successfully");
    }

    /** The sender named by MobileNo and SenderId (or by the pay call's own keys), or null. */
    private Sender sender(JsonObject body, String mobileKey) {
        Sender s = senders.get(StubServer.str(body, mobileKey));
        return s != null && s.id.equals(StubServer.str(body, "SenderId")) ? s : null;
    }

    private static Bene bene(Sender s, String id) {
        if (s != null) for (Bene b : s.benes) if (b.id.equals(id)) return b;
        return null;
    }

    private Object setEnabled(JsonObject body, boolean enable) {
        Bene b = bene(sender(body, "MobileNo"), StubServer.str(body, "BeneficiaryId"));
        if (b == null) return reply(FAIL, "Beneficiary not found");
        if (enable != "2".equals(b.verified)) return reply(FAIL, enable ? "Beneficiary is already enabled" : "Beneficiary is already disabled");
        if (enable) {
            b.verified = b.beforeDisable;
        } else {
            b.beforeDisable = b.verified;
            b.verified = "2";
        }
        return reply(OK, enable ? "Beneficiary enabled" : "Beneficiary disabled");
    }

    private Object validate(JsonObject body) {
        Bene b = bene(sender(body, "MobileNo"), StubServer.str(body, "BeneficiaryId"));
        if (b == null) return reply(FAIL, "Beneficiary not found");
        if ("1".equals(b.verifyStatus)) return reply(FAIL, "Account already validated");
        b.verifyStatus = "1";
        return reply(OK, "Account validated: " + b.name);
    }

    private Object pay(JsonObject body) {
        Sender s = sender(body, "SenderMobileNumber");
        if (s == null) return reply(FAIL, "Sender not found");
        Bene b = bene(s, StubServer.str(body, "BeneficiaryId"));
        if (b == null || !"1".equals(b.verified)) return reply(FAIL, "Beneficiary is not active");
        String mode = StubServer.str(body, "PaymentMode");
        if (!mode.equals("IMPS") && !mode.equals("NEFT")) return reply(FAIL, "Please select a payment mode");
        long amount;
        try {
            amount = Long.parseLong(StubServer.str(body, "Amount"));
        } catch (NumberFormatException e) {
            return reply(FAIL, "Invalid amount");
        }
        long max = "2".equals(s.kyc) ? 49750 : 25000;
        if (amount < 100 || amount > max) return reply(FAIL, "Amount must be between 100 and " + max);
        if (s.monthTotal + amount > s.monthlyLimit) return reply(FAIL, "Monthly limit exceeded");
        s.monthTotal += amount;
        return reply(OK, "Transaction successful, " + mode + " ref YBT" + (nextTrans++) + ", amount " + amount + " to " + b.name);
    }
}
