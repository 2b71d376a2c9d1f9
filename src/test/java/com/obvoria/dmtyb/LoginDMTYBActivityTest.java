/*
 * Tests the login screen of the second money transfer flow against the stub; the screen sends the
 * login request by itself once a ten-digit number is typed. The static helpers typeNumber, login
 * and latestMessage are reused by this flow's dashboard tests. A known number opens the dashboard
 * and fills static fields in Constant, an unknown one shows a refusal, and a short one only a
 * field error.
 */
package com.obvoria.dmtyb;

import static com.obvoria.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.dmtyb.gson.resp.DMTYBLoginResp;
import com.obvoria.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginDMTYBActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
    }

    /** Runs what the last click posted: ButterKnife's debounce re-enables clicks through the main looper. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the number into the login screen, which logs in on the tenth digit. */
    static LoginDMTYBActivity typeNumber(String mobile) {
        LoginDMTYBActivity login = Robolectric.buildActivity(LoginDMTYBActivity.class).setup().get();
        // Robolectric keeps one list of started activities for the whole app: drop earlier screens' starts.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        // The login is sent as the text reaches ten digits; the answer arrives later, so callers
        // wait for it.
        login.tvInEditMobileNo.setText(mobile);
        return login;
    }

    /** Logs in as the program does and returns the Intent of the dashboard it opens. */
    static Intent login(String mobile) throws Exception {
        LoginDMTYBActivity login = typeNumber(mobile);
        // peek leaves the Intent queued so the next line can take it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, the latest one is closed, or it has no standard message
        // view, so waits can poll this before any dialog appears.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void tenthDigitLogsInAndOpensDashboard() throws Exception {
        Intent intent = login("9876543210");
        assertEquals(DashboardDMTYBActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ravi Kumar", ((DMTYBLoginResp) intent.getSerializableExtra("dmtYBLoginResp")).senderName);
        // Login also stores the number, sender id and parsed response in static Constant fields.
        assertEquals("9876543210", Constant.DMT_YB_LOGIN_MOBILE_NO);
        assertEquals("YBS1", Constant.DMT_YB_SENDER_ID);
        assertEquals("Ravi Kumar", Constant.dmtybLoginResp.senderName);
    }

    @Test
    public void unknownNumberShowsRefusalAndNewUserLinkOpensRegistration() throws Exception {
        LoginDMTYBActivity login = typeNumber("9000011111");
        waitUntil(() -> "Sender not registered".equals(latestMessage()));
        // A refused number starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.llNewUser.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationDMTYBActivity.class.getName(), intent.getComponent().getClassName());
        // The new user link carries the typed number to registration.
        assertEquals("9000011111", intent.getStringExtra("mobileNo"));
    }

    @Test
    public void nineDigitsShowFieldErrorAndSendNothing() throws Exception {
        LoginDMTYBActivity login = typeNumber("987654321");
        login.btnLogin.performClick();
        // Nine digits give the second mobile error.
        assertEquals(login.getString(R.string.yb_error_mobileno2), login.tvInLayMobileNo.getError().toString());
        TestSupport.answerApiCalls();
        login.llNewUser.performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        // Even after answerApiCalls no message dialog exists, so the nine digits sent no login
        // request, and the new user link opened nothing.
        assertNull(latestMessage());
    }
}
