package com.obvoria.dmt;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/**
 * Takes the OTP that confirms a refund of a DMT transaction (opened from the history screen).
 */
public class OTPVerifyDMTActivity extends PlainScreenActivity {

    public OTPVerifyDMTActivity() {
        super(R.string.title_otp_verify);
    }
}
