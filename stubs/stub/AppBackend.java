/*
 * Stand-in for the app's backend (see StubServer): accounts made at start, sign-in sessions, app version, device
 * verification, KYC status, balance, kCode block state, location save, the latest notification, eKYC token and
 * logout. Checksums are checked as the app builds them, with the salts the app's resources hold.
 */
package stub;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppBackend {

    public static final String APP_VERSION_SALT = "app-version-salt";
    public static final String LOGIN_SALT = "login-checksum-salt";
    public static final String UPI_PAY_SALT = "upi-pay-salt";

    public static class Account {
        public final String userId, password, kCode, email, name;
        public double balance;
        public boolean blocked;
        public boolean kycPending;
        public String deviceIdentifier = "";

        Account(String userId, String password, String kCode, String email, String name, double balance, boolean blocked) {
            this.userId = userId;
            this.password = password;
            this.kCode = kCode;
            this.email = email;
            this.name = name;
            this.balance = balance;
            this.blocked = blocked;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** session id -> kCode */
    public final Map<String, String> sessions = new HashMap<>();
    public final List<String> savedLocations = new ArrayList<>();
    /** The server's version; "stub.app.version" sets it (default: the app's own, 96). */
    public String appVersion = System.getProperty("stub.app.version", "96");
    public String notificationImageURL;
    private int tokens;

    AppBackend(StubServer server) {
        add(new Account("md1001", "Pass@123", "MD1001", "md1001@example.com", "Ravi Kumar", 25000.00, false));
        add(new Account("md1002", "Pass@456", "MD1002", "md1002@example.com", "Sunil Shah", 1500.50, true));
        notificationImageURL = "https://cdn.example.com/notice/1.png";

        server.api("Login", (body, ex) -> login(body));
        server.api("GetAppVersion", (body, ex) -> appVersion(body));
        server.api("VerifyDevice", (body, ex) -> verifyDevice(body));
        server.api("GetKYCStatus", (body, ex) -> {
            JsonObject resp = new JsonObject();
            Account a = sessionAccount(StubServer.str(body, "CheckSum"));
            resp.addProperty("PopUpRequired", a != null && a.kycPending);
            resp.addProperty("SkipAllowed", true);
            return resp;
        });
        server.api("GetAvailableBalNew", (body, ex) -> balance(body));
        server.api("CheckKCodeStatus", (body, ex) -> {
            for (Account a : accounts.values()) {
                if (sha512(a.kCode + "|" + StubServer.str(body, "SessionId") + "|" + UPI_PAY_SALT).equals(StubServer.str(body, "CheckSum"))) {
                    return a.blocked ? "Block" : "Unblock";
                }
            }
            return "Unknown";
        });
        server.api("UserLocationSave", (body, ex) -> locationSave(body));
        server.api("Logout", (body, ex) -> logout(body));
        server.api("GetNotification", (body, ex) -> {
            JsonObject resp = new JsonObject();
            resp.addProperty("ImageURL", notificationImageURL);
            return resp;
        });
        server.api("GetDMTYBToken", (body, ex) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("ResponseCode", "1");
            entry.addProperty("ResponseMessage", "EKYC-" + (++tokens) + "-" + UUID.randomUUID());
            return "{\"Response\":[" + entry + "]}";
        });
    }

    private void add(Account account) {
        accounts.put(account.userId, account);
    }

    private JsonObject status(String code, String message) {
        JsonObject resp = new JsonObject();
        resp.addProperty("StatusCode", code);
        resp.addProperty("StatusMsg", message);
        return resp;
    }

    /** A right user id and password open a session and bind the account to the signing-in device. */
    private JsonObject login(JsonObject body) {
        Account a = accounts.get(StubServer.str(body, "UserId"));
        if (a == null || !a.password.equals(StubServer.str(body, "Password"))) {
            return status("401", "Invalid user ID or password");
        }
        a.deviceIdentifier = StubServer.str(body, "DeviceIdentifier");
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, a.kCode);
        JsonObject resp = status("200", "Login successful");
        resp.addProperty("KCode", a.kCode);
        resp.addProperty("SessionId", sessionId);
        resp.addProperty("Email", a.email);
        return resp;
    }

    private JsonObject appVersion(JsonObject body) {
        String bundleID = StubServer.str(body, "BundleID");
        if (!sha512(bundleID + "|" + StubServer.str(body, "RequestID") + "|" + APP_VERSION_SALT).equals(StubServer.str(body, "CheckSum"))) {
            return new JsonObject();
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("Version", "v" + appVersion);
        resp.addProperty("BundleID", bundleID);
        resp.addProperty("DownloadURL", "https://play.google.com/store/apps/details?id=" + bundleID);
        return resp;
    }

    private JsonObject verifyDevice(JsonObject body) {
        String kCode = StubServer.str(body, "KCode"), device = StubServer.str(body, "DeviceIdentifier");
        Account a = byKCode(kCode);
        boolean ok = a != null && a.deviceIdentifier.equals(device)
                && sha512(kCode + "|" + device + "|" + LOGIN_SALT).equals(StubServer.str(body, "CheckSum"));
        return ok ? status("200", "Device verified") : status("403", "This device is not registered for this account");
    }

    private JsonObject balance(JsonObject body) {
        Account a = sessionAccount(StubServer.str(body, "CheckSum"));
        if (a == null) {
            return status("401", "Session expired");
        }
        JsonObject resp = status("200", "Success");
        resp.addProperty("Balance", String.format(java.util.Locale.US, "%.2f", a.balance));
        resp.addProperty("AgentName", a.name);
        return resp;
    }

    private JsonObject locationSave(JsonObject body) {
        JsonObject result = new JsonObject();
        try {
            savedLocations.add(Double.parseDouble(StubServer.str(body, "Latitude")) + "," + Double.parseDouble(StubServer.str(body, "Longitude")));
            result.addProperty("Status", "Success");
            result.addProperty("StatusMsg", "Location saved");
        } catch (NumberFormatException e) {
            result.addProperty("Status", "Failed");
            result.addProperty("StatusMsg", "Invalid location");
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("User_Location_Tracking_SaveResult", "[" + result + "]");
        return resp;
    }

    /** Ends every session of the account whose checksum matches. */
    private JsonObject logout(JsonObject body) {
        String kCode = StubServer.str(body, "KCode");
        if (byKCode(kCode) == null || !sha512(kCode + "|" + StubServer.str(body, "SessionId") + "|" + LOGIN_SALT).equals(StubServer.str(body, "CheckSum"))) {
            return status("0", "Logout failed");
        }
        sessions.values().removeIf(kCode::equals);
        return status("1", "Logged out");
    }

    /** The account of a "kCode|sessionId|hash" string whose session is open and whose hash is right. */
    private Account sessionAccount(String checkSum) {
        String[] parts = checkSum.split("\\|");
        if (parts.length != 3 || !parts[0].equals(sessions.get(parts[1]))
                || !sha512(parts[0] + "|" + parts[1] + "|" + LOGIN_SALT).equals(parts[2])) {
            return null;
        }
        return byKCode(parts[0]);
    }

    private Account byKCode(String kCode) {
        for (Account a : accounts.values()) {
            if (a.kCode.equals(kCode)) {
                return a;
            }
        }
        return null;
    }

    public static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
