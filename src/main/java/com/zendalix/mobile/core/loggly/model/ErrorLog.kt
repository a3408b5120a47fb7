/*
 * Error details for an event; only level and type can be reassigned after construction.
 */
package com.zendalix.mobile.core.loggly.model

open class ErrorLog(
    val code: String?,
    var level: String? = null,
    var type: String? = null,
    val description: String? = null,
    val originalException: String? = null
)
