package com.obvoria.dmt.gson.resp;

import java.util.List;

/**
 * Reply that carries only a status and a message, such as a recipient delete.
 */
public class DMTCommonResp {
    public List<ResponseInfo> Response;

    public static class ResponseInfo {
        public ResponseMsg dmtResponseMsg;
    }

    public static class ResponseMsg {
        public int response_status_id;
        public String message;
    }
}
