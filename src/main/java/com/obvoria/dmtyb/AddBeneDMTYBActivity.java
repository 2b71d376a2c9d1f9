package com.obvoria.dmtyb;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/** Opened from the DMT YB dashboard; nothing in the app says more about it (a plain titled screen). */
public class AddBeneDMTYBActivity extends PlainScreenActivity {

    public AddBeneDMTYBActivity() {
        super(R.string.title_add_beneficiary);
    }
}
