package com.selbetix.ubercms_bc_sdk.data;

/** The logged-in merchant, as the login answer gives it (the SDK keeps it, reads none of it). */
public class MerchantLoginData {
}
