/*
 * Checks the status message CmsSuccessScreen shows for a stored payment response, under
 * Robolectric. Each case parses a response into the shared Globals.paymentResponse, then sets
 * Globals.selectedCorporate and the IS_CUSTOMER extra, and only then builds the activity, because
 * the screen reads those values when it is set up.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CmsSuccessScreenTest {

    @Before
    public void setUp() throws Exception {
        CmsHost.start();
        paidAt("05-03-2024 14:07:09");
    }

    private static void paidAt(String timestamp) {
        // Gson reads the unquoted names and values here. Only the timestamp is single-quoted,
        // because its space and colons would end an unquoted value.
        Globals.paymentResponse = new Gson().fromJson("{status:true,message:ok,data:{dropAmount:1234567,bcLoginId:BC1,"
                + "superMerchantName:Corp,agentLoginId:AG1,customerName:Asha,fingpayTransactionId:FPT9,"
                + "transactionTimestamp:'" + timestamp + "'}}", PaymentResponse.class);
    }

    private static String message(int corporate, boolean isCustomer) {
        Globals.selectedCorporate = corporate;
        Intent intent = new Intent().putExtra("IS_CUSTOMER", isCustomer);
        CmsSuccessScreen screen = Robolectric.buildActivity(CmsSuccessScreen.class, intent).setup().get();
        return ((TextView) screen.findViewById(R.id.tv_status_msg)).getText().toString();
    }

    @Test
    public void depositorIsTheCustomerOnlyWhenGivenAndNeverForCorporate443() {
        // The expected tail traces "05-03-2024 14:07:09": the date stays as it is, then comes " ,
        // " and a 12-hour time, so 14:07 becomes 02:07 PM and the seconds are dropped. The amount
        // 1234567 is grouped the Indian way, as 12,34,567.
        String tail = " on 05-03-2024 , 02:07 PM\nCMS Txn ID FPT9";
        assertEquals("Successful deposit of Rs.12,34,567 to BC1 for Corp by Asha" + tail, message(326, true));
        assertEquals("Successful deposit of Rs.12,34,567 to BC1 for Corp by AG1" + tail, message(326, false));
        // Corporate 443 names the agent even when IS_CUSTOMER is true.
        assertEquals("Successful deposit of Rs.12,34,567 to BC1 for Corp by AG1" + tail, message(443, true));
    }

    @Test
    public void timestampInAnotherFormatIsShownAsItCame() {
        paidAt("2024-03-05T14:07:09");
        // A timestamp that is not in the dd-MM-yyyy HH:mm:ss form comes through unchanged, with no
        // " , " separator.
        assertEquals("Successful deposit of Rs.12,34,567 to BC1 for Corp by AG1 on 2024-03-05T14:07:09\nCMS Txn ID FPT9",
                message(443, true));
    }
}
