/*
 * Hands PlainScreenActivity the ticket-list title resource and adds nothing else.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class RaiseTicketListActivity extends PlainScreenActivity {

    public RaiseTicketListActivity() {
        super(R.string.title_raise_ticket_list);
    }
}
