package com.zendalix.mobile.core.loggly.model

import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel

// Copies the base device fields; the recaptcha connection flags are left unset.
fun DeviceLog.toRecaptchaDeviceLog(recaptchaDataModel: RecaptchaDataModel?): RecaptchaDeviceLog {
    // The recaptchaDataModel argument is never read, so personalConnection and idpConnection stay
    // null.
    return RecaptchaDeviceLog(
        device = this.device,
        version = this.version,
        hasConnection = this.hasConnection,
        hasConnectionWifi = this.hasConnectionWifi,
        ip = this.ip
    )
}
