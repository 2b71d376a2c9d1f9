/*
 * Logout reply; Gson sets the private status code, which is read through its getter.
 */
package com.obvoria.gson.resp;

public class LogoutResp {
    private String StatusCode;

    public String getStatusCode() {
        return StatusCode;
    }
}
