/*
 * A screen that shows only the eKYC title, through the plain-screen base.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class EKYCActivity extends PlainScreenActivity {

    public EKYCActivity() {
        super(R.string.title_ekyc);
    }
}
