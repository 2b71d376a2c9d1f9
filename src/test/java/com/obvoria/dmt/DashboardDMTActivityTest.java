/*
 * Runs the money transfer dashboard against the stub server: each test signs in, logs the sender
 * in over HTTP, and opens the dashboard with the login data the stub returns. The static helpers
 * open, pay, message and tap are shared with the transaction history tests, so they and the stub's
 * data (three recipients, a 25000 limit) are relied on there too. Payments go through the pay
 * dialog and a mode picker, and results arrive as message dialogs that the tests wait for and
 * confirm.
 */
package com.obvoria.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.dmt.gson.resp.DMTLoginResp;
import com.obvoria.utils.Constant;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardDMTActivityTest {

    /**
     * Sender mobile number the stub knows; the history tests also search by it.
     */
    static final String SENDER = "9876543210";

    /**
     * Fresh dashboard from setUp, with its three recipients already loaded.
     */
    DashboardDMTActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
        TestSupport.signIn();
        activity = open();
    }

    /** Logs the stub's sender in as the caller of the dashboard would, and starts the dashboard with it. */
    static DashboardDMTActivity open() throws Exception {
        // Posts straight to the stub's login endpoint to get real login data for the dashboard's
        // Intent, without going through a login screen.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + "GetDMTLogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"MobileNo\":\"" + SENDER + "\"}").getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardDMTActivity.class)
                .putExtra("dmpLoginData", new Gson().fromJson(body, DMTLoginResp.class).Response.get(0).dmtResponseMsg.dmpLoginData);
        DashboardDMTActivity a = Robolectric.buildActivity(DashboardDMTActivity.class, intent).setup().get();
        // The recipient list loads after setup, so this waits until all three stub rows are in the
        // adapter.
        TestSupport.waitUntil(() -> a.lvBeneficiary.getAdapter().getCount() == 3);
        return a;
    }

    /** Opens the pay dialog of a row, picks the mode from its dialog, types the amount and taps Pay Now. */
    static Dialog pay(DashboardDMTActivity a, int row, String mode, String amount) throws Exception {
        // An item click with a null view still reaches the list's item click listener, which opens
        // the pay dialog.
        a.lvBeneficiary.performItemClick(null, row, row);
        // Captured before the mode picker opens, since the picker then becomes the latest dialog.
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.tvInEditPaymentMode).performClick();
        // Any mode other than IMPS picks NEFT.
        TextView option = ShadowDialog.getLatestDialog().findViewById(mode.equals("IMPS") ? R.id.tvIMPS : R.id.tvNEFT);
        option.performClick();
        TestSupport.waitUntil(() -> true);
        ((TextView) payDialog.findViewById(R.id.tvInEditAmount)).setText(amount);
        // Pay Now is tapped last, after mode and amount are set; the dialog is returned so callers
        // can check whether it closed.
        payDialog.findViewById(R.id.btnPayNow).performClick();
        return payDialog;
    }

    /** Waits for the app's message dialog that holds the text, and returns it. */
    static AlertDialog message(String text) throws Exception {
        // Matches only a showing AlertDialog whose message contains the text, so an older dialog
        // or one with other text does not end the wait.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void tap(AlertDialog dialog, int which) throws Exception {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE.
        dialog.getButton(which).performClick();
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void paymentLowersTheAvailableLimitAfterConfirming() throws Exception {
        assertEquals("Ravi Kumar", activity.tvName.getText().toString());
        assertEquals(SENDER, activity.tvMobileNo.getText().toString());
        assertEquals("Non-KYC", activity.tvKYCStatus.getText().toString());
        // Available limit before any payment, as the stub sends it.
        assertEquals("₹25000", activity.tvTransLimit.getText().toString());

        Dialog payDialog = pay(activity, 0, "IMPS", "500");
        // A valid amount closes the pay dialog before the result message appears.
        assertFalse(payDialog.isShowing());
        tap(message("IMPS successful"), DialogInterface.BUTTON_POSITIVE);

        // The available limit drops by the paid amount, 25000 - 500 = 24500, and updates
        // asynchronously, hence the wait.
        TestSupport.waitUntil(() -> activity.tvTransLimit.getText().toString().equals("₹24500"));
        // The monthly figure stays at 25000.
        assertEquals("₹25000", activity.tvMonthlyLimit.getText().toString());
    }

    @Test
    public void amountOutsideItsBoundsIsRefusedWithTheFieldError() throws Exception {
        // An empty amount gives the first error; 99 and 25001 both fall outside the allowed range
        // and give the second.
        String[] amounts = {"", "99", "25001"};
        int[] errors = {R.string.dmt_error_amount1, R.string.dmt_error_amount2, R.string.dmt_error_amount2};
        for (int i = 0; i < amounts.length; i++) {
            Dialog payDialog = pay(activity, 0, "NEFT", amounts[i]);
            TestSupport.waitUntil(() -> true);
            // A refused amount leaves the pay dialog open with the error on its field.
            assertTrue(payDialog.isShowing());
            TextInputLayout layout = payDialog.findViewById(R.id.tvInLayAmount);
            assertEquals(activity.getString(errors[i]), "" + layout.getError());
            // Cancel closes the dialog so the next round's item click opens a new one.
            payDialog.findViewById(R.id.btnCancel).performClick();
            TestSupport.waitUntil(() -> !payDialog.isShowing());
        }
        // No refused amount changed the limit.
        assertEquals("₹25000", activity.tvTransLimit.getText().toString());
    }

    @Test
    public void failedPaymentShowsTheBankMessageAndKeepsTheLimit() throws Exception {
        // The stub fails payments to the third recipient (row 2) with a bank message.
        pay(activity, 2, "IMPS", "700");
        AlertDialog failed = message("account is closed");
        // The failure dialog carries the generic message title.
        assertEquals(activity.getString(R.string.message), ((TextView) failed.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        tap(failed, DialogInterface.BUTTON_POSITIVE);
        assertEquals("₹25000", activity.tvTransLimit.getText().toString());
    }

    @Test
    public void deletingARecipientAfterConfirmationRemovesItFromTheList() throws Exception {
        // Builds row 1's view directly from the adapter so its delete icon can be clicked.
        View row = activity.lvBeneficiary.getAdapter().getView(1, null, activity.lvBeneficiary);
        row.findViewById(R.id.ivDelete).performClick();
        // The first dialog asks for confirmation and the second reports the deletion; both are
        // closed with the positive button.
        tap(message(activity.getString(R.string.dmt_delete_confirm_msg)), DialogInterface.BUTTON_POSITIVE);
        tap(message("Meena Shah deleted"), DialogInterface.BUTTON_POSITIVE);

        // The list shrinks from three rows to two once the deletion is processed.
        TestSupport.waitUntil(() -> activity.lvBeneficiary.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertFalse(activity.beneficiaryAdapter.getItem(i).recipient_name.equals("Meena Shah"));
        }
    }

    @Test
    public void typingFiltersTheRecipients() throws Exception {
        // Filtering runs on each text change, so the count is checked without waiting; the search
        // text matches one recipient's details.
        activity.etSearch.setText("HDFC");
        assertEquals(1, activity.lvBeneficiary.getAdapter().getCount());
        assertEquals("Meena Shah", activity.beneficiaryAdapter.getItem(0).recipient_name);
        // Clearing the text brings back all three rows.
        activity.etSearch.setText("");
        assertEquals(3, activity.lvBeneficiary.getAdapter().getCount());
    }
}
