/*
 * Holds the answer of the corporate list call, a success flag, a message and the list of
 * corporates; with no setters, only reflection such as Gson's in Utils.parseResponse can fill it.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.ArrayList;

/** The corporate list. */
public class CorporateMasterResponse {
    private boolean status;
    private String message;
    /**
     * Stays null when the answer has no data, so check it before iterating; Utils.isValidArrayList
     * covers both null and empty.
     */
    private ArrayList<CorporateMasterModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CorporateMasterModel> getData() {
        return data;
    }
}
