/*
 * A plain titled screen; the constructor only passes its title string to PlainScreenActivity.
 */
package com.obvoria.matmfingpay;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

public class MATMICICITransHistoryActivity extends PlainScreenActivity {

    public MATMICICITransHistoryActivity() {
        super(R.string.title_matm_trans_history);
    }
}
