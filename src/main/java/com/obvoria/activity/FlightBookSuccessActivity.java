/*
 * Lists the booked tickets from the "response" extra under the booking-success title: one key:
 * value line per detail, with a blank line between tickets.
 */
package com.obvoria.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obvoria.R;
import com.obvoria.gson.resp.flightModule.BookFlightResp;

import java.util.Map;

/** Shows each booked ticket of the "response" extra with its details as the server names them. */
public class FlightBookSuccessActivity extends PlainScreenActivity {

    public FlightBookSuccessActivity() {
        super(R.string.title_flight_book_success, R.layout.activity_flight_book_success);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a BookFlightResp extra; if the extra or its ticket list is null, a
        // NullPointerException is thrown and the screen does not open.
        BookFlightResp resp = (BookFlightResp) getIntent().getSerializableExtra("response");
        StringBuilder details = new StringBuilder();
        for (Object ticket : resp.BookTicketResponses.BookTicketResponse) {
            // Each ticket is cast to a map, and its entries print in the map's own iteration
            // order.
            for (Map.Entry<?, ?> detail : ((Map<?, ?>) ticket).entrySet()) {
                details.append(detail.getKey()).append(": ").append(detail.getValue()).append('\n');
            }
            // The blank line added after the last ticket is removed by the trim below.
            details.append('\n');
        }
        ((TextView) findViewById(R.id.tvBookingDetails)).setText(details.toString().trim());
    }
}
