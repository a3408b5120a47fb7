/*
 * A DeviceLog for recaptcha logs. Unlike LoginDeviceLog, its personal and IdP connection flags are
 * nullable and default to null.
 */
package ar.com.zalvafen.login.analytics.logger.entities

import com.zendalix.mobile.core.loggly.model.DeviceLog

class RecaptchaDeviceLog(
    device: String,
    version: String,
    hasConnection: Boolean,
    hasConnectionWifi: Boolean,
    ip: String,
    val personalConnection: Boolean? = null,
    val idpConnection: Boolean? = null
) : DeviceLog(device, version, hasConnection, hasConnectionWifi, ip)
