/*
 * Hands PlainScreenActivity the sales-report title resource and adds nothing else.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class SalesReportActivity extends PlainScreenActivity {

    public SalesReportActivity() {
        super(R.string.title_sales_report);
    }
}
