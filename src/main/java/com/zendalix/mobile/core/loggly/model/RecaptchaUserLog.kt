/*
 * Adds a nullable user name to UserLog; type must be given explicitly here.
 */
package com.zendalix.mobile.core.loggly.model

class RecaptchaUserLog(
    customerId: String,
    type: String?,
    val userName: String?
): UserLog(customerId, type)
