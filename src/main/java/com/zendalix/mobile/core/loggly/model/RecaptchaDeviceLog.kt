/*
 * Extends DeviceLog with two optional connection flags; platform is not passed through, so it
 * always keeps the parent's android default.
 */
package com.zendalix.mobile.core.loggly.model

class RecaptchaDeviceLog(
    device: String,
    version: String,
    hasConnection: Boolean,
    hasConnectionWifi: Boolean,
    ip: String,
    val personalConnection: Boolean? = null,
    val idpConnection: Boolean? = null
): DeviceLog(device, version, hasConnection, hasConnectionWifi, ip)
