package com.obvoria.gson.resp;

import java.util.List;

public class HRoomDetailInfo {

    public String RoomIndex;
    public String RoomTypeName;
    /** The room of the booking this option is for (1, 2, ...). */
    public String SequenceNo;
    public boolean RequireAllPaxDetails;
    public String CancellationPolicy;
    public List<String> listAmenities;
    public List<String> listInclusion;
    public PriceInfo hPriceInfo;

    /** Set by the screen: the prices it shows, and the option picked in an open combination. */
    public String calRoomPrice, calOfferPrice, calAdditionalCharge;
    public boolean isSelected;

    public static class PriceInfo {
        public String RoomPrice;
        public String Tax;
        public String ServiceTax;
        public String ExtraGuestCharge;
        public String Discount;
        public String OfferedPriceRoundedOff;
    }
}
