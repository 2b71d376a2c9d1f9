/*
 * Opens the portal's MakePayment page, signed in, under the make-payment title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class MakePaymentWebViewV2Activity extends PortalWebViewActivity {

    public MakePaymentWebViewV2Activity() {
        super(R.string.title_make_payment, "MakePayment");
    }
}
