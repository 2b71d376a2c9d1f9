package com.obvoria.gson.resp;

import com.google.gson.annotations.SerializedName;

/** Gson model for one country of the flight country list. */
public class FlightCountryInfo {

    @SerializedName("CountryName")
    public String CountryName;
}
