/*
 * Tests the CMS corporate list screen that CmsHost.corporates opens after login. The search box
 * narrows the list and ignores case, and entries without a name are skipped. A tap records the
 * corporate and opens its screen with the host's amount, location and IMEI. Routing follows the QR
 * flag first and the id second. A refused list shows the server's message and closes the screen on
 * OK.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.obvoria.TestSupport;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CmsScreenTest {

    @Before
    public void setUp() throws Exception {
        CmsHost.start();
    }

    @Test
    public void typingFiltersTheCorporates() throws Exception {
        CmsScreen cms = CmsHost.corporates();
        EditText search = (EditText) cms.findViewById(R.id.et_search);
        // The mixed-case "caPITal" matching "Tata Capital" shows that the filter ignores case.
        search.setText("caPITal");
        assertEquals(1, CmsHost.list(cms).getCount());
        assertEquals("Tata Capital", ((CorporateMasterModel) CmsHost.list(cms).getItemAtPosition(0)).getSuperMerchantName());
        search.setText("n");
        // "n" matches three of the stub's corporates, and clearing the search restores all seven.
        assertEquals(3, CmsHost.list(cms).getCount());
        search.setText("");
        assertEquals(7, CmsHost.list(cms).getCount());
    }

    @Test
    public void aCorporateWithoutANameIsPassedOverWhileFiltering() throws Exception {
        // The stub answers with one entry that has no name, beside Samasta. Filtering must pass
        // over it and still find "sam".
        StubServer.current.cms("api/uber/cms/corporates", (body, ex) -> "{\"status\":true,\"message\":\"Success\","
                + "\"statusCode\":200,\"data\":[{\"superMerchantId\":9},{\"superMerchantId\":326,\"superMerchantName\":\"Samasta\"}]}");
        CmsScreen cms = CmsHost.corporates();
        ((EditText) cms.findViewById(R.id.et_search)).setText("sam");
        assertEquals(1, CmsHost.list(cms).getCount());
    }

    @Test
    public void tappingACorporateOpensItsScreenWithAmountLocationAndImei() throws Exception {
        CmsScreen cms = CmsHost.corporates();
        Intent samasta = CmsHost.open(cms, "Samasta");
        assertEquals(CmsSamastaBranchScreen.class.getName(), samasta.getComponent().getClassName());
        // The tap stores the corporate's id in Globals.selectedCorporate before the next screen
        // opens.
        assertEquals(326, Globals.selectedCorporate);
        assertEquals("500", samasta.getStringExtra("AMOUNT"));
        // The delta of 0 demands the exact longitude passed in by the host launch.
        assertEquals(72.87, samasta.getDoubleExtra("LONGITUDE", 0), 0);
        assertEquals(CmsHost.IMEI, samasta.getStringExtra("IMEI"));
        // The list screen closes once it has handed over to the corporate's screen.
        assertTrue(cms.isFinishing());
    }

    @Test
    public void routesByQrFlagFirstThenById() throws Exception {
        CmsScreen cms = CmsHost.corporates();
        assertEquals(CmsScanQrScreen.class.getName(), CmsHost.open(cms, "Quick Drop").getComponent().getClassName());
        assertEquals(CmsTataCapitalScanScreen.class.getName(), CmsHost.open(cms, "NIF").getComponent().getClassName());
        assertEquals(CmsMuthootScreen.class.getName(), CmsHost.open(cms, "Muthoot").getComponent().getClassName());
        // An unlisted corporate starts no screen, so open returns null.
        assertNull(CmsHost.open(cms, "Unlisted Corp"));
    }

    @Test
    public void refusedListShowsTheServerMessageAndOkClosesTheScreen() throws Exception {
        // The list screen is built directly with an IMEI that never logged in, so the stub refuses
        // the list as an expired session and the list stays empty.
        Intent intent = new Intent().putExtra("IMEI", "not-logged-in");
        CmsScreen cms = Robolectric.buildActivity(CmsScreen.class, intent).setup().get();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialogRnfi);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Session expired, please login again", shadowOf(dialog).getMessage().toString());
        assertEquals(0, CmsHost.list(cms).getCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(cms::isFinishing);
    }
}
