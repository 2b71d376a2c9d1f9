/*
 * Gson reply model holding a list of TokenInfo code-and-message entries.
 */
package com.obvoria.dmtyb.gson.resp;

import java.util.List;

public class DMTYBTokenResp {
    public List<TokenInfo> Response;

    public static class TokenInfo {
        public String ResponseCode;
        public String ResponseMessage;
    }
}
