/*
 * A screen that shows only the manage-PIN title, through the plain-screen base.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class PINManageActivity extends PlainScreenActivity {

    public PINManageActivity() {
        super(R.string.title_manage_pin);
    }
}
