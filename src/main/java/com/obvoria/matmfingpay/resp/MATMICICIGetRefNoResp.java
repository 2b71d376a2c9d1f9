package com.obvoria.matmfingpay.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the micro ATM reference number response: a list whose first entry carries the
 * server's transaction ID.
 */
public class MATMICICIGetRefNoResp implements Serializable {

    @SerializedName("Response")
    public List<MATMICICIGetRefNoInfo> Response;

    public List<MATMICICIGetRefNoInfo> getResponse() {
        return Response;
    }
}
