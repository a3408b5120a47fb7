/*
 * Open base record of a required customer id with an optional type.
 */
package com.zendalix.mobile.core.loggly.model

open class UserLog(
    val customerId: String,
    val type: String? = null
)
