/*
 * Opens the portal's AutoCall page, signed in, under the auto-call title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class AutoCallWebViewActivity extends PortalWebViewActivity {

    public AutoCallWebViewActivity() {
        super(R.string.title_auto_call, "AutoCall");
    }
}
