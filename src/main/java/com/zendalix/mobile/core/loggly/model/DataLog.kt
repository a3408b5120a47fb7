/*
 * Open base payload with a required code and optional level and type.
 */
package com.zendalix.mobile.core.loggly.model

open class DataLog(
    val code: String,
    val level: String? = null,
    val type: String? = null
)
