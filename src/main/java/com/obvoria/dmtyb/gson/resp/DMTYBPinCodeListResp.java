package com.obvoria.dmtyb.gson.resp;

import java.util.List;

/**
 * Reply of the pin code search: the pin codes that match the typed text, each with its city and
 * state.
 */
public class DMTYBPinCodeListResp {
    public String ResponseCode;
    public List<PinCodeInfo> listPinCodeInfo;

    public static class PinCodeInfo {
        public String Pincode;
        public String City;
        public String State;
    }
}
