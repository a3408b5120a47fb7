/*
 * Groups device and user records with an optional data payload; content defaults to null.
 */
package com.zendalix.mobile.core.loggly.model

data class ContextLog(
    val device: DeviceLog,
    val userLog: UserLog,
    val content: DataLog? = null
)
