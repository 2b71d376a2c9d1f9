/*
 * Tests the Samasta branch screen of the CMS SDK under Robolectric on SDK 35, reaching it through
 * CmsHost's login and corporate list. One path scans a cash-drop QR code, confirms the amount in a
 * popup and returns the drop's transaction id to the host. Another looks up a token in customer
 * mode, types the mobile number and moves through the OTP screen to the success or failure screen.
 * The rest check centre lookup, field alerts, empty server answers and an expired session.
 * payToken and submitOtp chain the screens with CmsHost.follow, which fails if a different screen
 * opens.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvoria.TestSupport;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.CmsBackend;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CmsSamastaBranchScreenTest {

    /**
     * The token flow types this number, and the stub's OTP for it is looked up by the same number.
     */
    private static final String MOBILE = "9876543210";

    @Before
    public void setUp() throws Exception {
        CmsHost.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Validation and server errors are shown as AlertDialogs, so their text is read from the most
     * recent one.
     */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Customer mode, token looked up, mobile typed, Next: the OTP screen. */
    private static CmsOtpScreen payToken(CmsSamastaBranchScreen samasta) throws Exception {
        samasta.findViewById(R.id.rb_customer).performClick();
        type(samasta, R.id.et_token_id, "TK1001");
        samasta.findViewById(R.id.iv_go_token).performClick();
        // The amount appears only once the token lookup has answered. The stub maps TK1001 to
        // branch B12 and 1500.
        TestSupport.waitUntil(() -> text(samasta, R.id.tv_cust_amt).length() > 0);
        assertEquals("B12", text(samasta, R.id.tv_branch_id_token));
        assertEquals("Rs. 1500", text(samasta, R.id.tv_cust_amt));
        type(samasta, R.id.et_mobile, MOBILE);
        samasta.findViewById(R.id.btn_next).performClick();
        return CmsHost.follow(samasta, CmsOtpScreen.class);
    }

    /**
     * Success and failure both land on CmsSuccessScreen, so this helper serves both outcomes.
     */
    private static CmsSuccessScreen submitOtp(CmsOtpScreen otpScreen, String otp) throws Exception {
        type(otpScreen, R.id.et_otp, otp);
        otpScreen.findViewById(R.id.btn_submit).performClick();
        return CmsHost.follow(otpScreen, CmsSuccessScreen.class);
    }

    @Test
    public void scannedQrShowsItsAmountThenConfirmedDropReturnsToTheHost() throws Exception {
        CmsSamastaBranchScreen samasta = CmsHost.corporate(CmsSamastaBranchScreen.class, "Samasta");
        assertEquals("Samasta", text(samasta, R.id.tv_screen_name));
        // The payload arrives as the scanner's SCAN_RESULT extra. The popup it raises shows the
        // amount in Indian digit grouping, 12,34,567.00.
        CmsHost.scan(samasta, R.id.btn_scan, "CD-326-0002");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Cash drop amount 12,34,567.00. Do you want to confirm this cash drop?",
                ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());

        popup.findViewById(R.id.btn_yes).performClick();
        TestSupport.waitUntil(() -> text(samasta, R.id.tv_status).length() > 0);
        assertEquals("Status : Dropped", text(samasta, R.id.tv_status));
        assertEquals("Drop Amount : 12,34,567.00", text(samasta, R.id.tv_amount));
        // OK finishes with TRANS_STATUS true and TXN_ID set to the merchant transaction id held in
        // Globals.cmsResponse.
        samasta.findViewById(R.id.btn_ok).performClick();
        assertTrue(samasta.isFinishing());
        Intent result = shadowOf(samasta).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals(Globals.cmsResponse.getData().getMerchantTxnId(), result.getStringExtra("TXN_ID"));
    }

    /** The service answers the drop, then the amount lookup, with no body (404): each shows the error. */
    @Test
    public void dropOrAmountWithNoAnswerShowsNoResponse() throws Exception {
        CmsSamastaBranchScreen samasta = CmsHost.corporate(CmsSamastaBranchScreen.class, "Samasta");
        // Only the drop request is emptied at first, so the amount lookup still answers and the
        // popup appears for yes to be pressed.
        StubServer.current.cms("api/uber/cms/collectCash/bcRequest/v2", (body, ex) -> null);
        CmsHost.scan(samasta, R.id.btn_scan, "CD-326-0002");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The wait checks for the SDK's own CustomDialogRnfi, because other dialogs may already be
        // showing.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialogRnfi);
        assertEquals(samasta.getString(R.string.response_null), alert());
        samasta.findViewById(R.id.btn_ok).performClick();
        // After a failed drop, OK leaves the screen open.
        assertFalse(samasta.isFinishing());

        // Clearing the recorded dialogs stops the next wait from matching the first error dialog.
        ShadowAlertDialog.reset();
        // With the amount lookup emptied, the error shows straight after the scan and no popup
        // needs confirming.
        StubServer.current.cms("api/uber/cms/collectCash/amountDropped", (body, ex) -> null);
        CmsHost.scan(samasta, R.id.btn_scan, "CD-326-0002");
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialogRnfi);
        assertEquals(samasta.getString(R.string.response_null), alert());
    }

    @Test
    public void tokenPaidWithTheStubsOtpReturnsSuccessAndTheTransactionId() throws Exception {
        CmsOtpScreen otpScreen = payToken(CmsHost.corporate(CmsSamastaBranchScreen.class, "Samasta"));
        assertTrue(otpScreen.getIntent().getBooleanExtra("IS_CUSTOMER", false));
        // The test asks the stub for the OTP it generated for the number, so a correct OTP is
        // submitted.
        CmsSuccessScreen success = submitOtp(otpScreen, CmsBackend.otpSentTo(MOBILE));
        String message = text(success, R.id.tv_status_msg);
        // The message includes a time, so only its fixed start and its ending with the transaction
        // id are compared.
        assertTrue(message, message.startsWith("Successful deposit of Rs.1,500 to MER620A for Samasta by Lakshmi Devi on "));
        assertTrue(message, message.endsWith("\nCMS Txn ID " + Globals.fingpayTransactionId));
        // Success plays the msgs sound, and a failure plays beep instead, as the next test shows.
        assertEquals(R.raw.msgs, MyFirebaseMessagingService.getLastPlayAudio());

        // Print receipt closes the screen with RESULT_OK, status true, the transaction id and a
        // timestamp.
        success.findViewById(R.id.btn_print_receipt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        Intent result = shadowOf(success).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals(Globals.fingpayTransactionId, result.getStringExtra("TXN_ID"));
        assertTrue(result.hasExtra("TRANS_TIMESTAMP"));
    }

    @Test
    public void wrongOtpShowsTheFailureAndBackReturnsStatusFalse() throws Exception {
        CmsOtpScreen otpScreen = payToken(CmsHost.corporate(CmsSamastaBranchScreen.class, "Samasta"));
        CmsSuccessScreen failure = submitOtp(otpScreen, "wrong");
        assertEquals("Invalid OTP", text(failure, R.id.tv_status_msg));
        // getCreatedFromResId proves the failure icon comes from cancle_icon.
        assertEquals(R.drawable.cancle_icon,
                shadowOf(((ImageView) failure.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.beep, MyFirebaseMessagingService.getLastPlayAudio());

        // Back also returns RESULT_OK; the outcome is carried in TRANS_STATUS false and MESSAGE.
        failure.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(failure).getResultCode());
        Intent result = shadowOf(failure).getResultIntent();
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertEquals("Invalid OTP", result.getStringExtra("MESSAGE"));
    }

    @Test
    public void centerAndBranchLookupOpensTheCenterScreen() throws Exception {
        CmsSamastaBranchScreen samasta = CmsHost.corporate(CmsSamastaBranchScreen.class, "Samasta");
        samasta.findViewById(R.id.rb_customer).performClick();
        // Customer mode is chosen before centre so that the centre fields are the ones used. A
        // centre number and branch id open the centre screen with CENTER_ID.
        samasta.findViewById(R.id.rb_center).performClick();
        type(samasta, R.id.et_center_number, "C34");
        type(samasta, R.id.et_branch_id, "B12");
        samasta.findViewById(R.id.btn_next).performClick();
        // next is used instead of follow because only the intent is checked and the centre screen
        // is not built.
        Intent center = CmsHost.next(samasta);
        assertEquals(CmsSamastaCenterScreen.class.getName(), center.getComponent().getClassName());
        assertEquals("C34", center.getStringExtra("CENTER_ID"));
    }

    @Test
    public void eachFieldRuleShowsItsAlert() throws Exception {
        // The screen is built without a launch intent or login, since every rule here raises its
        // alert before any request is sent.
        CmsSamastaBranchScreen samasta = Robolectric.buildActivity(CmsSamastaBranchScreen.class).setup().get();
        samasta.findViewById(R.id.rb_customer).performClick();
        // An empty token id gives the valid_token_id alert.
        samasta.findViewById(R.id.iv_go_token).performClick();
        assertEquals(samasta.getString(R.string.valid_token_id), alert());

        samasta.findViewById(R.id.rb_center).performClick();
        samasta.findViewById(R.id.btn_next).performClick();
        assertEquals(samasta.getString(R.string.valid_center_num), alert());
        type(samasta, R.id.et_center_number, "C34");
        samasta.findViewById(R.id.btn_next).performClick();
        assertEquals(samasta.getString(R.string.valid_branch_id), alert());

        samasta.findViewById(R.id.rb_token).performClick();
        // The token response is set directly and parsed by Gson, which accepts unquoted names and
        // values. This makes the token count as looked up, so the nine-digit mobile reaches the
        // mobile rule.
        Globals.samastaTokenResponse = new Gson().fromJson("{status:true,data:{tokenID:TK1,depositAmount:10}}",
                SamastaTokenResponse.class);
        type(samasta, R.id.et_mobile, "987654321");
        samasta.findViewById(R.id.btn_next).performClick();
        assertEquals(samasta.getString(R.string.valid_mobile), alert());
    }

    @Test
    public void expiredSessionShowsTheServerMessageAndOkClosesTheScreen() throws Exception {
        CmsSamastaBranchScreen samasta = CmsHost.corporate(CmsSamastaBranchScreen.class, "Samasta");
        // Restarting the stub after login drops the session, so the scan's request is refused as
        // expired.
        TestSupport.startStub();
        CmsHost.scan(samasta, R.id.btn_scan, "CD-326-0001");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof CustomDialogRnfi);
        assertEquals("Session expired, please login again", alert());
        // The positive button of the session alert finishes the screen, and the wait allows for
        // that to happen asynchronously.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(samasta::isFinishing);
    }
}
