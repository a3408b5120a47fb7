/*
 * Turns any DeviceLog into a RecaptchaDeviceLog by copying the five base fields unchanged.
 */
package ar.com.zalvafen.login.analytics.logger.entities

import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel

import com.zendalix.mobile.core.loggly.model.DeviceLog

/**
 * A null recaptchaDataModel gives null for both connection flags instead of failing, so the call
 * is valid before any recaptcha data exists.
 */
fun DeviceLog.toRecaptchaDeviceLog(recaptchaDataModel: RecaptchaDataModel?): RecaptchaDeviceLog {
    return RecaptchaDeviceLog(
        device = device,
        version = version,
        hasConnection = hasConnection,
        hasConnectionWifi = hasConnectionWifi,
        ip = ip,
        personalConnection = recaptchaDataModel?.personalConnection,
        idpConnection = recaptchaDataModel?.idpConnection
    )
}
