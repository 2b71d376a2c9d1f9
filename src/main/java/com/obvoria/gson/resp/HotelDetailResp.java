/*
 * Gson model of the hotel detail reply.
 */
package com.obvoria.gson.resp;

import java.util.List;

public class HotelDetailResp {

    /** "1" is success. */
    public String ResponseStatus;
    public ErrorInfo errorInfo;
    public HotelDetailsInfo hotelDetailsInfo;

    /**
     * This type is also the error type of HRoomDetailResp.errorInfo, so any change here reaches
     * both replies.
     */
    public static class ErrorInfo {
        public String ErrorMessage;
    }

    public static class HotelDetailsInfo {
        public String HotelName;
        public String Address;
        /**
         * StarRating arrives as a string; it must be parsed before any numeric use.
         */
        public String StarRating;
        /** HTML. */
        public String Description;
        /** HTML. */
        public String HotelPolicy;
        public List<String> listHotelFacilities;
        /** Image URLs. */
        public List<String> listImages;
    }
}
