/*
 * A DataLog for recaptcha events. Level and type have no defaults here, while the four extra
 * fields default to null.
 */
package ar.com.zalvafen.login.analytics.logger.entities

import com.zendalix.mobile.core.loggly.model.DataLog

class RecaptchaDataLog(
    code: String,
    level: String?,
    type: String?,
    val screenName: String? = null,
    val market: String? = null,
    val itemId: String? = null,
    val action: String? = null
) : DataLog(code, level, type)
