package com.obvoria.dmt.gson.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a history search: the "Response" array's entries each hold their own "Response" array,
 * whose entries carry the result code and the rows.
 */
public class DMTTransHistoryResp {
    @SerializedName("Response")
    public List<HistoryData> ResponseData;

    public static class HistoryData {
        public List<ResponseInfo> Response;
    }

    public static class ResponseInfo {
        public List<DMTTransHistoryInfo> listDMTTransHistoryInfo;
    }
}
