package com.obvoria.gson.resp;

/** The answer to sign-in and to device verification. */
public class LoginInfo {
    public String StatusCode;
    public String StatusMsg;
    public String KCode;
    public String SessionId;
    public String Email;
}
