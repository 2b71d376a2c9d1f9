package com.obvoria.dmt.gson.resp;

import java.io.Serializable;

/**
 * The logged-in DMT sender: name, mobile, limits and KYC state. Serializable because the dashboard
 * receives it as the "dmpLoginData" intent extra.
 */
public class DMTLoginData implements Serializable {
    public String name;
    public String mobile;
    public String available_limit;
    public String total_limit;
    public String bc_available_limit;
    public String wallet_available_limit;
    public String state;
    public String state_desc;
}
