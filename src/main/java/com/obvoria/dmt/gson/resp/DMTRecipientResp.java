/*
 * Recipients sit three levels down: each Response entry's dmtResponseMsg carries a status id, a
 * message and dmpRecipientData, whose list holds the rows.
 */
package com.obvoria.dmt.gson.resp;

import java.util.List;

/**
 * Reply listing the sender's recipients.
 */
public class DMTRecipientResp {
    public List<ResponseInfo> Response;

    public static class ResponseInfo {
        public ResponseMsg dmtResponseMsg;
    }

    public static class ResponseMsg {
        public int response_status_id;
        public String message;
        public RecipientData dmpRecipientData;
    }

    public static class RecipientData {
        public List<DMTRecipientInfo> listDMTRecipientInfo;
    }
}
