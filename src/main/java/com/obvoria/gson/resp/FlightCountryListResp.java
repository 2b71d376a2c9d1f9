package com.obvoria.gson.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model for the first element of the country list's "GetCountryResult" array. */
public class FlightCountryListResp {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("listCountryInfo")
    public List<FlightCountryInfo> listCountryInfo;
}
