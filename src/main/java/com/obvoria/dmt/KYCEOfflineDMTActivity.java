package com.obvoria.dmt;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;
import com.obvoria.activity.BaseActivity;

/**
 * Offline e-KYC of the DMT sender. The dashboard logs in again when this screen returns RESULT_OK.
 */
public class KYCEOfflineDMTActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_kyc_eoffline);
        setSupportActionBar(toolbar);
    }
}
