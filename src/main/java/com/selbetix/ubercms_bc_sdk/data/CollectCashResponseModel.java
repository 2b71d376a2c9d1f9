package com.selbetix.ubercms_bc_sdk.data;

/** The amount a scanned QR stands for. */
public class CollectCashResponseModel {
    private double amount;

    public double getAmount() {
        return amount;
    }
}
