package com.obvoria.dmt;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/**
 * Offline e-KYC of the DMT sender. The dashboard logs in again when this screen returns RESULT_OK.
 */
public class KYCEOfflineDMTActivity extends PlainScreenActivity {

    public KYCEOfflineDMTActivity() {
        super(R.string.title_kyc_eoffline);
    }
}
