/*
 * Checks the transaction history screen of the money transfer flow, reached from a dashboard
 * opened with DashboardDMTActivityTest's helpers. Where a test needs one, a payment is made first;
 * then the history is opened from the dashboard's menu and searched by transaction id, by mobile
 * number or by date range, each mode chosen with a radio button. search() clears the empty view
 * before each query so the wait ends on a fresh answer. The last test follows a failed payment
 * into the status check, which starts the refund OTP screen.
 */
package com.obvoria.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransHistoryDMTActivityTest {

    /**
     * Dashboard built in setUp; payments and the history's starting Intent come from it.
     */
    DashboardDMTActivity dashboard;
    /**
     * Set only by openHistory, so a test must call it before using the screen.
     */
    TransHistoryDMTActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
        TestSupport.signIn();
        dashboard = DashboardDMTActivityTest.open();
    }

    /** Pays from the dashboard (the stub numbers the first payment DMT1001). */
    void pay(int row, String amount) throws Exception {
        DashboardDMTActivityTest.pay(dashboard, row, "IMPS", amount);
        // Waits for the result message holding the new id, so the payment is recorded before the
        // history is searched.
        DashboardDMTActivityTest.message("DMT1001");
    }

    /** Opens the history from the dashboard's menu, as the user does. */
    void openHistory() {
        shadowOf(dashboard).clickMenuItem(R.id.action_top_trans);
        // Takes the Intent the menu click started and builds the history screen from it, so any
        // extras the dashboard sets reach the screen.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        activity = Robolectric.buildActivity(TransHistoryDMTActivity.class, next).setup().get();
    }

    /** Taps search and waits for the answer (the list or the empty view's message). */
    void search() throws Exception {
        // Without this, a message left by an earlier search would end the wait at once.
        activity.emptyView.setText("");
        activity.ivSearch.performClick();
        // Either rows or a message ends the wait, so one helper serves both found and not-found
        // searches.
        TestSupport.waitUntil(() -> activity.adapter.getCount() > 0 || activity.emptyView.getText().length() > 0);
    }

    @Test
    public void findsThePaymentByIdByMobileAndByDateRange() throws Exception {
        pay(0, "500");
        openHistory();

        // Search by id is the mode in effect before any radio button is checked.
        activity.tvInEditTransID.setText("DMT1001");
        search();
        assertEquals(1, activity.adapter.getCount());
        assertEquals("500", activity.adapter.getItem(0).Amount);

        activity.rbtnMobileNo.setChecked(true);
        // Choosing mobile mode shows the mobile field.
        assertEquals(View.VISIBLE, activity.llMobileNoContainer.getVisibility());
        activity.tvInEditMobileNo.setText(DashboardDMTActivityTest.SENDER);
        search();
        assertEquals("DMT1001", activity.adapter.getItem(0).ClientTransactionID);

        activity.rbtnDate.setChecked(true);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // The range runs from yesterday to today in dd/MM/yyyy, so today's payment falls inside
        // it.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        activity.tvInEditFromDate.setText(format.format(yesterday.getTime()));
        activity.tvInEditToDate.setText(format.format(new Date()));
        search();
        assertEquals("DMT1001", activity.adapter.getItem(0).ClientTransactionID);

        // With both dates set to yesterday, today's payment falls outside the range.
        activity.tvInEditToDate.setText(format.format(yesterday.getTime()));
        activity.emptyView.setText("");
        activity.ivSearch.performClick();
        // Waits on the message alone, since an empty result never fills the adapter.
        TestSupport.waitUntil(() -> activity.emptyView.getText().length() > 0);
        assertEquals(0, activity.adapter.getCount());
        assertEquals("No transaction found", activity.emptyView.getText().toString());
    }

    @Test
    public void searchFieldRulesAndDateOrderStopTheSearch() throws Exception {
        openHistory();

        activity.ivSearch.performClick();
        // Searching with an empty id sets the id field's error.
        assertEquals(activity.getString(R.string.dmt_enter_transaction_id), "" + activity.tvInLayTransID.getError());

        activity.rbtnMobileNo.setChecked(true);
        TestSupport.waitUntil(() -> true);
        activity.ivSearch.performClick();
        assertEquals(activity.getString(R.string.yb_error_mobileno1), "" + activity.tvInLayMobileNo.getError());
        // Five digits are too few, giving the second mobile error instead of the first.
        activity.tvInEditMobileNo.setText("98765");
        TestSupport.waitUntil(() -> true);
        activity.ivSearch.performClick();
        assertEquals(activity.getString(R.string.yb_error_mobileno2), "" + activity.tvInLayMobileNo.getError());

        activity.rbtnDate.setChecked(true);
        TestSupport.waitUntil(() -> true);
        activity.ivSearch.performClick();
        assertEquals(activity.getString(R.string.yb_error_from_date), "" + activity.tvInLayFromDate.getError());
        // From date after to date: the 2nd against the 1st.
        activity.tvInEditFromDate.setText("02/03/2024");
        activity.tvInEditToDate.setText("01/03/2024");
        TestSupport.waitUntil(() -> true);
        activity.ivSearch.performClick();
        // A date order error shows in its own view, not as a field error.
        assertEquals(View.VISIBLE, activity.tvErrDate.getVisibility());
        assertEquals(activity.getString(R.string.yb_error_greater_date), activity.tvErrDate.getText().toString());

        TestSupport.waitUntil(() -> true);
        // None of the refused searches loaded rows; the empty view still shows the no-transactions
        // text.
        assertEquals(0, activity.adapter.getCount());
        assertEquals(activity.getString(R.string.dmt_no_transactions), activity.emptyView.getText().toString());
    }

    @Test
    public void statusCheckOfAFailedPaymentStartsTheRefundOtpScreen() throws Exception {
        // Row 2 is the recipient whose payments the stub fails.
        pay(2, "700");
        openHistory();
        activity.tvInEditTransID.setText("DMT1001");
        search();
        assertEquals("Failed", activity.adapter.getItem(0).Status);

        View row = activity.adapter.getView(0, null, activity.lvTransHistory);
        // Check Status asks for confirmation first, and btnYes agrees.
        row.findViewById(R.id.tvCheckStatus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // TestSupport.started picks out the started Intent that targets the OTP screen.
        Intent otp = TestSupport.started(activity, i -> OTPVerifyDMTActivity.class.getName().equals(i.getComponent().getClassName()));
        // The refund OTP is tied to the payment's client id and to the recipient id the stub
        // returns.
        assertEquals("DMT1001", otp.getStringExtra("clientTransId"));
        assertEquals("TID1001", otp.getStringExtra("recipientId"));
        assertTrue(otp.getBooleanExtra("isFromRefund", false));
        // The status check also sets this static flag, which stays set for later code in the same
        // process.
        assertTrue(Constant.DMT_OTP_SMALL_DOTS);
    }
}
