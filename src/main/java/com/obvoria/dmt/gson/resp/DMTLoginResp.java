package com.obvoria.dmt.gson.resp;

import java.util.List;

/**
 * Reply of the DMT login: each Response entry wraps the sender's data.
 */
public class DMTLoginResp {
    public List<ResponseInfo> Response;

    public static class ResponseInfo {
        public ResponseMsg dmtResponseMsg;
    }

    public static class ResponseMsg {
        public int response_status_id;
        public DMTLoginData dmpLoginData;
    }
}
