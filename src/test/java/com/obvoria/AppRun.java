/*
 * Runs the app under Robolectric against the stub server: it signs in on the login screen, follows
 * the screen it starts into the main window, waits for the dashboard to load and prints its texts.
 * Each wait idles the main looper until a condition holds, so the order of steps matters.
 */
package com.obvoria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obvoria.activity.LoginActivity;
import com.obvoria.activity.MainActivity;
import com.obvoria.fragment.DashBoardMDFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's run command. Starts the app at its launcher screen against the stub server, signs in
 * with the stub's first account and prints what the main window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Resets stub state, preferences and click debouncing before any screen is built.
        TestSupport.startStub();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The "user" and "password" system properties override the stub's first account.
        login.etUserId.setText(System.getProperty("user", "md1001"));
        login.etPassword.setText(System.getProperty("password", "Pass@123"));
        login.findViewById(com.obvoria.R.id.btnSignIn).performClick();
        // Login finishes once sign-in succeeds; waitUntil fails after 10 s otherwise.
        TestSupport.waitUntil(login::isFinishing);
        // The main screen is built from the Intent the login started, so it gets the same extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        DashBoardMDFragmentNew dashboard = (DashBoardMDFragmentNew) main.getSupportFragmentManager().findFragmentById(com.obvoria.R.id.fragment_container);
        // A filled limit amount marks the dashboard's data as loaded.
        TestSupport.waitUntil(() -> dashboard.tvRefreshLimitAmt.getText().length() > 0);
        System.out.println("=== " + main.getString(com.obvoria.R.string.app_name) + ": main window ===");
        for (TextView view : new TextView[]{dashboard.tvMsgBasedOnTime, dashboard.tvAgentName, dashboard.tvRefreshLimitAmt,
                dashboard.tvLastSyncTimeShow, main.tvAppType, main.tvEmail, main.tvVersionName}) {
            // Prints each view by its resource id name, such as "tvAgentName: ...".
            System.out.println(main.getResources().getResourceEntryName(view.getId()) + ": " + view.getText());
        }
    }
}
