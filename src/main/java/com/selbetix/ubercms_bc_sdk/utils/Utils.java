/*
 * Gathers the helpers the SDK's screens share: a single tracked progress dialog, alerts and
 * toasts, logging under one tag, string and list checks, date and price formats, and JSON parsing
 * through one Gson instance. HttpRequest's null on failure passes to parseResponse, which needs a
 * stream, so callers check for null first. playAudioList queues sounds in
 * MyFirebaseMessagingService.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.MyFirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/** Helpers of the SDK's screens: progress dialog, alerts, toasts, logs, parsing and formats. */
public class Utils {

    private static final String TAG = "UberCmsSdk";
    private static final Gson GSON = new Gson();
    /**
     * Only the latest dialog shown is tracked.
     */
    private static ProgressDialog progressDialog;

    /**
     * Not cancelable, so only dismissProgressDialog closes it.
     */
    public static void getProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismissing after the screen is gone can throw; it is logged, and the reference is cleared
     * either way.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            logE(e);
        }
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSimpleAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void dismissKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void logD(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logE(Object error) {
        Log.e(TAG, String.valueOf(error));
    }

    /**
     * Trims first, so " " counts as not valid.
     */
    public static boolean isValidString(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isValidArrayList(ArrayList<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Locale.ENGLISH keeps month names and digits from following the device's language.
     */
    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Groups the Indian way: 1234567.5 gives "12,34,567.50".
     */
    public static String getFormattedPrice(double amount) {
        return getFormattedPrice(amount, "#,##,##,##0.00");
    }

    /** ICU's format keeps a pattern's secondary grouping, so "#,##,##,##0" groups the Indian way. */
    public static String getFormattedPrice(double amount, String pattern) {
        return new android.icu.text.DecimalFormat(pattern).format(amount);
    }

    /** The device's Android id, which stands for its MAC address in the device registration. */
    public static String getUniqueDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** HttpRequest asks for no compressed bodies, so login answers come as plain JSON. */
    public static boolean isGzipEnabled(Context context) {
        return false;
    }

    /**
     * Returns null on an IOException or an empty body, while malformed JSON throws Gson's
     * unchecked JsonSyntaxException; a null stream throws NullPointerException.
     */
    public static <T> T parseResponse(InputStream is, Class<T> type) {
        try (Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            logE(e);
            return null;
        }
    }

    public static <T> T parseResponse(InputStream is, Class<T> type, Context context) {
        return parseResponse(is, type);
    }

    /**
     * With gzip true, GZIPInputStream reads the header at once and throws IOException on plain
     * data, which returns null here; Utils.isGzipEnabled gives false.
     */
    public static <T> T parseResponseLogin(InputStream is, Class<T> type, boolean gzip, Context context) {
        try {
            return parseResponse(gzip ? new GZIPInputStream(is) : is, type);
        } catch (IOException e) {
            logE(e);
            return null;
        }
    }

    /** Queues the sound; the first in the queue plays now, the others as each one ends. */
    public static void playAudioList(Context context, int audioId) {
        // A size of 1 after the add means the queue was empty, so only then does this sound start
        // at once.
        MyFirebaseMessagingService.audioList.add(audioId);
        if (MyFirebaseMessagingService.audioList.size() == 1) {
            MyFirebaseMessagingService.playAudioClip(context, audioId);
        }
    }
}
