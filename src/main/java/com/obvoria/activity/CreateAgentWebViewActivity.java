/*
 * Opens the portal's CreateAgent page, signed in, under the create-agent title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class CreateAgentWebViewActivity extends PortalWebViewActivity {

    public CreateAgentWebViewActivity() {
        super(R.string.title_create_agent, "CreateAgent");
    }
}
