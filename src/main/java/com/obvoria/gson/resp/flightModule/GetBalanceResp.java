/*
 * Shares its simple name with com.obvoria.gson.resp.GetBalanceResp but parses a different reply:
 * the balances and the error sit inside getBalanceResponse, so an import must name the right
 * package.
 */
package com.obvoria.gson.resp.flightModule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model for the agent's flight balance: the balances, or an error. */
public class GetBalanceResp {

    @SerializedName("getBalanceResponse")
    public BalanceResponse getBalanceResponse;

    public static class BalanceResponse {

        @SerializedName("balances")
        public List<Balance> balances;

        @SerializedName("error")
        public Error error;
    }

    public static class Balance {

        @SerializedName("AccountBalance")
        public String AccountBalance;
    }

    public static class Error {

        @SerializedName("errorDescription")
        public String errorDescription;
    }
}
