/*
 * Gson model of the room detail reply: a status, an error, the room combinations and the room
 * options.
 */
package com.obvoria.gson.resp;

import java.util.List;

public class HRoomDetailResp {

    /** "1" is success. */
    public String ResponseStatus;
    /**
     * Reuses HotelDetailResp's ErrorInfo type rather than declaring its own.
     */
    public HotelDetailResp.ErrorInfo errorInfo;
    public RoomCombinationsInfo hRoomCombinationsInfo;
    public List<HRoomDetailInfo> listHRoomDetailsInfo;

    public static class RoomCombinationsInfo {
        /** "FixedCombination" or "OpenCombination". */
        public String InfoSource;
        public List<RoomCombination> listRoomCombination;
    }

    public static class RoomCombination {
        /**
         * Each combination is a list of room index strings.
         */
        public List<String> listRoomIndex;
    }
}
