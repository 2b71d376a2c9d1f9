/*
 * Opens the portal's PaymentQueue page, signed in, under the payment-queue title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class PaymentQueueWebViewActivity extends PortalWebViewActivity {

    public PaymentQueueWebViewActivity() {
        super(R.string.title_payment_queue, "PaymentQueue");
    }
}
