/*
 * Generic reply carrying a status and its message, read by Gson.
 */
package com.obvoria.gson.resp;

public class CommonResp {
    public String Status;
    public String StatusMsg;
}
