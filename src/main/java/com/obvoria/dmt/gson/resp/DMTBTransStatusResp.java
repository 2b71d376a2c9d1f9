/*
 * Field names follow the reply's keys: each Response entry's dmtResponseMsg holds a status id, a
 * message and dmtbTransInfo with client_ref_id, tid and tx_status.
 */
package com.obvoria.dmt.gson.resp;

import java.util.List;

/**
 * Reply of a transaction status query by client transaction id.
 */
public class DMTBTransStatusResp {
    public List<ResponseInfo> Response;

    public static class ResponseInfo {
        public ResponseMsg dmtResponseMsg;
    }

    public static class ResponseMsg {
        public int response_status_id;
        public String message;
        public TransInfo dmtbTransInfo;
    }

    public static class TransInfo {
        public String client_ref_id;
        public String tid;
        public String tx_status;
    }
}
