/*
 * A DataLog that adds an optional url to code, level and type.
 */
package ar.com.zalvafen.login.analytics.logger.entities

import com.zendalix.mobile.core.loggly.model.DataLog

class LoginDataLog(
    code: String,
    level: String? = null,
    type: String? = null,
    val url: String? = null
) : DataLog(code, level, type)
