/*
 * Gson model of an app version entry: version, bundle ID and download URL.
 */
package com.obvoria.gson.resp;

public class AppVersionInfo {
    public String Version;
    public String BundleID;
    public String DownloadURL;
}
