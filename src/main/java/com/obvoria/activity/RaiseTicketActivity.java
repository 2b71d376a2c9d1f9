/*
 * Hands PlainScreenActivity the raise-ticket title resource and adds nothing else.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class RaiseTicketActivity extends PlainScreenActivity {

    public RaiseTicketActivity() {
        super(R.string.title_raise_ticket);
    }
}
