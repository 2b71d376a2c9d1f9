/*
 * Stand-in for the app server's micro ATM methods (part of StubServer): it hands out a reference number
 * (the transaction ID) per requested transaction, stores what the card reader's result updates on it, and
 * answers the status callback from that stored state.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class MatmBackend {

    private final Map<String, Map<String, Object>> transactions = new HashMap<>();

    MatmBackend(StubServer server) {
        server.api("GetMATMICICIReferenceNumber", (body, ex) -> {
            String mobileNo = StubServer.str(body, "MobileNo");
            boolean withdrawal = body.has("IsWithdrawal") && body.get("IsWithdrawal").getAsBoolean();
            int amount;
            try {
                amount = Integer.parseInt(StubServer.str(body, "Amount"));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (!mobileNo.matches("[6-9][0-9]{9}")) {
                return answer("0", "Invalid mobile number " + mobileNo, "");
            }
            if (withdrawal ? amount < 100 || amount > 10000 : amount != 0) {
                return answer("0", "Invalid amount " + StubServer.str(body, "Amount"), "");
            }
            String id = String.format("MATM%08d", transactions.size() + 1);
            Map<String, Object> txn = new LinkedHashMap<>();
            txn.put("TransactionID", id);
            txn.put("MobileNo", mobileNo);
            txn.put("TransType", withdrawal ? "Withdrawal" : "Balance Enquiry");
            txn.put("Amount", amount);
            txn.put("TransStatus", "Pending");
            transactions.put(id, txn);
            return answer("1", "Reference number generated", id);
        });

        server.api("UpdateMATMICICITransactionData", (body, ex) -> {
            String id = StubServer.str(body, "TransactionID");
            Map<String, Object> txn = transactions.get(id);
            if (txn == null) {
                return answer("0", "Transaction not found", id);
            }
            for (String key : new String[]{"TransAmount", "Message", "BalanceAmount", "BankName", "CardNumber", "CardType", "RRN", "TransDate", "TerminalId"}) {
                txn.put(key, StubServer.str(body, key));
            }
            txn.put("TransStatus", Boolean.parseBoolean(StubServer.str(body, "TransStatus")) ? "Success" : "Failed");
            return answer("1", "Transaction updated", id);
        });

        server.api("GetMATMICICICheckStatusCallBack", (body, ex) -> {
            String id = StubServer.str(body, "TransactionID");
            Map<String, Object> txn = transactions.get(id);
            String expected = id.toLowerCase() + "+" + StubServer.str(body, "MerchantLoginId") + "+" + StubServer.str(body, "SuperMerchantId");
            String hash;
            try {
                hash = new String(Base64.getMimeDecoder().decode(StubServer.str(body, "Hash")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                hash = "";
            }
            if (!expected.equals(hash)) {
                return answer("0", "Hash mismatch", id);
            }
            if (txn == null) {
                return answer("0", "Transaction not found", id);
            }
            Map<String, Object> info = new LinkedHashMap<>(txn);
            info.put("ResponseCode", "1");
            info.put("ResponseMessage", "" + txn.get("TransStatus"));
            return response(info);
        });
    }

    private static Map<String, Object> answer(String code, String message, String transactionId) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ResponseCode", code);
        info.put("ResponseMessage", message);
        info.put("TransactionID", transactionId);
        return response(info);
    }

    private static Map<String, Object> response(Map<String, Object> info) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("Response", new Object[]{info});
        return resp;
    }
}
