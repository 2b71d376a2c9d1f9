/*
 * KYC status reply: whether to show a popup and whether skipping is allowed.
 */
package com.obvoria.gson.resp;

public class GetKYCStatusResp {
    public boolean PopUpRequired;
    public boolean SkipAllowed;
}
