package com.obvoria.gson.resp.flightModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the flight booking answer: the booked tickets, or an error. Serializable, as it
 * goes to FlightBookSuccessActivity as the "response" extra.
 */
public class BookFlightResp implements Serializable {

    @SerializedName("BookTicketResponses")
    public BookTicketResponses BookTicketResponses;

    public static class BookTicketResponses implements Serializable {

        /** One entry per booked ticket; each is kept as Gson reads it (a map). */
        @SerializedName("BookTicketResponse")
        public List<Object> BookTicketResponse;

        @SerializedName("error")
        public Error error;
    }

    public static class Error implements Serializable {

        @SerializedName("errorDescription")
        public String errorDescription;
    }
}
