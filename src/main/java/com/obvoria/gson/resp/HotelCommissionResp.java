package com.obvoria.gson.resp;

import java.util.List;

/** One element of the agent's Hotel_Commission_MarkupResult array. */
public class HotelCommissionResp {

    public String StatusMsg;
    public List<HotelCommissionInfo> listHotelCommissionInfo;

    public static class HotelCommissionInfo {
        /** Markup in whole percent, added to the offered price. */
        public String MarkUp;
        /** "per": Commission is a percentage of the marked-up price; otherwise a fixed amount. */
        public String CommissionType;
        public String Commission;
        /** TDS percentage of the commission. */
        public String TDSPer;
    }
}
