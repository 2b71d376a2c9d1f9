/*
 * Keeps the SDK's string values in one private SharedPreferences file. Every DataSource opens the
 * same file, so values written through one are read through any other.
 */
package com.selbetix.ubercms_bc_sdk.datacache;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored values (merchant login id, super merchant id, push token). */
public class DataSource {

    public final SharedPrefs shardPreferences;

    public DataSource(Context context) {
        // MODE_PRIVATE keeps the file to this app's own user id.
        shardPreferences = new SharedPrefs(context.getSharedPreferences("ubercms_data", Context.MODE_PRIVATE));
    }

    public static class SharedPrefs {
        private final SharedPreferences preferences;

        SharedPrefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void set(String key, String value) {
            // apply() writes to disk in the background; a read right after still sees the new
            // value from memory.
            preferences.edit().putString(key, value).apply();
        }

        public String getValue(String key) {
            // A missing key reads as "", so a key cleared to "" on logout looks the same as one
            // never set.
            return preferences.getString(key, "");
        }
    }
}
