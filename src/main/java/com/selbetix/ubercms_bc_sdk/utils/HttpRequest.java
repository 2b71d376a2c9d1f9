/*
 * Sends the SDK's HTTP calls over HttpURLConnection. The three public methods differ only in the
 * method and headers they pass to send, which writes any JSON body, checks the status and reads
 * the whole answer into memory. Any non-2xx status or I/O error comes back as null, so each caller
 * must check for null before parsing.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP calls of the SDK: the JSON goes to the given URL with the headers the arguments name, and
 * the answer comes back as the body stream, or null when the call fails.
 */
public class HttpRequest {

    /**
     * Used for both the connect and each read, so one call can take longer than 30 s in all.
     */
    private static final int TIMEOUT_MS = 30000;

    public static InputStream postData(String url, String json, Context context) {
        return send("POST", url, json, null, null, null);
    }

    /**
     * Adds the imei and superMerchantId headers, with no Authorization header.
     */
    public static InputStream postDataLogin(String url, String json, Context context, String imei,
                                            String superMerchantId) {
        return send("POST", url, json, null, imei, superMerchantId);
    }

    /**
     * A GET with no body; the token goes in the Authorization header as given.
     */
    public static InputStream getInputStreamFromUrl(String url, String authToken, String imei, Context context) {
        return send("GET", url, null, authToken, imei, null);
    }

    private static InputStream send(String method, String url, String json, String authToken, String imei,
                                    String superMerchantId) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Accept", "application/json");
            // Each header is sent only for a non-blank value, so a null or "  " value leaves it
            // out.
            if (Utils.isValidString(authToken)) {
                conn.setRequestProperty("Authorization", authToken);
            }
            if (Utils.isValidString(imei)) {
                conn.setRequestProperty("imei", imei);
            }
            if (Utils.isValidString(superMerchantId)) {
                conn.setRequestProperty("superMerchantId", superMerchantId);
            }
            // A null json, as in GETs, sends no body and no Content-Type.
            if (json != null) {
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is the count of UTF-8 bytes, not of characters: "₹5" is 2 chars but 4
                // bytes, and a char count would cut the body short.
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body);
                }
            }
            // Sends the request and waits for the status line.
            int code = conn.getResponseCode();
            Utils.logD(method + " " + url + " : " + code);
            // A 404 or 500 returns null, just like an I/O error, so callers can't tell them apart.
            if (code < 200 || code > 299) {
                return null;
            }
            // The answer is copied into memory so the stream returned still works after disconnect
            // in finally.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                // Stops when read returns -1 at the end of the body.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                }
                return new ByteArrayInputStream(out.toByteArray());
            }
        } catch (IOException e) {
            Utils.logE(e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
