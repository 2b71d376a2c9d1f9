package com.obvoria.dmtyb.gson.resp;

/**
 * Reply of the DMT YB calls that only report an outcome (register, edit profile, enable/disable,
 * validate, pay).
 */
public class DMTYBCommonResp {
    public String ResponseCode;
    public String ResponseMessage;
}
