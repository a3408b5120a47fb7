/*
 * Requires either fine or coarse location permission, then compares the last known fix of each
 * enabled provider and keeps the newest by time. No location updates are requested, so the result
 * can be old or null.
 */
package com.oracle.cx.mobilesdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Gives the device's most recent known location, when the app holds a location permission.
 */
public class LocationHelper {

    private final Context context;

    public LocationHelper(Context context) {
        // The application context is kept so a passed Activity is not held.
        this.context = context.getApplicationContext();
    }

    /** The newest last-known fix over all providers; null without permission or fix. */
    public Location getBestLocation() {
        // Either permission is enough; only when both are denied does this return null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Only a strictly newer fix replaces the best; on equal times the provider listed
                // first wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Permission can be revoked between the check and the call; then the result is null,
            // not a partial best.
            return null;
        }
        return best;
    }
}
