package com.obvoria.dmt;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/**
 * Manual KYC of the DMT sender. The dashboard logs in again when this screen returns RESULT_OK.
 */
public class KYCManualDMTActivity extends PlainScreenActivity {

    public KYCManualDMTActivity() {
        super(R.string.title_kyc_manual);
    }
}
