/*
 * Process-wide holder of a GoogleApiClient used to read the fused last-known location once. start
 * connects only while no fix is cached. onConnected fills the cached latitude and longitude, and a
 * suspension reconnects while they are still missing. The getters return the cache only when
 * coarse location permission is granted and the GPS provider is on, otherwise 0.0. The singleton
 * keeps the first Activity it was given until clearInstance runs.
 */
package com.personal.bandar.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.helper.BandarPermissionManager;

public class LocationUtils implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = "LocationUtils";

    /**
     * 0.0 is the "no fix" marker, so a real latitude of exactly 0.0 is treated as missing.
     */
    private Double LOCATION_DEFAULT = 0.0;

    private static LocationUtils instance;
    private Activity activity;
    private GoogleApiClient mGoogleApiClient;

    private Double mLastLocationLat = LOCATION_DEFAULT;
    private Double mLastLocationLng = LOCATION_DEFAULT;

    private long lastMessageTime = 0;

    private LocationUtils(Activity context) {
        activity = context;
        buildGoogleApiClient(context);
    }

    /**
     * Later calls ignore their argument: the first Activity, and its client, stay in use.
     */
    public static LocationUtils get(Activity context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * Clears the static instance, so the next get builds a new client for the Activity passed
     * then.
     */
    public void clearInstance() {
        instance = null;
    }

    protected synchronized void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public void start() {
        // Once a latitude is cached, start no longer connects, so the cached fix is not refreshed.
        if (LOCATION_DEFAULT.equals(mLastLocationLat)) {
            mGoogleApiClient.connect();
        }
    }

    public void stop() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public Double getLastLongitude() {
        if (isGPSEnabled(activity)) {
            return mLastLocationLng;
        }
        return LOCATION_DEFAULT;
    }

    public Double getLastLatitude() {
        if (isGPSEnabled(activity)) {
            return mLastLocationLat;
        }
        return LOCATION_DEFAULT;
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (LOCATION_DEFAULT.equals(mLastLocationLat)) {
            try {
                // getLastLocation can return null, which throws here and leaves both values at
                // 0.0. A SecurityException without permission does the same.
                Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                mLastLocationLat = mLastLocation.getLatitude();
                mLastLocationLng = mLastLocation.getLongitude();
            } catch (NullPointerException e) {
            } catch (SecurityException e) {
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects after a suspension only while no fix has been read yet.
        if (LOCATION_DEFAULT.equals(mLastLocationLat)) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Needs both coarse permission and the GPS provider. A device with only network location
     * enabled reports false.
     */
    public static boolean isGPSEnabled(Activity activity) {
        boolean isGpsEnabled = false;

        if (activity == null) {
            return isGpsEnabled;
        }

        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean isPermissionsGranted = BandarPermissionManager.isPermissionGranted(activity, permissions);

        LocationManager service = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (isPermissionsGranted && service != null && service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGpsEnabled = true;
        }

        return isGpsEnabled;
    }

    /**
     * Shows the given message at most once a minute, and only while no fix is cached, geolocation
     * is enabled in BandarClient and permission is granted.
     */
    private void tryShowToast(boolean showMessages, int stringResource) {

        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

        if (showMessages && mLastLocationLat.equals(LOCATION_DEFAULT) && BandarClient.get().isGeoLocEnabled() && BandarPermissionManager.isPermissionGranted(activity, permissions)) {
            // For example, after a toast at t=0, a call at 30 s is skipped and one at 61 s shows
            // again.
            if (System.currentTimeMillis() > (lastMessageTime + 1 * 60 * 1000)) {
                try {
                    Toast.makeText(activity, stringResource, Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    Log.e(TAG, "RuntimeException", e);
                }
                // The timestamp advances even when showing the toast threw.
                lastMessageTime = System.currentTimeMillis();
            }
        }
    }
}
