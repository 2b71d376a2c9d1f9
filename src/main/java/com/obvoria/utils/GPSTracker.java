/*
 * Reads the device's last known position once, when the tracker is built, and keeps it in plain
 * fields that screens read back. GPS is asked first and the network provider second.
 * canGetLocation records whether either provider was on, and a screen can use it to decide when to
 * call showSettingsAlert. Nothing is re-read after construction.
 */
package com.obvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.obvoria.R;

/** The device's last known position, from the GPS or the network provider. */
public class GPSTracker {

    private final Activity activity;
    /**
     * Set as soon as a checked provider is enabled, whether or not that provider has a last fix.
     * Latitude and longitude keep their 0.0 defaults until a fix is read.
     */
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Activity activity) {
        this.activity = activity;
        LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            // The network provider is tried only when GPS is off or has no last fix. The loop
            // breaks at the first non-null fix.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws. The trace is printed, and the fields
            // keep whatever they held when the throw happened.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Offers the location settings when no provider is on. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.error_turn_on_location)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings. The position isn't read again on
                        // return, so picking up a new fix needs a new GPSTracker.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
