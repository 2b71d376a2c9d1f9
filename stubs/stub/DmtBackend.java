/*
 * Stand-in for the money-transfer (DMT) part of the app's API, which can't be had here: senders with
 * their limits and KYC state, their recipients, payments that lower the available limit and add a
 * history entry, recipient deletion, history queries and transaction status. In-memory state; every
 * answer is computed from the request and that state.
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DmtBackend {

    static final class Sender {
        String name, mobile, state, stateDesc;
        int totalLimit, availableLimit, bcLimit, walletLimit;
        final List<Recipient> recipients = new ArrayList<>();
    }

    static final class Recipient {
        String recipient_id, recipient_name, recipient_mobile, bank, account, ifsc;
        transient boolean closed;
    }

    static final class Txn {
        String clientId, tid, senderMobile, recipientName;
        int amount;
        boolean failed;
        Date date;
    }

    private final Map<String, Sender> senders = new LinkedHashMap<>();
    private final List<Txn> history = new ArrayList<>();
    private int nextId = 1001;

    public DmtBackend(StubServer server) {
        Sender ravi = sender("9876543210", "Ravi Kumar", "1", "Non-KYC", 25000);
        recipient(ravi, "Sunil Verma", "9811100001", "State Bank of India", "30112345678", "SBIN0001234", false);
        recipient(ravi, "Meena Shah", "9811100002", "HDFC Bank", "50100234567", "HDFC0000456", false);
        recipient(ravi, "Kiran Rao", "9811100003", "Punjab National Bank", "0456000100", "PUNB0045600", true);
        sender("9123456780", "Asha Patel", "2", "KYC Approved", 100000);

        server.api("GetDMTLogin", (body, ex) -> {
            Sender s = senders.get(StubServer.str(body, "MobileNo"));
            Map<String, Object> msg = msg(s == null ? 1 : 0, s == null ? "Sender not registered" : "Success");
            if (s != null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("name", s.name);
                data.put("mobile", s.mobile);
                data.put("available_limit", "" + s.availableLimit);
                data.put("total_limit", "" + s.totalLimit);
                data.put("bc_available_limit", "" + s.bcLimit);
                data.put("wallet_available_limit", "" + s.walletLimit);
                data.put("state", s.state);
                data.put("state_desc", s.stateDesc);
                msg.put("dmpLoginData", data);
            }
            return reply(msg);
        });

        server.api("GetRecipientsDMT", (body, ex) -> {
            Sender s = senders.get(StubServer.str(body, "MobileNo"));
            if (s == null || s.recipients.isEmpty()) {
                return reply(msg(1, s == null ? "Sender not registered" : "No recipient added yet"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("listDMTRecipientInfo", s.recipients);
            Map<String, Object> msg = msg(0, "Success");
            msg.put("dmpRecipientData", data);
            return reply(msg);
        });

        server.api("DeleteBeneficiaryDMT", (body, ex) -> {
            Sender s = senders.get(StubServer.str(body, "MobileNo"));
            Recipient r = find(s, StubServer.str(body, "RecipientId"));
            if (r == null) {
                return reply(msg(1, "Recipient not found"));
            }
            s.recipients.remove(r);
            return reply(msg(0, "Recipient " + r.recipient_name + " deleted"));
        });

        server.api("GetDMTPayNow", (body, ex) -> {
            Sender s = senders.get(StubServer.str(body, "LoginMobile"));
            Recipient r = find(s, StubServer.str(body, "RecipientId"));
            String mode = StubServer.str(body, "PaymentMode");
            int amount;
            try {
                amount = Integer.parseInt(StubServer.str(body, "Amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            String refusal = r == null ? "Recipient not found"
                    : !mode.equals("IMPS") && !mode.equals("NEFT") ? "Please select IMPS or NEFT"
                    : amount < 100 || amount > 25000 ? "Amount must be between 100 and 25000"
                    : amount > s.availableLimit ? "Amount exceeds the available limit of " + s.availableLimit : null;
            if (refusal != null) {
                return envelope("0", refusal, null);
            }
            Txn t = new Txn();
            t.clientId = "DMT" + nextId;
            t.tid = "TID" + (nextId++);
            t.senderMobile = s.mobile;
            t.recipientName = r.recipient_name;
            t.amount = amount;
            t.failed = r.closed;
            t.date = new Date();
            history.add(0, t);
            if (t.failed) {
                return envelope("0", "Transaction " + t.clientId + " failed: the recipient's account is closed", null);
            }
            s.availableLimit -= amount;
            return envelope("1", "Transaction " + t.clientId + " of " + amount + " by " + mode + " successful", null);
        });

        server.api("GetDMTTransHistory", (body, ex) -> {
            String type = StubServer.str(body, "TransType");
            Date from = null, to = null;
            if (type.equals("3")) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                format.setLenient(false);
                try {
                    from = format.parse(StubServer.str(body, "FromDate"));
                    to = format.parse(StubServer.str(body, "ToDate"));
                } catch (Exception e) {
                    return historyReply("0", "Invalid date", null);
                }
                Calendar end = Calendar.getInstance();
                end.setTime(to);
                end.add(Calendar.DATE, 1);
                to = end.getTime();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            for (Txn t : history) {
                boolean match = type.equals("1") ? t.clientId.equalsIgnoreCase(StubServer.str(body, "TransId"))
                        : type.equals("2") ? t.senderMobile.equals(StubServer.str(body, "MobileNo"))
                        : type.equals("3") && !t.date.before(from) && t.date.before(to);
                if (match) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ClientTransactionID", t.clientId);
                    row.put("ReceiptID", t.tid);
                    row.put("SenderMobileNumber", t.senderMobile);
                    row.put("BankCode", "1");
                    row.put("RecipientName", t.recipientName);
                    row.put("Amount", "" + t.amount);
                    row.put("Status", t.failed ? "Failed" : "Success");
                    row.put("CreatedDate", shown.format(t.date));
                    rows.add(row);
                }
            }
            return rows.isEmpty() ? historyReply("0", "No transaction found", null) : historyReply("1", "Success", rows);
        });

        server.api("GetDMTTransStatus", (body, ex) -> {
            for (Txn t : history) {
                if (t.clientId.equals(StubServer.str(body, "ClientTransId")) && t.senderMobile.equals(StubServer.str(body, "MobileNo"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("client_ref_id", t.clientId);
                    info.put("tid", t.tid);
                    info.put("tx_status", t.failed ? "1" : "0");
                    Map<String, Object> msg = msg(0, t.failed ? "Transaction failed, refund can be claimed" : "Transaction successful");
                    msg.put("dmtbTransInfo", info);
                    return reply(msg);
                }
            }
            return reply(msg(1, "Transaction not found"));
        });
    }

    private Sender sender(String mobile, String name, String state, String stateDesc, int limit) {
        Sender s = new Sender();
        s.mobile = mobile;
        s.name = name;
        s.state = state;
        s.stateDesc = stateDesc;
        s.totalLimit = limit;
        s.availableLimit = limit;
        s.bcLimit = 50000;
        s.walletLimit = 10000;
        senders.put(mobile, s);
        return s;
    }

    private void recipient(Sender s, String name, String mobile, String bank, String account, String ifsc, boolean closed) {
        Recipient r = new Recipient();
        r.recipient_id = "R" + (s.recipients.size() + 1) + s.mobile.substring(6);
        r.recipient_name = name;
        r.recipient_mobile = mobile;
        r.bank = bank;
        r.account = account;
        r.ifsc = ifsc;
        r.closed = closed;
        s.recipients.add(r);
    }

    private static Recipient find(Sender s, String recipientId) {
        if (s != null) {
            for (Recipient r : s.recipients) {
                if (r.recipient_id.equals(recipientId)) {
                    return r;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> msg(int status, String message) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("response_status_id", status);
        msg.put("message", message);
        return msg;
    }

    /** {"Response": [{"ResponseCode": "1", "ResponseMessage": "Success", "dmtResponseMsg": msg}]} */
    private static Map<String, Object> reply(Map<String, Object> msg) {
        return envelope("1", "Success", msg);
    }

    private static Map<String, Object> envelope(String code, String message, Map<String, Object> msg) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("ResponseCode", code);
        entry.put("ResponseMessage", message);
        if (msg != null) {
            entry.put("dmtResponseMsg", msg);
        }
        return wrap(entry);
    }

    /** {"Response": [{"Response": [{"ResponseCode", "ResponseMessage", "listDMTTransHistoryInfo"}]}]} */
    private static Map<String, Object> historyReply(String code, String message, List<Map<String, Object>> rows) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("ResponseCode", code);
        entry.put("ResponseMessage", message);
        if (rows != null) {
            entry.put("listDMTTransHistoryInfo", rows);
        }
        return wrap(wrap(entry));
    }

    private static Map<String, Object> wrap(Map<String, Object> inner) {
        List<Object> list = new ArrayList<>();
        list.add(inner);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Response", list);
        return out;
    }
}
