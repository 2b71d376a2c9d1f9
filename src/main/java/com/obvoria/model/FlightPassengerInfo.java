package com.obvoria.model;

import com.google.gson.annotations.SerializedName;

/**
 * One traveller of a flight booking, as FlightPassengerInfoActivity fills it from a passenger row
 * and the booking request sends it (dates as "yyyy-MM-dd'T'HH:mm:ss", "" when not given).
 */
public class FlightPassengerInfo {

    @SerializedName("seqNo")
    public String seqNo;

    @SerializedName("Title")
    public String Title;

    @SerializedName("FirstName")
    public String FirstName;

    @SerializedName("LastName")
    public String LastName;

    /** "A" adult, "C" child, "I" infant. */
    @SerializedName("PassengerType")
    public String PassengerType;

    @SerializedName("DateOfBirth")
    public String DateOfBirth;

    @SerializedName("PassportNo")
    public String PassportNo;

    @SerializedName("PassportExpDate")
    public String PassportExpDate;

    @SerializedName("PassportIssuingCountry")
    public String PassportIssuingCountry;

    @SerializedName("FrequentFlyerNo")
    public String FrequentFlyerNo;

    /** "Yes" for the lead passenger, else "No". */
    @SerializedName("IsLeadPax")
    public String IsLeadPax;
}
