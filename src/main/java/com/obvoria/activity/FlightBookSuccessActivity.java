package com.obvoria.activity;

import com.obvoria.R;

public class FlightBookSuccessActivity extends PlainScreenActivity {

    public FlightBookSuccessActivity() {
        super(R.string.title_flight_book_success);
    }
}
