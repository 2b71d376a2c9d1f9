/*
 * Tests LoginScreen, and the path from a host launch to the CMS corporate list, under Robolectric.
 * A launch Intent from CmsHost.launch carries the secret key and device values. The screen checks
 * those values first and asks for permissions. It then either logs in and starts ReferenceScreen,
 * or shows a refusal dialog whose OK returns the failure to the host.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obvoria.TestSupport;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginScreenTest {

    @Before
    public void setUp() throws Exception {
        CmsHost.start();
    }

    @Test
    public void hostReachesTheCorporateListOfTheStub() throws Exception {
        CmsScreen cms = CmsHost.corporates();
        // Seven is the number of corporates that CmsBackend registers.
        assertEquals(7, CmsHost.list(cms).getCount());
        Intent cmsIntent = cms.getIntent();
        // The launch values reach CmsScreen unchanged: the IMEI, the amount as the string "500",
        // and the latitude 19.07.
        assertEquals(CmsHost.IMEI, cmsIntent.getStringExtra("IMEI"));
        assertEquals("500", cmsIntent.getStringExtra("AMOUNT"));
        assertEquals(19.07, cmsIntent.getDoubleExtra("LATITUDE", 0), 0);
        // The token starts with "fcm-", as the FirebaseMessaging stub builds it.
        assertTrue(new DataSource(cms).shardPreferences.getValue("FCM_TOKEN").startsWith("fcm-"));
    }

    @Test
    public void asksForThePermissionsThenLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginScreen.class, CmsHost.launch("SK-620-ALPHA", 100)).setup().get();
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // Pops the Intent that the permission request started, so the peek below sees only what
        // the screen itself starts.
        shadowOf(login).getNextStartedActivity(); // the system's permission request
        TestSupport.waitUntil(() -> true);
        // The screen starts nothing before the permissions are granted.
        assertNull(shadowOf(login).peekNextStartedActivity());

        CmsHost.grantPermissions();
        int g = PackageManager.PERMISSION_GRANTED;
        // Gives one GRANTED result for each of the three answered entries. The request code 100 is
        // the same number passed to CmsHost.launch above.
        login.onRequestPermissionsResult(100, asked, new int[] {g, g, g});
        Intent reference = CmsHost.next(login);
        assertEquals(ReferenceScreen.class.getName(), reference.getComponent().getClassName());
        // MER620A belongs to super merchant 620, whose key in CmsBackend is SK-620-ALPHA, so this
        // login succeeds.
        assertEquals("MER620A", reference.getStringExtra("MERCHANT_ID"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachMissingLaunchValueShowsItsToastAndCloses() throws Exception {
        // Each pair names an extra that is removed from an otherwise valid launch, and the toast
        // expected for it. In every case the screen must close without asking for permissions.
        String[][] cases = {{"IMEI", "Invalid IMEI"}, {"LATITUDE", "Invalid Latitude"}, {"LONGITUDE", "Invalid Longitude"}};
        for (String[] c : cases) {
            Intent intent = CmsHost.launch("SK-620-ALPHA", 1);
            intent.removeExtra(c[0]);
            Activity login = Robolectric.buildActivity(LoginScreen.class, intent).setup().get();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(login.isFinishing());
            assertNull(shadowOf(login).getLastRequestedPermission());
        }
    }

    @Test
    public void wrongSecretKeyShowsTheRefusalAndReturnsItToTheHost() throws Exception {
        CmsHost.grantPermissions();
        // Permissions are granted first, so no permission round comes before the login. The key
        // "WRONG" fails CmsBackend's secret key check for super merchant 620.
        Activity login = Robolectric.buildActivity(LoginScreen.class, CmsHost.launch("WRONG", 1)).setup().get();
        // Waits until the latest dialog is a CustomDialog, the type the refusal is shown in.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid secret key", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(login::isFinishing);
        // A refused login still ends with RESULT_OK. The failure is carried by TRANS_STATUS false
        // and the server's message.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertEquals("Invalid secret key", result.getStringExtra("MESSAGE"));
    }
}
