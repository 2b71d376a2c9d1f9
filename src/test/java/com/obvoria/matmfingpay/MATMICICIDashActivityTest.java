/*
 * Tests the micro-ATM withdrawal and balance-enquiry screen with Robolectric. setUp signs in,
 * stores the token and grants location permissions. It also enables GPS with a fix, then builds
 * the activity that every test shares. submit chooses the transaction type, fills the form and
 * presses submit. runCardReader waits for the screen to start MicroAtmLoginScreen for a result,
 * runs that activity on the same intent and hands its result back. The tests cover a withdrawal
 * followed by an enquiry, field errors shown while typing, rejected input, and a refusal from the
 * server.
 */
package com.obvoria.matmfingpay;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MATMICICIDashActivityTest {

    /**
     * The activity is built again in setUp, so each test starts from a fresh screen.
     */
    private MATMICICIDashActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
        TestSupport.signIn();
        PreferenceManager.putMATM_ICICI_TOKEN("matm-token"); // what the screen's opener hands over
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the GPS fix are set before the activity is built, so its location lookup
        // finds them already in place.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.076);
        fix.setLongitude(72.8777);
        fix.setTime(System.currentTimeMillis());
        // The shadow makes this fix the last known GPS location and delivers it to any listeners.
        shadowOf(locationManager).simulateLocation(fix);
        activity = Robolectric.buildActivity(MATMICICIDashActivity.class).setup().get();
    }

    /**
     * The looper is idled after the radio click so that work queued by the type change, such as
     * hiding the amount row, runs before fields are filled. A null amount leaves the amount field
     * untouched, as the balance enquiry does.
     */
    private void submit(RadioButton type, String mobileNo, String amount) {
        type.performClick();
        idle();
        activity.tvInEditMobileNo.setText(mobileNo);
        if (amount != null) {
            activity.tvInEditAmount.setText(amount);
        }
        activity.tvInEditRemarks.setText("cash");
        activity.btnSubmit.performClick();
        idle();
    }

    /** Runs the card reader the screen started and hands its result back, as the system would. */
    private void runCardReader() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The reader is started only after the screen's request to the server comes back, and a
        // refusal starts nothing at all. That is why the helper waits instead of reading the
        // intent at once.
        TestSupport.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MicroAtmLoginScreen.class.getName(), started.intent.getComponent().getClassName());
        // Only create is run on the reader, so the result read next is whatever the reader set
        // during onCreate.
        MicroAtmLoginScreen reader = Robolectric.buildActivity(MicroAtmLoginScreen.class, started.intent).create().get();
        // receiveResult hands the code and intent to the screen's onActivityResult, in the same
        // way the system returns a finished activity's result.
        shadow.receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private String error(int stringRes) {
        return activity.getString(stringRes);
    }

    @Test
    public void withdrawalLowersTheCardBalanceThatAnEnquiryThenShows() throws Exception {
        submit(activity.rbtnWithdrawal, "9876543210", "500");
        runCardReader();
        String rs = activity.getString(R.string.Rs_Symbol);
        // The expected balance is the rupee symbol followed by OPENING_BALANCE minus 500. The
        // later enquiry must show the same string, which proves the withdrawal was kept.
        String balance = rs + (MicroAtmLoginScreen.OPENING_BALANCE - 500);
        assertEquals(View.VISIBLE, activity.llBalEnquiryContainer.getVisibility());
        assertEquals("WITHDRAWAL", text(activity.tvRespTitle));
        assertEquals("Success", text(activity.tvTransStatus));
        // The amount is shown in decimal form, so "500" typed comes back as "500.0".
        assertEquals(rs + "500.0", text(activity.tvWithdrawalAmount));
        assertEquals(balance, text(activity.tvCurrentAmount));
        String txnId = text(activity.tvClientTransID);
        assertTrue(txnId.startsWith("MATM"));
        // The values of these five receipt fields vary, so the test only checks that each one is
        // non-empty.
        for (TextView shown : new TextView[]{activity.tvRRN, activity.tvTerminalId, activity.tvBankName, activity.tvCardNumber, activity.tvCardType}) {
            assertTrue(shown.getText().length() > 0);
        }
        // the result went back to the server, whose status callback now reports it
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("onSuccess checkTrans Status CallBack Data resp:").stream()
                .anyMatch(log -> log.msg.contains(txnId) && log.msg.contains("\"TransStatus\":\"Success\"")));

        // A null amount is passed because the enquiry hides the amount row, as checked next.
        submit(activity.rbtnBalEnquiry, "9876543210", null);
        assertEquals(View.GONE, activity.llAmountContainer.getVisibility());
        runCardReader();
        assertEquals("BALANCE ENQUIRY", text(activity.tvRespTitle));
        assertEquals("Success", text(activity.tvTransStatus));
        // An enquiry shows no withdrawal row, only the balance.
        assertEquals(View.GONE, activity.llWithdrawalAmtContainer.getVisibility());
        assertEquals(balance, text(activity.tvCurrentAmount));
    }

    @Test
    public void fieldsShowTheirErrorsWhileTyped() {
        // A short number raises no error while typing; the length rule is checked only on submit,
        // as the next test shows.
        activity.tvInEditMobileNo.setText("98");
        assertNull(activity.tvInLayMobileNo.getError());
        activity.tvInEditMobileNo.setText("");
        assertEquals(error(R.string.aeps_error_mobileno2), activity.tvInLayMobileNo.getError());
        activity.tvInEditAmount.setText("");
        assertEquals(error(R.string.aeps_error_amount), activity.tvInLayAmount.getError());
        // Remarks are typed and then cleared to raise the empty-remarks error, and typing again
        // clears it.
        activity.tvInEditRemarks.setText("cash");
        activity.tvInEditRemarks.setText("");
        assertEquals(error(R.string.bbps_enter_remarks), activity.tvInLayRemarks.getError());
        activity.tvInEditRemarks.setText("cash");
        assertNull(activity.tvInLayRemarks.getError());
    }

    @Test
    public void wrongMobileOrAmountBelow100StartsNothing() {
        // A five-digit number gives the mobileno1 error, while an empty field gives mobileno2.
        submit(activity.rbtnWithdrawal, "98765", "500");
        assertEquals(error(R.string.aeps_error_mobileno1), activity.tvInLayMobileNo.getError());
        // 99 is rejected on submit, which places the lower limit at 100.
        submit(activity.rbtnWithdrawal, "9876543210", "99");
        assertEquals(error(R.string.matm_enter_amount1), activity.tvInLayAmount.getError());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void refusedReferenceNumberShowsTheServerMessage() throws Exception {
        // The stub refuses a reference number for 1234567890 with an "Invalid mobile number"
        // message. The wait allows for no dialog yet, or for one whose message view is missing.
        submit(activity.rbtnWithdrawal, "1234567890", "500");
        TestSupport.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains("Invalid mobile number");
        });
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
