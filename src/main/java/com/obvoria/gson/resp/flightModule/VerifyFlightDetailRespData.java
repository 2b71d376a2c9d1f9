package com.obvoria.gson.resp.flightModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for a verified flight: its flights and fares. FlightPassengerInfoActivity receives it
 * as the "verifyFlightDetailRespData" extra and sends it back with the booking.
 */
public class VerifyFlightDetailRespData implements Serializable {

    /** The flight legs; kept as Gson reads them (maps). */
    @SerializedName("flightDetails")
    public List<Object> flightDetails;

    @SerializedName("fareDetails")
    public List<FareDetail> fareDetails;

    /** Amounts as decimal strings; each base fare and tax is the total for its passenger type. */
    public static class FareDetail implements Serializable {

        @SerializedName("adultBaseFare")
        public String adultBaseFare;

        @SerializedName("childBaseFare")
        public String childBaseFare;

        @SerializedName("infantBaseFare")
        public String infantBaseFare;

        @SerializedName("adultTax")
        public String adultTax;

        @SerializedName("childTax")
        public String childTax;

        @SerializedName("infantTax")
        public String infantTax;

        @SerializedName("totalAmount")
        public String totalAmount;
    }
}
