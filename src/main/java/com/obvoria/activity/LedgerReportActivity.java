/*
 * Shows the plain default layout with title_ledger_report as its toolbar title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class LedgerReportActivity extends PlainScreenActivity {

    public LedgerReportActivity() {
        super(R.string.title_ledger_report);
    }
}
