/*
 * Open base record of device, version, connectivity and IP; platform defaults to android.
 */
package com.zendalix.mobile.core.loggly.model

open class DeviceLog(
    val device: String,
    val version: String,
    val hasConnection: Boolean,
    val hasConnectionWifi: Boolean,
    val ip: String,
    val platform: String = "android"
)
