/*
 * Opens the portal's ManualDebitCredit page, signed in, under the manual debit/credit title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class ManualDebitCreditWebViewActivity extends PortalWebViewActivity {

    public ManualDebitCreditWebViewActivity() {
        super(R.string.title_manual_debit_credit, "ManualDebitCredit");
    }
}
