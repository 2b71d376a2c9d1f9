/*
 * Stand-in for the micro ATM card reader's SDK screen, a device that can't be had here. It plays one
 * inserted debit card whose balance is kept in this app's preferences: TYPE 2 withdraws AMOUNT from it,
 * TYPE 4 reads it. It answers at once with the result extras that MATMICICIDashActivity.onActivityResult
 * reads, computed from the extras it was given and that balance.
 */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Locale;

public class MicroAtmLoginScreen extends Activity {

    /** The stand-in card: its balance before any withdrawal, and what the reader reads off it. */
    public static final double OPENING_BALANCE = 10000.0;
    private static final String CARD_NUMBER = "XXXX XXXX XXXX 4321";
    private static final String CARD_TYPE = "DEBIT";
    private static final String BANK_NAME = "STAND-IN BANK";

    private static final int CASH_WITHDRAWAL = 2;
    private static final int BALANCE_ENQUIRY = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        SharedPreferences card = getSharedPreferences("microatm_card", MODE_PRIVATE);
        double balance = Double.longBitsToDouble(card.getLong("balance", Double.doubleToLongBits(OPENING_BALANCE)));
        int stan = card.getInt("stan", 0) + 1;
        String txnId = in.getStringExtra("TXN_ID");
        int type = in.getIntExtra("TYPE", 0);
        double amount = 0.0;
        boolean status = false;
        String message;
        if (isEmpty(in.getStringExtra("MERCHANT_USERID")) || isEmpty(in.getStringExtra("MERCHANT_PASSWORD")) || isEmpty(txnId)) {
            message = "Merchant login failed";
        } else if (type == BALANCE_ENQUIRY) {
            status = true;
            message = "Balance enquiry successful";
        } else if (type != CASH_WITHDRAWAL) {
            message = "Transaction type not supported: " + type;
        } else {
            try {
                amount = Double.parseDouble(in.getStringExtra("AMOUNT"));
            } catch (RuntimeException e) {
                amount = 0.0;
            }
            if (amount <= 0) {
                message = "Invalid amount";
                amount = 0.0;
            } else if (amount > balance) {
                message = "Insufficient balance";
            } else {
                balance -= amount;
                status = true;
                message = "Cash withdrawal successful";
            }
        }
        card.edit().putLong("balance", Double.doubleToLongBits(balance)).putInt("stan", stan).apply();

        Intent result = new Intent();
        result.putExtra("TRANS_STATUS", status);
        result.putExtra("MESSAGE", message);
        result.putExtra("TRANS_AMOUNT", amount);
        result.putExtra("BALANCE_AMOUNT", balance);
        result.putExtra("RRN", String.format(Locale.US, "%06d%06d", Math.floorMod(("" + txnId).hashCode(), 1000000), stan % 1000000));
        result.putExtra("CARD_NAME", CARD_NUMBER);
        result.putExtra("BANK_NAME", BANK_NAME);
        result.putExtra("CARD_TYPE", CARD_TYPE);
        result.putExtra("TERMINAL_ID", "MT" + in.getIntExtra("MICROATM_MANUFACTURER", 0) + in.getStringExtra("IMEI"));
        result.putExtra("TXN_ID", txnId);
        setResult(RESULT_OK, result);
        finish();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
