/*
 * Tests the second money transfer dashboard, opened with the Intent that
 * LoginDMTYBActivityTest.login captures from the real login screen. Each test logs in a sender
 * number the stub knows, waits for the beneficiary list, then drives the beneficiary dialog, the
 * disable and enable flow through an OTP screen, or the pay dialog. Confirmations are accepted
 * with RegistrationDMTYBActivityTest.pressOk and results read with latestMessage. Two senders are
 * used, one verified and one not, and their amount limits differ.
 */
package com.obvoria.dmtyb;

import static com.obvoria.TestSupport.waitUntil;
import static com.obvoria.dmtyb.LoginDMTYBActivityTest.latestMessage;
import static com.obvoria.dmtyb.LoginDMTYBActivityTest.login;
import static com.obvoria.dmtyb.RegistrationDMTYBActivityTest.pressOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvoria.R;
import com.obvoria.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardDMTYBActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
    }

    /** Runs what the last click posted: ButterKnife's debounce re-enables clicks through the main looper. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through the login screen, builds the dashboard from the Intent it started, and
     * returns once at least one beneficiary is loaded.
     */
    static DashboardDMTYBActivity dashboard(String mobile) throws Exception {
        DashboardDMTYBActivity d = Robolectric.buildActivity(DashboardDMTYBActivity.class, login(mobile)).setup().get();
        waitUntil(() -> d.beneficiaryAdapter.getCount() > 0);
        return d;
    }

    /** Taps a verified beneficiary, then "send money": the pay dialog. */
    static Dialog payDialog(DashboardDMTYBActivity d, int position) {
        // Tapping a verified row opens an action dialog; its send money button then opens the pay
        // dialog, which becomes the latest dialog.
        d.lvBeneficiary.performItemClick(null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSendMoney).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the amount, taps Pay Now and returns the amount field's error; null means the amount
     * passed the checks.
     */
    static String amountError(Dialog pay, String amount) {
        ((TextInputEditText) pay.findViewById(R.id.tvInEditAmount)).setText(amount);
        pay.findViewById(R.id.btnPayNow).performClick();
        CharSequence error = ((TextInputLayout) pay.findViewById(R.id.tvInLayAmount)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void showsSenderLimitsAndFiltersBeneficiaries() throws Exception {
        DashboardDMTYBActivity d = dashboard("9876543210");
        assertEquals("Ravi Kumar", d.tvName.getText().toString());
        assertEquals("9876543210", d.tvMobileNo.getText().toString());
        // Amounts print as doubles, hence the trailing .0.
        assertEquals("₹5000.0", d.tvTransLimit.getText().toString());
        assertEquals("₹200000.0", d.tvMonthlyLimit.getText().toString());
        assertEquals("Verify", d.tvKYCStatus.getText().toString());
        assertEquals(3, d.beneficiaryAdapter.getCount());
        // Filtering runs on each text change; this lower-case search leaves one beneficiary.
        d.etSearch.setText("canara");
        assertEquals(1, d.beneficiaryAdapter.getCount());
        assertEquals("Meena Joshi", d.beneficiaryAdapter.getItem(0).BeneficiaryName);
        d.etSearch.setText("");
        assertEquals(3, d.beneficiaryAdapter.getCount());
    }

    @Test
    public void unverifiedBeneficiaryOpensOtp() throws Exception {
        DashboardDMTYBActivity d = dashboard("9876543210");
        // Row 1 is not verified, so tapping it starts the OTP screen for a result instead of
        // opening the action dialog.
        d.lvBeneficiary.performItemClick(null, 1, 1);
        Intent otp = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(OTPVerifyDMTYBActivity.class.getName(), otp.getComponent().getClassName());
        // The OTP screen gets the beneficiary to verify by its receiver id.
        assertEquals("YBB2", otp.getStringExtra("receiverId"));
    }

    @Test
    public void validatesAccountAfterConfirmation() throws Exception {
        DashboardDMTYBActivity d = dashboard("9876543210");
        d.lvBeneficiary.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnVerifyAcc).performClick();
        // Accepts the confirmation so the validation request is sent.
        pressOk();
        waitUntil(() -> "Account validated: Anita Sharma".equals(latestMessage()));
        // The row's VerifyStatus turns to "1" once validated, and the reopened dialog's verify
        // button is then disabled.
        waitUntil(() -> "1".equals(d.beneficiaryAdapter.getItem(0).VerifyStatus));
        d.lvBeneficiary.performItemClick(null, 0, 0);
        assertTrue(!ShadowDialog.getLatestDialog().findViewById(R.id.btnVerifyAcc).isEnabled());
    }

    @Test
    public void disablesAndEnablesAfterConfirmation() throws Exception {
        DashboardDMTYBActivity d = dashboard("9876543210");
        // The toggle sits on the row view, so the row is built from the adapter to click it.
        d.beneficiaryAdapter.getView(0, null, d.lvBeneficiary).findViewById(R.id.tvEnableDisable).performClick();
        pressOk();
        // Disabling goes through an OTP screen; returning RESULT_OK as that screen would turns the
        // row's IS_BENEVERIFIED to "2".
        Intent otp = TestSupport.started(d, i -> i.getBooleanExtra("isDeleteBeneOTP", false));
        shadowOf(d).receiveResult(otp, Activity.RESULT_OK, null);
        waitUntil(() -> "2".equals(d.beneficiaryAdapter.getItem(0).IS_BENEVERIFIED));

        // The same toggle on the disabled row goes the other way: it asks for the active OTP and
        // the flag returns to "1".
        d.beneficiaryAdapter.getView(0, null, d.lvBeneficiary).findViewById(R.id.tvEnableDisable).performClick();
        pressOk();
        otp = TestSupport.started(d, i -> i.getBooleanExtra("isActiveBeneOTP", false));
        shadowOf(d).receiveResult(otp, Activity.RESULT_OK, null);
        waitUntil(() -> "1".equals(d.beneficiaryAdapter.getItem(0).IS_BENEVERIFIED));
    }

    @Test
    public void payingRaisesMonthTotal() throws Exception {
        DashboardDMTYBActivity d = dashboard("9876543210");
        Dialog pay = payDialog(d, 0);
        pay.findViewById(R.id.tvInEditPaymentMode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvIMPS).performClick();
        // A null error means 1000 passed and the IMPS payment was sent.
        assertEquals(null, amountError(pay, "1000"));
        waitUntil(() -> latestMessage() != null && latestMessage().startsWith("Transaction successful, IMPS"));
        // The shown figure rises by the paid amount: 5000.0 + 1000 = 6000.0.
        waitUntil(() -> "₹6000.0".equals(d.tvTransLimit.getText().toString()));
    }

    @Test
    public void amountBoundsFollowKyc() throws Exception {
        DashboardDMTYBActivity verified = dashboard("9876543210");
        Dialog pay = payDialog(verified, 0);
        // For the verified sender both 99 and 49751 fall outside the range and give the same third
        // error.
        String between49750 = verified.getString(R.string.dmt_error_amount3);
        assertEquals(between49750, amountError(pay, "99"));
        assertEquals(between49750, amountError(pay, "49751"));
        assertTrue(pay.isShowing());

        DashboardDMTYBActivity unverified = dashboard("9123456780");
        pay = payDialog(unverified, 0);
        // The unverified sender's cap is lower: 25001 fails with the second error, and the dialog
        // stays open.
        assertEquals(unverified.getString(R.string.dmt_error_amount2), amountError(pay, "25001"));
        assertTrue(pay.isShowing());
        // The unverified sender's figure starts at 0.0.
        assertEquals("₹0.0", unverified.tvTransLimit.getText().toString());
    }
}
