package com.obvoria.dmt;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obvoria.R;
import com.obvoria.activity.BaseActivity;

/**
 * Takes the OTP that confirms a refund of a DMT transaction (opened from the history screen).
 */
public class OTPVerifyDMTActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_otp_verify);
        setSupportActionBar(toolbar);
    }
}
