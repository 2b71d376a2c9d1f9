/*
 * Holds the stop, customer and amount a scanned Tata Capital QR stands for, filled by reflection
 * since it has no setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

/** The collection a scanned Tata Capital QR stands for. */
public class TataCapitalQrResponseModel implements Serializable {
    /**
     * Fixed so that a copy serialized into a Bundle or Intent reads back after the class is
     * rebuilt.
     */
    private static final long serialVersionUID = 1L;
    private String stopId;
    private String customerName;
    private Double amount;

    public String getStopId() {
        return stopId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Double getAmount() {
        return amount;
    }
}
