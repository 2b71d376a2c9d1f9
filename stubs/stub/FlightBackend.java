/*
 * Stand-in for the flight booking service behind the app's API, which can't be had here: the agent's flight
 * balance, the country list and ticket booking, with in-memory state. A booking checks the passengers and the
 * fare it is sent, lowers the balance by the fare and answers with the booked ticket or an error description.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FlightBackend {

    /** Kept in no order: the app sorts them. */
    private static final String[] COUNTRIES = {"India", "United Arab Emirates", "Singapore", "Nepal", "Bangladesh",
            "Sri Lanka", "Thailand", "Oman", "Malaysia", "Qatar"};
    private static final List<String> TITLES = Arrays.asList("mr", "ms", "mrs", "mstr", "miss");

    private BigDecimal balance = new BigDecimal("50000.00");
    private final List<Map<String, Object>> tickets = new ArrayList<>();

    FlightBackend(StubServer server) {
        server.api("GetBalanceFlightRequest", (body, ex) -> {
            Map<String, Object> entry = new HashMap<>();
            entry.put("AccountBalance", balance.toPlainString());
            Map<String, Object> resp = new HashMap<>();
            resp.put("balances", Collections.singletonList(entry));
            return Collections.singletonMap("getBalanceResponse", resp);
        });
        server.api("GetFlightCountryListRequest", (body, ex) -> {
            JsonArray list = new JsonArray();
            for (String name : COUNTRIES) {
                JsonObject country = new JsonObject();
                country.addProperty("CountryName", name);
                list.add(country);
            }
            JsonObject result = new JsonObject();
            result.addProperty("Status", "Success");
            result.addProperty("StatusMsg", "");
            result.add("listCountryInfo", list);
            JsonArray results = new JsonArray();
            results.add(result);
            // the list travels as a JSON array encoded in a string
            return Collections.singletonMap("GetCountryResult", results.toString());
        });
        server.api("BookFlightRequest", (body, ex) -> book(body));
    }

    private synchronized Object book(JsonObject body) {
        String error = check(body);
        BigDecimal amount = BigDecimal.ZERO;
        if (error == null) {
            amount = new BigDecimal(StubServer.str(body, "Amount"));
            if (amount.compareTo(balance) > 0) {
                error = "Insufficient balance";
            }
        }
        Map<String, Object> resp = new HashMap<>();
        List<Object> booked = new ArrayList<>();
        if (error == null) {
            balance = balance.subtract(amount);
            Map<String, Object> ticket = new HashMap<>();
            ticket.put("BookingId", "FB" + (1000 + tickets.size() + 1));
            ticket.put("Passengers", String.valueOf(body.getAsJsonArray("PassengerInfo").size()));
            ticket.put("Amount", amount.toPlainString());
            tickets.add(ticket);
            booked.add(ticket);
        } else {
            resp.put("error", Collections.singletonMap("errorDescription", error));
        }
        resp.put("BookTicketResponse", booked);
        return Collections.singletonMap("BookTicketResponses", resp);
    }

    /** The first fault of the request, or null. */
    private static String check(JsonObject body) {
        if (StubServer.str(body, "MobileNo").length() != 10 || !StubServer.str(body, "Email").contains("@")) {
            return "Invalid contact details";
        }
        JsonElement passengers = body.get("PassengerInfo");
        if (passengers == null || !passengers.isJsonArray() || passengers.getAsJsonArray().size() == 0) {
            return "No passengers";
        }
        int leads = 0;
        int seq = 0;
        for (JsonElement element : passengers.getAsJsonArray()) {
            JsonObject p = element.getAsJsonObject();
            seq++;
            if (!String.valueOf(seq).equals(StubServer.str(p, "seqNo")) || !TITLES.contains(StubServer.str(p, "Title"))
                    || StubServer.str(p, "FirstName").trim().isEmpty() || StubServer.str(p, "LastName").trim().isEmpty()
                    || !Arrays.asList("A", "C", "I").contains(StubServer.str(p, "PassengerType"))) {
                return "Invalid details of passenger " + seq;
            }
            if ("Yes".equals(StubServer.str(p, "IsLeadPax"))) {
                leads++;
                if (!"A".equals(StubServer.str(p, "PassengerType"))) {
                    return "The lead passenger must be an adult";
                }
            }
        }
        if (leads != 1) {
            return "One lead passenger is needed";
        }
        JsonObject flight = body.has("FlightDetail") && body.get("FlightDetail").isJsonObject()
                ? body.getAsJsonObject("FlightDetail") : new JsonObject();
        BigDecimal fare = BigDecimal.ZERO;
        if (flight.has("fareDetails")) {
            for (JsonElement detail : flight.getAsJsonArray("fareDetails")) {
                fare = fare.add(new BigDecimal(StubServer.str(detail.getAsJsonObject(), "totalAmount")));
            }
        }
        // the app sends the fare cut to a whole number
        String amount = StubServer.str(body, "Amount");
        if (fare.signum() <= 0 || !amount.equals(fare.toBigInteger().toString())) {
            return "Fare mismatch";
        }
        return null;
    }
}
