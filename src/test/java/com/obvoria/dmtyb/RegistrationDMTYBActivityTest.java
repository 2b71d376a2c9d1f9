/*
 * Drives the sender registration and profile screens through Robolectric against the stub server.
 * The first test registers a number, picks a pin code from the suggestion list and confirms the
 * success dialog. It then logs in with the same number, edits the address and pin code from the
 * dashboard, and checks that a fresh login returns the new values. The second test shows that an
 * empty pin code stops the submit with a field error. The static helpers form and pressOk have
 * package access, so other tests in the package can call them.
 */
package com.obvoria.dmtyb;

import static com.obvoria.TestSupport.waitUntil;
import static com.obvoria.dmtyb.LoginDMTYBActivityTest.latestMessage;
import static com.obvoria.dmtyb.LoginDMTYBActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.dmtyb.gson.resp.DMTYBLoginResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationDMTYBActivityTest {

    /**
     * The stub is started before any activity is built, because the screens send requests to it as
     * soon as they are set up.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
    }

    /** Runs what the last click posted: ButterKnife's debounce re-enables clicks through the main looper. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the latest dialog's positive button; the dialog calls its listener through the main looper. */
    static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the form through create, start and resume, with the mobile number passed as the
     * "mobileNo" extra. It fills only name and address, so each test chooses how to fill pin code,
     * city and state.
     */
    static RegistrationDMTYBActivity form(String mobile) {
        Intent intent = new Intent().putExtra("mobileNo", mobile);
        RegistrationDMTYBActivity form = Robolectric.buildActivity(RegistrationDMTYBActivity.class, intent).setup().get();
        form.tvInEditName.setText("Asha Verma");
        form.tvInEditAddress.setText("3 Hill Road");
        return form;
    }

    @Test
    public void registerLogInAndEditProfile() throws Exception {
        RegistrationDMTYBActivity form = form("9000011111");
        assertEquals("9000011111", form.tvInEditMobileNo.getText().toString());
        form.tvInEditPinCode.setText("411");
        // Typing "411" starts a pin-code lookup, and the answer arrives later, so waitUntil polls
        // until the adapter holds the three suggestions.
        waitUntil(() -> form.pinCodeListAdapter.getCount() == 3);
        assertEquals(View.VISIBLE, form.lvPinCode.getVisibility());
        // Picks position 2, the third suggestion. The asserts show that this fills pin code
        // 411038, city and state, and hides the list again.
        form.lvPinCode.performItemClick(null, 2, 2);
        assertEquals("411038", form.tvInEditPinCode.getText().toString());
        assertEquals("Pune", form.tvInEditCity.getText().toString());
        assertEquals("Maharashtra", form.tvInEditState.getText().toString());
        assertEquals(View.GONE, form.lvPinCode.getVisibility());
        form.btnProceed.performClick();
        waitUntil(() -> "Sender registered successfully".equals(latestMessage()));
        pressOk();
        // Pressing OK on the success dialog closes the form.
        assertTrue(form.isFinishing());

        // The name on the dashboard comes from the login answer, so it shows that the registration
        // was stored.
        DashboardDMTYBActivity dashboard = Robolectric.buildActivity(DashboardDMTYBActivity.class, login("9000011111")).setup().get();
        // The empty-list message appears only once the dashboard's load has answered, so the
        // checks below wait for it.
        waitUntil(() -> dashboard.tvEmptyListError.getVisibility() == View.VISIBLE);
        assertEquals("Asha Verma", dashboard.tvName.getText().toString());
        dashboard.ivEditProfile.performClick();
        // The edit screen is started for a result, and its intent carries the profile that fills
        // the fields checked next.
        Intent edit = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        EditProfileDMTYBActivity profile = Robolectric.buildActivity(EditProfileDMTYBActivity.class, edit).setup().get();
        assertEquals("3 Hill Road", profile.tvInEditAddress.getText().toString());
        assertEquals("411038", profile.tvInEditPinCode.getText().toString());
        profile.tvInEditAddress.setText("7 New Lane");
        profile.tvInEditPinCode.setText("560");
        // the form's own pin code is searched first; wait for the answer to what was typed
        waitUntil(() -> profile.pinCodeAdapter.getCount() == 1 && "Bengaluru".equals(profile.pinCodeAdapter.getItem(0).City));
        assertEquals(View.VISIBLE, profile.lvPinCode.getVisibility());
        profile.lvPinCode.performItemClick(null, 0, 0);
        assertEquals("Bengaluru", profile.tvInEditCity.getText().toString());
        profile.btnProceed.performClick();
        waitUntil(() -> "Profile updated successfully".equals(latestMessage()));
        pressOk();
        // RESULT_OK tells the dashboard that the profile changed.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // A new login reads the stored profile: pin code 560001 comes from the suggestion picked
        // at position 0, and state Karnataka is filled in with it.
        DMTYBLoginResp next = (DMTYBLoginResp) login("9000011111").getSerializableExtra("dmtYBLoginResp");
        assertEquals("7 New Lane", next.senderaddress);
        assertEquals("560001", next.pincode);
        assertEquals("Karnataka", next.state);
    }

    @Test
    public void emptyPinCodeShowsFieldErrorAndSendsNothing() throws Exception {
        RegistrationDMTYBActivity form = form("9000022222");
        form.tvInEditCity.setText("Pune");
        form.tvInEditState.setText("Maharashtra");
        form.btnProceed.performClick();
        // The error is set on the pin-code layout, not on the edit text.
        assertEquals(form.getString(R.string.dmt_enter_pin_code), form.tvInLayPinCode.getError().toString());
        // Any pending request is answered first, so a null latest message shows that the click
        // sent nothing that led to a dialog.
        TestSupport.answerApiCalls();
        assertNull(latestMessage());
    }
}
