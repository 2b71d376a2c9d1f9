/*
 * Gson model for one notification, holding only its image URL.
 */
package com.obvoria.gson.resp;

public class NotificationInfo {
    public String ImageURL;
}
