package com.obvoria.dmtyb;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/** Opened from the DMT YB dashboard; nothing in the app says more about it (a plain titled screen). */
public class DMTYBEKYCUpdateActivity extends PlainScreenActivity {

    public DMTYBEKYCUpdateActivity() {
        super(R.string.title_dmt_yb_ekyc_update);
    }
}
