/*
 * Extends DataLog with optional screen, market, item and action fields; callers must pass level
 * and type, which have no defaults here.
 */
package com.zendalix.mobile.core.loggly.model

class RecaptchaDataLog(
    code: String,
    level: String?,
    type: String?,
    val screenName: String? = null,
    val market: String? = null,
    val itemId: String? = null,
    val action: String? = null
): DataLog(code, level, type)
