/*
 * Static helpers shared by the screens: text checks, hashing, the device IP, date reformatting and
 * time stamps, a greeting, keyboard and focus handling, and showing errors on input fields. The
 * methods share no state. Date patterns always use Locale.US, so digits and AM/PM markers don't
 * follow the default locale LocaleHelper sets.
 */
package com.obvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static boolean isEmpty(String text) {
        // Text of only whitespace counts as empty, so "  " is empty and " a " is not.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** The hidden resource strings are kept as they are: no decoding is done here. */
    public static String GetDecryptStr(String text) {
        return text;
    }

    /** SHA-512 of the UTF-8 text, as lower-case hex. */
    public static String getSHA512(String text) {
        try {
            // A null text or an unavailable algorithm ends in the catch below and yields "".
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two digits, and a negative byte prints as its unsigned
                // value, so -1 gives "ff". The 64-byte digest therefore always gives 128
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The first non-loopback address of this device (IPv4 or IPv6 as asked), "" when there is none. */
    public static String GetIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, and the
            // first match is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // True selects an IPv4 address; false selects any non-IPv4 address, that is,
                    // IPv6.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 link-local text can carry a zone suffix, as in "fe80::1%wlan0". It
                        // is cut back to "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isValidEmailAddress(String email) {
        return isNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** "dd/MM/yyyy" to "MM/dd/yyyy". */
    public static String convertMMDDYYYYDateFormat(String date) {
        return changeFormat(date, "dd/MM/yyyy", "MM/dd/yyyy");
    }

    /** The date picker's "dd-MM-yyyy" to the flight API's "yyyy-MM-dd'T'HH:mm:ss". */
    public static String getFlightSendDateFormat(String date) {
        // The input has no time part, so the result always ends in T00:00:00.
        return changeFormat(date, "dd-MM-yyyy", "yyyy-MM-dd'T'HH:mm:ss");
    }

    private static String changeFormat(String date, String from, String to) {
        try {
            // Parses with the first pattern and formats with the second, so in the conversion
            // above the day and month fields swap places.
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            // Text that doesn't parse is returned unchanged, still in its original format.
            return date;
        }
    }

    public static String getCurrentDateForMATMICICIFingPay() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getLastSyncLimitTime() {
        // Uses a 12-hour clock with an AM or PM marker.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date());
    }

    public static String getMessageBasedOnTime(FragmentActivity activity) {
        // Hours 0–11 give morning, 12–16 afternoon and 17–23 evening, in the device's default time
        // zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            return "Good Morning";
        } else if (hour < 17) {
            return "Good Afternoon";
        }
        return "Good Evening";
    }

    public static void disableAutoFill(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofill exists only from API 26. The flag also excludes every descendant of the
            // window's views.
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    public static void hideSoftKeyword(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens without a view. Its window token tells the input service which window to
        // hide the keyboard for.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void focusOnView(final ScrollView scrollView, final EditText editText) {
        editText.requestFocus();
        // The scroll is posted so that it runs after pending layout, when the field's top position
        // is up to date.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, editText.getTop());
            }
        });
    }

    /** The error line shows while its field is empty. */
    public static void setErrorVisibility(EditText editText, TextView tvError) {
        tvError.setVisibility(isEmpty(editText.getText().toString()) ? View.VISIBLE : View.GONE);
    }

    /** The layout shows the error while its field is empty, and clears it once the field has text. */
    public static void setErrorVisibility(TextInputLayout layout, TextInputEditText editText, String error) {
        setErrorVisibility(layout, editText, error, false);
    }

    /** As above; with show set, the error shows whatever the field holds. */
    public static void setErrorVisibility(TextInputLayout layout, TextInputEditText editText, String error, boolean show) {
        // getText can return null on this field; null is treated as empty text.
        String text = editText.getText() == null ? "" : editText.getText().toString();
        if (show || isEmpty(text)) {
            layout.setErrorEnabled(true);
            layout.setError(error);
            // Focus moves to the failing field so the user lands on it.
            editText.requestFocus();
        } else {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    /** Analytics can't be had here: the event is recorded in the log. */
    public static void saveGoogleAnalyticsData(Activity activity, String category, String action, String label, String value) {
        // Null arguments show up as "null" in the joined line.
        Debug.e("analytics", category + "|" + action + "|" + label + "|" + value);
    }
}
