/*
 * Shows the plain default layout with title_hotel_guest_info as its toolbar title.
 */
package com.obvoria.activity;

import com.obvoria.R;

public class HotelGuestInfoActivity extends PlainScreenActivity {

    public HotelGuestInfoActivity() {
        super(R.string.title_hotel_guest_info);
    }
}
