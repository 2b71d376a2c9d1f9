package com.obvoria.dmt;

import com.obvoria.R;
import com.obvoria.activity.PlainScreenActivity;

/**
 * Adds a recipient for the DMT sender. The dashboard reloads its recipients when this screen returns RESULT_OK.
 */
public class AddBeneDMTActivity extends PlainScreenActivity {

    public AddBeneDMTActivity() {
        super(R.string.title_add_beneficiary);
    }
}
