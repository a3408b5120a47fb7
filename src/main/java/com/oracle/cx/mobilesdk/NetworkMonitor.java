/*
 * Decides whether the SDK may use the network by combining a cached battery check with a live
 * connectivity check. isAvailable re-reads the battery only after the configured interval has
 * passed, and the config observer registered in the constructor recomputes it at once when the
 * minimum-charge setting changes. Connectivity is checked on every call: through NetworkInfo below
 * API 29 and through NetworkCapabilities from API 29 on. Configuration can restrict either path to
 * Wi-Fi.
 */
package com.oracle.cx.mobilesdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import contracts.ConfigEntry;
import com.oracle.cx.mobilesdk.log.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * Monitor network status
 * Check whether there are networks available
 */
public class NetworkMonitor {

    public final Context context;
    /**
     * These fields are volatile because the config observer writes them without holding the lock
     * that isAvailable takes.
     */
    public volatile boolean batteryOk;
    public volatile long lastCheckTime;

    public NetworkMonitor(Context context, final BaseConfig config) {
        this.context = context;
        config.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                ConfigEntry setting = (ConfigEntry) o;
                if (setting == BaseConfigSetting.BATTERY_MIN_CHG_PERCENT) {
                    batteryOk = isBatteryAboveMin();
                    lastCheckTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Check if minimum battery level is sufficient to enable network connection.
     */
    public final boolean isBatteryAboveMin() {
        // Passing a null receiver registers nothing and only returns the current sticky battery
        // intent.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            // assume false - battery is sticky.
            return false;
        }
        int chargeLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // A missing or zero level counts as too low.
        if (chargeLevel <= 0) {
            Logger.warn("ORAHealthStatus", "Unable to determine battery level.");
            return false;
        }
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 on scale 50 gives 90.0. A missing scale of -1 gives a negative
        // percentage, which fails the check.
        double batteryPct = batteryLevel / (double)batteryScale * 100.0;
        Logger.info("ORAHealthStatus", "Battery level: " + batteryPct);
        return (batteryPct >= BaseConfigSetting.BATTERY_MIN_CHG_PERCENT.getIntValue());
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isNetworkAvailableLegacy(connMgr);
        } else {
            return isNetworkAvailableModern(connMgr);
        }
    }

    public final boolean isNetworkAvailableLegacy(ConnectivityManager connMgr) {
        boolean networkAvailable = false;
        try {
            NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
            // A network that is still connecting counts as available here.
            boolean connected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
            if (BaseConfigSetting.ONLY_SEND_OVER_WIFI.getBoolValue()) {
                networkAvailable = connected && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } else {
                networkAvailable = connected;
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the connectivity manager leaves the result false.
            Logger.error("ORAHealthStatus", "Unable to determine network connectivity: ", e);
        }
        return networkAvailable;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public final boolean isNetworkAvailableModern(ConnectivityManager connMgr) {
        Network activeNetwork = connMgr.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        if (BaseConfigSetting.ONLY_SEND_OVER_WIFI.getBoolValue()) {
            NetworkCapabilities caps = connMgr.getNetworkCapabilities(activeNetwork);
            // With the setting on, only a Wi-Fi transport passes; with it off, any active network
            // counts.
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        return true;
    }

    public synchronized boolean isAvailable() {
        // Check if we need to refresh
        if (System.currentTimeMillis() - lastCheckTime
                >= BaseConfigSetting.BATTERY_CHECK_MILLIS.getIntValue()) {
            lastCheckTime = System.currentTimeMillis();
            batteryOk = isBatteryAboveMin();
        }
        // Now return result
        return batteryOk && isNetworkAvailable();
    }
}
