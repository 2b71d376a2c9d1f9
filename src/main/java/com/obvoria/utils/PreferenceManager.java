/*
 * Wraps one preferences file of session and device values, mostly strings, each behind a getter
 * and putter under a fixed key. init must run before any other method. Calls to init after the
 * first are ignored. Writes use apply, so they take effect in memory at once and reach disk
 * asynchronously.
 */
package com.obvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored values; LocaleHelper.onAttach hands it the application context before any screen reads it. */
public class PreferenceManager {

    /**
     * Null until init runs. Every other method dereferences it without a check, so a call made
     * before init throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        if (preferences == null) {
            // The application context is stored, so the static field does not hold on to a screen.
            preferences = context.getApplicationContext().getSharedPreferences("obvoria_prefs", Context.MODE_PRIVATE);
        }
    }

    private static String get(String key) {
        // A missing key reads as the empty string rather than null.
        return preferences.getString(key, "");
    }

    private static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void clearAll() {
        // Removes every key in this file; the coordinates then read back as "0.0". The language
        // LocaleHelper keeps lives in a separate file and is not removed.
        preferences.edit().clear().apply();
    }

    public static String getKCode() { return get("kCode"); }
    public static void putKCode(String value) { put("kCode", value); }

    public static String getSessionId() { return get("sessionId"); }
    public static void putSessionId(String value) { put("sessionId", value); }

    public static String getEmail() { return get("email"); }
    public static void putEmail(String value) { put("email", value); }

    public static String getDeviceIdentifier() { return get("deviceIdentifier"); }
    public static void putDeviceIdentifier(String value) { put("deviceIdentifier", value); }

    /**
     * This class has no matching putter. An unset flag reads false.
     */
    public static boolean getLoginDemo() { return preferences.getBoolean("loginDemo", false); }

    public static String getLastNotificationURL() { return get("lastNotificationURL"); }
    public static void putLastNotificationURL(String value) { put("lastNotificationURL", value); }

    public static String getCurrentDateForKYCAlert() { return get("currentDateForKYCAlert"); }
    public static void putCurrentDateForKYCAlert(String value) { put("currentDateForKYCAlert", value); }

    /**
     * Coordinates are stored as strings, and unset ones read as "0.0" instead of the empty default
     * used for the other keys.
     */
    public static String getCurLatitude() { return preferences.getString("curLatitude", "0.0"); }
    public static void putCurLatitude(String value) { put("curLatitude", value); }

    public static String getCurLongitude() { return preferences.getString("curLongitude", "0.0"); }
    public static void putCurLongitude(String value) { put("curLongitude", value); }

    public static String getMATM_ICICI_TOKEN() { return get("matmIciciToken"); }
    public static void putMATM_ICICI_TOKEN(String value) { put("matmIciciToken", value); }
}
