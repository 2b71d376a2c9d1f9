/*
 * Balance reply; Gson fills the private fields by name through reflection, and callers read them
 * only through the getters.
 */
package com.obvoria.gson.resp;

public class GetBalanceResp {
    private String StatusCode;
    private String Balance;
    private String AgentName;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getBalance() {
        return Balance;
    }

    public String getAgentName() {
        return AgentName;
    }
}
