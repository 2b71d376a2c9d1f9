/*
 * Drives the flight passenger-details screen under Robolectric against the stub backend. It checks
 * the fare summary, the per-passenger form rows, the country picker, field validation and booking.
 * Each test signs in first. open then builds the activity from an intent that carries the
 * passenger counts and a fare parsed from FARE, and waits until the country list and balance have
 * arrived. fill and book complete and confirm the form. The balance is read again by opening a
 * fresh screen, so the stub's account state carries across screens within one test.
 */
package com.obvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.adapter.FlightCountryAdapter;
import com.obvoria.gson.resp.flightModule.BookFlightResp;
import com.obvoria.gson.resp.flightModule.VerifyFlightDetailRespData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlightPassengerInfoActivityTest {

    /** Fares for two adults and a child: base 11000, tax 1250.25, total 12250.25 (booked as 12250). */
    private static final String FARE = "{flightDetails:[{}],fareDetails:[{adultBaseFare:'8000',childBaseFare:'3000',"
            + "infantBaseFare:'0',adultTax:'900.25',childTax:'350',infantTax:'0',totalAmount:'%s'}]}";

    /**
     * Runs before every test, so each test starts on a stub whose balance shows 50000.00 and with
     * a signed-in session; the balance assertions depend on that starting point.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
        TestSupport.signIn();
    }

    /**
     * Counts are passed as strings, and String.format puts total into FARE's totalAmount before
     * Gson parses it into the extra the screen reads.
     */
    private static FlightPassengerInfoActivity open(String adults, String children, String infants, String total, boolean domestic) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightPassengerInfoActivity.class)
                .putExtra("adult", adults).putExtra("child", children).putExtra("infant", infants)
                .putExtra("verifyFlightDetailRespData", new Gson().fromJson(String.format(FARE, total), VerifyFlightDetailRespData.class));
        ActivityController<FlightPassengerInfoActivity> controller = Robolectric.buildActivity(FlightPassengerInfoActivity.class, intent);
        // setup() runs create, start and resume, so the domestic flag must be set on the instance
        // first or the rows would be built without it.
        controller.get().isDomesticFlight = domestic;
        FlightPassengerInfoActivity activity = controller.setup().get();
        // Both the country list and the balance come from separate answers, and tests read them
        // right away, so open returns only once both are present.
        TestSupport.waitUntil(() -> activity.countryListResp != null && activity.tvBalance.length() > 0);
        return activity;
    }

    private static FlightPassengerInfoActivity open() throws InterruptedException {
        // Two adults and a child on an international flight, matching the figures in FARE's
        // comment.
        return open("2", "1", "0", "12250.25", false);
    }

    private static View row(FlightPassengerInfoActivity activity, int pos) {
        // Rows follow passenger type order, adults first, then children, then infants, as the row
        // tests assert.
        return ((LinearLayout) activity.findViewById(R.id.llPassengerInfo)).getChildAt(pos);
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Fills a valid contact and names "First0 Last0", "First1 Last1", ... in each row. */
    private static void fill(FlightPassengerInfoActivity activity) {
        // The contact fields sit outside the passenger rows, so they are looked up from the whole
        // window.
        View root = activity.getWindow().getDecorView();
        type(root, R.id.etEmail, "agent@example.com");
        type(root, R.id.etMobileNo, "9876543210");
        type(root, R.id.etAddress, "12 Main Road");
        // Every row gets a distinct name, so no row fails the first or last name checks.
        for (int i = 0; i < ((LinearLayout) activity.findViewById(R.id.llPassengerInfo)).getChildCount(); i++) {
            type(row(activity, i), R.id.etFName, "First" + i);
            type(row(activity, i), R.id.etLName, "Last" + i);
        }
    }

    private static Intent book(FlightPassengerInfoActivity activity) throws InterruptedException {
        activity.findViewById(R.id.tvSubmit).performClick();
        // Submitting a valid form opens a confirmation alert first, and nothing is booked until
        // its positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.flight_pls_confirm_flight_seat_booking), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The lambda stores each polled start in started[0]. The wait ends either on the success
        // screen or when another dialog has replaced the confirmation, which is the error path. In
        // that case nothing was started and the method returns null.
        TestSupport.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(FlightBookSuccessActivity.class.getName())
                || ShadowDialog.getLatestDialog() != confirm);
        return started[0];
    }

    @Test
    public void showsBalanceAndFareBreakdown() throws Exception {
        FlightPassengerInfoActivity activity = open();
        assertEquals("50000.00", activity.tvBalance.getText().toString());
        // The shown figures are the sums of the per-type fields, not multiplied by counts: base
        // 8000 + 3000 + 0 = 11000.00, tax 900.25 + 350 + 0 = 1250.25.
        assertEquals("11000.00", activity.tvBaseFare.getText().toString());
        assertEquals("1250.25", activity.tvTax.getText().toString());
        // Other charges are what is left of the total: 12250.25 - 11000 - 1250.25 = 0.00.
        assertEquals("0.00", activity.tvOtherCharges.getText().toString());
        assertEquals("12250.25", activity.tvTotFare.getText().toString());
    }

    @Test
    public void buildsOneRowPerPassengerWithTitleDatesAndPassportForInternational() throws Exception {
        FlightPassengerInfoActivity activity = open("1", "1", "1", "12250.25", false);
        // Adults default to "Mr", while children and infants default to "Mstr"; on an
        // international flight every row also shows birth date and passport fields.
        String[][] expected = {{"Adult - 1", "Mr"}, {"Child - 1", "Mstr"}, {"Infant - 1", "Mstr"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(row(activity, i), R.id.tvPType));
            assertEquals(expected[i][1], text(row(activity, i), R.id.etTitle));
            assertTrue(shown(row(activity, i), R.id.llDOB) && shown(row(activity, i), R.id.llPassportNo)
                    && shown(row(activity, i), R.id.llPassportExpDate) && shown(row(activity, i), R.id.llPassportIssuingCountry));
        }
        // the adult's titles, and a date of birth from the picker
        row(activity, 0).findViewById(R.id.etTitle).performClick();
        ListView titles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, titles.getCount());
        // The adult's title list has three entries, and the third one (position 2) is "Mrs".
        titles.performItemClick(null, 2, 2);
        assertEquals("Mrs", text(row(activity, 0), R.id.etTitle));
        row(activity, 1).findViewById(R.id.etDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the field shows day-month-year,
        // 09-05-2016.
        picker.updateDate(2016, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> text(row(activity, 1), R.id.etDOB).equals("09-05-2016"));
    }

    @Test
    public void domesticRowsHidePassportAndKeepOnlyTheInfantsBirthDate() throws Exception {
        FlightPassengerInfoActivity activity = open("1", "1", "1", "12250.25", true);
        for (int i = 0; i < 3; i++) {
            // Only the infant row, at index 2, keeps the birth date; passport fields are hidden in
            // every row.
            assertEquals(i == 2, shown(row(activity, i), R.id.llDOB));
            assertTrue(!shown(row(activity, i), R.id.llPassportNo) && !shown(row(activity, i), R.id.llPassportExpDate)
                    && !shown(row(activity, i), R.id.llPassportIssuingCountry));
        }
    }

    @Test
    public void countryPickerListsStubCountriesSortedAndSearches() throws Exception {
        FlightPassengerInfoActivity activity = open();
        activity.findViewById(R.id.etCountry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        FlightCountryAdapter adapter = (FlightCountryAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).countryName);
        }
        // The picker's adapter lists the stub's countries sorted by name.
        assertEquals(Arrays.asList("Bangladesh", "India", "Malaysia", "Nepal", "Oman", "Qatar", "Singapore", "Sri Lanka",
                "Thailand", "United Arab Emirates"), names);

        ((EditText) dialog.findViewById(R.id.etSearch)).setText("LAN");
        // The search ignores case, so "LAN" matches "Sri Lanka" and "Thailand" and nothing else.
        TestSupport.waitUntil(() -> adapter.getCount() == 2);
        assertEquals("Sri Lanka", adapter.getItem(0).countryName);
        // Position 1 in the filtered list is Thailand, which shows that a pick maps to the
        // filtered rows and not to the full list.
        list.performItemClick(null, 1, 1);
        assertEquals("Thailand", text(activity.getWindow().getDecorView(), R.id.etCountry));
        assertTrue(!dialog.isShowing());
        // Once the dialog closes, the adapter goes back to all ten countries.
        TestSupport.waitUntil(() -> adapter.getCount() == 10);
    }

    @Test
    public void bookingTwoAdultsAndAChildReachesSuccessAndLowersTheBalance() throws Exception {
        FlightPassengerInfoActivity activity = open();
        fill(activity);
        Intent success = book(activity);
        BookFlightResp resp = (BookFlightResp) success.getSerializableExtra("response");
        // All three passengers are booked under a single ticket response.
        assertEquals(1, resp.BookTicketResponses.BookTicketResponse.size());
        FlightBookSuccessActivity confirmation = Robolectric.buildActivity(FlightBookSuccessActivity.class, success).setup().get();
        assertTrue(text(confirmation.getWindow().getDecorView(), R.id.tvBookingDetails).contains("BookingId: FB1001"));

        // A new screen reads the balance again from the stub: 50000.00 - 12250 = 37750.00.
        assertEquals("37750.00", open().tvBalance.getText().toString());
    }

    @Test
    public void eachContactAndPassengerCheckShowsItsErrorAndBooksNothing() throws Exception {
        FlightPassengerInfoActivity activity = open();
        fill(activity);
        View root = activity.getWindow().getDecorView();
        // Each case lists the view holding the field, the field id, a bad value, the view holding
        // the error label, the label id and the expected message string. Row 2 is the child, and
        // "Al" and "Li" are two-letter names that the minimum-length checks reject.
        Object[][] cases = {
                {root, R.id.etEmail, "agent@example", root, R.id.tvErrEmail, R.string.flight_enter_valid_email},
                {root, R.id.etMobileNo, "987654321", root, R.id.tvErrMobileNo, R.string.flight_enter_valid_mobile_number},
                {root, R.id.etAddress, "", root, R.id.tvErrAddress, R.string.flight_enter_address},
                {row(activity, 2), R.id.etFName, "", row(activity, 2), R.id.tvErrPName, R.string.flight_enter_first_name},
                {row(activity, 0), R.id.etFName, "Al", row(activity, 0), R.id.tvErrPName, R.string.flight_enter_min_first_name},
                {row(activity, 1), R.id.etLName, "", row(activity, 1), R.id.tvErrPName, R.string.flight_enter_last_name},
                {row(activity, 1), R.id.etLName, "Li", row(activity, 1), R.id.tvErrPName, R.string.flight_enter_nin_last_name},
        };
        // A failed check must not open the confirmation dialog, so the latest dialog has to stay
        // this one.
        Dialog before = ShadowDialog.getLatestDialog();
        for (Object[] c : cases) {
            EditText field = ((View) c[0]).findViewById((Integer) c[1]);
            String good = field.getText().toString();
            field.setText((String) c[2]);
            activity.findViewById(R.id.tvSubmit).performClick();
            assertTrue(shown((View) c[3], (Integer) c[4]));
            assertEquals(activity.getString((Integer) c[5]), text((View) c[3], (Integer) c[4]));
            assertSame(before, ShadowDialog.getLatestDialog());
            // Restoring the good value means each later case fails on exactly one check.
            field.setText(good);
        }
    }

    @Test
    public void bookingErrorShowsItsDescriptionAndStaysOnTheScreen() throws Exception {
        // A total of 60000 exceeds the 50000 balance, which makes the stub refuse the booking.
        FlightPassengerInfoActivity activity = open("2", "1", "0", "60000", false);
        fill(activity);
        // The refusal arrives as a dialog instead of the success screen, so book returns null.
        assertNull(book(activity));
        assertEquals("Insufficient balance", message(ShadowDialog.getLatestDialog()));
        // The refused booking leaves the stub's balance untouched.
        assertEquals("50000.00", open().tvBalance.getText().toString());
    }
}
