/*
 * Covers sign-in, the main dashboard window and its side menu against the stub app backend. It
 * checks the stored session and device identifier, the version and device checks, kCode blocking
 * and location saving, the notification bell colour, menu navigation, the language toggle and
 * logout. Tests prepare a session with TestSupport.signIn or through LoginActivity and open
 * MainActivity. settled then waits for the dashboard's own answers before the test reads any view.
 * PreferenceManager and StubServer.current.app hold the state these screens share, so assertions
 * read both sides.
 */
package com.obvoria.activity;

import static com.obvoria.TestSupport.signIn;
import static com.obvoria.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.fragment.DashBoardMDFragmentNew;
import com.obvoria.utils.LocaleHelper;
import com.obvoria.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.AppBackend;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
    }

    private MainActivity openDashboard() throws Exception {
        // Robolectric builds MainActivity without an intent; setup() runs it through resume.
        return settled(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static MainActivity settled(MainActivity activity) throws InterruptedException {
        // the kCode check, balance and notification answers have all come back once the bell is coloured
        waitUntil(() -> dashboard(activity).tvRefreshLimitAmt.getText().length() > 0 && activity.ivDashNotification.getColorFilter() != null);
        return activity;
    }

    private static DashBoardMDFragmentNew dashboard(MainActivity activity) {
        // The dashboard is the fragment that MainActivity hosts in fragment_container.
        return (DashBoardMDFragmentNew) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertMessage() {
        return ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
    }

    private LoginActivity typeAndSignIn(String userId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUserId.setText(userId);
        login.etPassword.setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        return login;
    }

    @Test
    public void signInStoresTheSessionAndOpensTheDashboard() throws Exception {
        LoginActivity login = typeAndSignIn("md1001", "Pass@123");
        // Login finishes itself once the session is stored, so finishing marks the end of sign-in.
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user id is typed in lower case, but the stored kCode is upper case.
        assertEquals("MD1001", PreferenceManager.getKCode());
        assertEquals("md1001@example.com", PreferenceManager.getEmail());
        assertTrue(StubServer.current.app.sessions.containsKey(PreferenceManager.getSessionId()));
        // The identifier the login screen sent must equal the one the stub recorded for the
        // account.
        assertEquals(login.deviceIdentifier, StubServer.current.app.accounts.get("md1001").deviceIdentifier);
    }

    @Test
    public void signInRulesEmptyFieldsAndRefusal() throws Exception {
        LoginActivity login = typeAndSignIn("", "");
        // With both fields empty, only the user id error is checked; the password error appears
        // only on the next attempt.
        assertEquals(login.getString(R.string.login_enter_user_id), login.tilUserId.getError().toString());
        login.etUserId.setText("md1001");
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals(login.getString(R.string.login_enter_password), login.tilPassword.getError().toString());
        // Pending API calls are answered so that a request sent despite a field error would show
        // up as a session.
        TestSupport.answerApiCalls();
        assertTrue(StubServer.current.app.sessions.isEmpty());

        login.etPassword.setText("wrong");
        login.findViewById(R.id.btnSignIn).performClick();
        waitUntil(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals("Invalid user ID or password", alertMessage());
        // A refused sign-in leaves the stored kCode empty.
        assertTrue(PreferenceManager.getKCode().isEmpty());
    }

    @Test
    public void versionCheckPromptsOnlyAboveNinetySix() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.answerApiCalls();
        // With the stub's default version, no update dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        TestSupport.startStub();
        // A version of 97 from a fresh stub triggers the prompt, and its message names the
        // version.
        StubServer.current.app.appVersion = "97";
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateAppMsg);
        assertTrue(message.getText().toString().startsWith("A new version (v97) of"));
    }

    @Test
    public void deviceCheckRefusalClearsAndReturnsToSignIn() throws Exception {
        signIn();
        // Overwriting the stored identifier with another value makes the device check fail for the
        // signed-in account.
        PreferenceManager.putDeviceIdentifier("another-device");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The refusal clears the stored session before the screen returns to sign-in.
        assertTrue(PreferenceManager.getKCode().isEmpty());
    }

    @Test
    public void dashboardShowsBalanceAndTheMenuItemShowsItInADialog() throws Exception {
        signIn();
        MainActivity activity = openDashboard();
        DashBoardMDFragmentNew fragment = dashboard(activity);
        // The dashboard shows the balance with the rupee sign, a space and two decimals.
        assertEquals("₹ 25000.00", fragment.tvRefreshLimitAmt.getText().toString());
        assertEquals("Ravi Kumar", fragment.tvAgentName.getText().toString());
        // Only the prefix is checked, because the greeting changes with the time of day.
        assertTrue(fragment.tvMsgBasedOnTime.getText().toString().startsWith("Good"));
        assertEquals("md1001@example.com", activity.tvEmail.getText().toString());

        activity.tvAvailableBalance.performClick();
        waitUntil(() -> latestAlert() != null && latestAlert().isShowing());
        // The balance menu item shows the same formatted amount in an alert.
        assertEquals("₹ 25000.00", alertMessage());
    }

    /** Grants the location permission and gives the GPS a fix. */
    private static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled and the permission granted before the last known fix is
        // available to the app.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void kCodeCheckBlocksOrSavesTheLocation() throws Exception {
        grantLocation();
        signIn();
        openDashboard();
        waitUntil(() -> !StubServer.current.app.savedLocations.isEmpty());
        // The stub stores each location as "latitude,longitude".
        assertEquals("19.07,72.87", StubServer.current.app.savedLocations.get(0));
        // The location reaches the preferences on its own schedule, so the test waits for it
        // separately.
        waitUntil(() -> "19.07".equals(PreferenceManager.getCurLatitude()));

        TestSupport.startStub();
        AppBackend.Account account = signIn();
        // The flag is set on the account that signIn returned, before the screen is built.
        account.blocked = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> latestAlert() != null && latestAlert().isShowing());
        assertEquals(activity.getString(R.string.err_kcode_block), alertMessage());
        // Confirming the block alert closes the window.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);
    }

    @Test
    public void bellIsRedForANewNotificationAndPrimaryOnceSeen() throws Exception {
        signIn();
        MainActivity activity = openDashboard();
        int red = ContextCompat.getColor(activity, R.color.indicator_red);
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        // The bell is tinted with a MULTIPLY filter; PorterDuffColorFilter equality compares the
        // colour and the mode.
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.MULTIPLY), activity.ivDashNotification.getColorFilter());

        NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Opening the notification screen records the URL it loaded, and the stub's URL is what
        // the web view gets.
        waitUntil(() -> !PreferenceManager.getLastNotificationURL().isEmpty());
        assertEquals(StubServer.current.app.notificationImageURL, shadowOf(notification.binding.webView).getLastLoadedUrl());
        MainActivity again = openDashboard();
        // The recolouring may come late, so the check compares filters inside the wait.
        waitUntil(() -> new PorterDuffColorFilter(primary, PorterDuff.Mode.MULTIPLY).equals(again.ivDashNotification.getColorFilter()));
    }

    @Test
    public void sideMenuOpensEachScreen() throws Exception {
        grantLocation();
        signIn();
        MainActivity activity = openDashboard();
        // Each pair is a clickable view and the activity it must start; the last two are dashboard
        // tiles rather than menu entries.
        Object[][] items = {
                {activity.tvSalesReport, SalesReportActivity.class}, {activity.tvLedgerReport, LedgerReportActivity.class},
                {activity.tvAutoCall, AutoCallWebViewActivity.class}, {activity.tvMakePayment, MakePaymentWebViewV2Activity.class},
                {activity.tvPaymentQueue, PaymentQueueWebViewActivity.class}, {activity.tvCreateAgent, CreateAgentWebViewActivity.class},
                {activity.tvManualDebitCredit, ManualDebitCreditWebViewActivity.class}, {activity.tvComplain, RaiseTicketActivity.class},
                {activity.tvComplainList, RaiseTicketListActivity.class}, {activity.tvNotification, NotificationActivity.class},
                {activity.ivDashNotification, NotificationActivity.class}, {activity.tvManagePin, PINManageActivity.class},
                {dashboard(activity).llDashSaleReport, SalesReportActivity.class}, {dashboard(activity).llDashRaiseTicketList, RaiseTicketListActivity.class}};
        for (Object[] item : items) {
            ((View) item[0]).performClick();
            // Idling the main looper lets posted clicks run their start before it is read.
            // getNextStartedActivity removes what it returns, so each item sees only its own
            // start.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.tvEKYC.performClick();
        // eKYC starts later than the other screens, so the test polls with peek, which does not
        // consume the start, and then takes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EKYCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent portal = new Intent(activity, CreateAgentWebViewActivity.class);
        CreateAgentWebViewActivity page = Robolectric.buildActivity(CreateAgentWebViewActivity.class, portal).setup().get();
        // The portal page URL carries the signed-in kCode and then a ddt parameter.
        assertTrue(shadowOf(page.binding.webView).getLastLoadedUrl().startsWith("https://portal.example/MD/CreateAgent.aspx?Kcode=MD1001&ddt="));
    }

    @Test
    public void languageToggleRecreatesInHindiAndBack() throws Exception {
        signIn();
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity english = settled(window.get());
        english.tvLanguage.performClick();
        // The toggle recreates the activity, so the controller's get() returns a new instance once
        // that is done.
        waitUntil(() -> window.get() != english);
        MainActivity hindi = settled(window.get());
        assertEquals("hi", LocaleHelper.getLanguage(hindi));
        // The first pair is the menu's "Dashboard" label and the limit caption, now in Hindi.
        assertArrayEquals(new String[]{"डैशबोर्ड", "उपलब्ध सीमा"}, menuAndLimitTexts(hindi));

        hindi.tvLanguage.performClick();
        waitUntil(() -> window.get() != hindi);
        MainActivity back = settled(window.get());
        assertEquals("en", LocaleHelper.getLanguage(back));
        assertArrayEquals(new String[]{"Dashboard", "Available Limit"}, menuAndLimitTexts(back));
    }

    /** The side menu's "Dashboard" item and the dashboard's limit label, as shown. */
    private static String[] menuAndLimitTexts(MainActivity activity) {
        ViewGroup menuItem = activity.findViewById(R.id.tvDashboard);
        // The limit caption is the first child of the container that holds the amount view.
        ViewGroup limit = (ViewGroup) dashboard(activity).tvRefreshLimitAmt.getParent();
        return new String[]{((TextView) menuItem.getChildAt(0)).getText().toString(),
                ((TextView) limit.getChildAt(0)).getText().toString()};
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() throws Exception {
        signIn();
        MainActivity activity = openDashboard();
        activity.tvLogout.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout removes the session on the stub and clears the stored kCode.
        assertTrue(StubServer.current.app.sessions.isEmpty());
        assertTrue(PreferenceManager.getKCode().isEmpty());
    }
}
