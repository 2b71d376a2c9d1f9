/*
 * Runs the Tata Capital QR collection through its screens under Robolectric. A scanned payload
 * opens CmsTataCapitalScreen with the stop's details, paying opens CmsSuccessScreen, and printing
 * the receipt sets the result for the host. A second case scans on the same screen class opened
 * for NIF, expects the session-expired dialog, and checks that its OK button logs the user out.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.obvoria.TestSupport;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CmsTataCapitalScanScreenTest {

    @Before
    public void setUp() throws Exception {
        CmsHost.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedQrIsPaidAndItsResultReturnsToTheHost() throws Exception {
        CmsTataCapitalScanScreen scan = CmsHost.corporate(CmsTataCapitalScanScreen.class, "Tata Capital");
        assertEquals("Tata Capital", text(scan, R.id.tv_screen_name));
        // This payload is the Tata Capital QR that CmsBackend registers for stop 7001, customer
        // Ravi Kumar and amount 3200.0. The details screen shows that amount as Rs. 3,200.00.
        CmsHost.scan(scan, R.id.btn_scan_qr, "TCL-STOP-7001");

        CmsTataCapitalScreen pay = CmsHost.follow(scan, CmsTataCapitalScreen.class);
        assertEquals("Stop ID: 7001\nCustomer: Ravi Kumar\nAmount: Rs. 3,200.00", text(pay, R.id.tv_details));
        pay.findViewById(R.id.btn_pay).performClick();

        CmsSuccessScreen success = CmsHost.follow(pay, CmsSuccessScreen.class);
        String message = text(success, R.id.tv_status_msg);
        // The slip number is DS followed by the digits of the FPT transaction id. The (?s) flag
        // lets the trailing .* run past the newline.
        assertTrue(message, message.matches("(?s)Dear Customer, Rs\\.3,200 has been deposited on \\d{4}/\\d\\d/\\d\\d at "
                + "\\d\\d:\\d\\d:\\d\\d hours for Stop ID 7001, with Deposit Slip Number DS\\d+\\n.*"));
        success.findViewById(R.id.btn_print_receipt).performClick();
        // The result is read after the print click. Its TXN_ID keeps the FPT prefix that
        // CmsBackend gives its transaction ids.
        Intent result = shadowOf(success).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals("Deposit successful", result.getStringExtra("MESSAGE"));
        assertTrue(result.getStringExtra("TXN_ID").startsWith("FPT"));
    }

    @Test
    public void logoutCodeShowsTheMessageAndOkLogsOut() throws Exception {
        CmsTataCapitalScanScreen scan = CmsHost.corporate(CmsTataCapitalScanScreen.class, "NIF");
        assertEquals("NIF", text(scan, R.id.tv_screen_name));
        TestSupport.startStub();
        CmsHost.scan(scan, R.id.btn_scan_qr, "TCL-STOP-7001");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This text, with code 10006, is what CmsBackend answers when the merchant has no login.
        assertEquals("Session expired, please login again", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes after OK is pressed, and only then is USERNAME_PREF expected to be
        // empty.
        TestSupport.waitUntil(scan::isFinishing);
        assertEquals("", new DataSource(scan).shardPreferences.getValue("USERNAME_PREF"));
    }
}
