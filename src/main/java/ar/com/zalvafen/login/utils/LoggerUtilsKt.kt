/*
 * Converts a DeviceLog into a LoginDeviceLog by passing along its device, version, connection and
 * ip fields and adding the two given connection flags.
 */
@file:JvmName("LoggerUtilsKt")

package ar.com.zalvafen.login.utils

import ar.com.zalvafen.login.analytics.logger.entities.LoginDeviceLog
import com.zendalix.mobile.core.loggly.model.DeviceLog

fun DeviceLog.toLoginDeviceLog(
    hasPersonalConnection: Boolean,
    hasIdpConnection: Boolean
): LoginDeviceLog = LoginDeviceLog(
    device,
    version,
    hasConnection,
    hasConnectionWifi,
    ip,
    hasPersonalConnection,
    hasIdpConnection
)
