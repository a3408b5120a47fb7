/*
 * A DeviceLog that adds two required flags, for personal and IdP connection, to the base device,
 * version, connection and ip fields.
 */
package ar.com.zalvafen.login.analytics.logger.entities

import com.zendalix.mobile.core.loggly.model.DeviceLog

class LoginDeviceLog(
    device: String,
    version: String,
    hasConnection: Boolean,
    hasConnectionWifi: Boolean,
    ip: String,
    val personalInternetConnection: Boolean,
    val idpInternetConnection: Boolean
) : DeviceLog(device, version, hasConnection, hasConnectionWifi, ip)
