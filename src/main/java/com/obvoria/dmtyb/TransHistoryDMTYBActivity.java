package com.obvoria.dmtyb;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/** Opened from the DMT YB dashboard; nothing in the app says more about it (a plain titled screen). */
public class TransHistoryDMTYBActivity extends PlainScreenActivity {

    public TransHistoryDMTYBActivity() {
        super(R.string.yb_tbar_trans_history);
    }
}
