/*
 * A UserLog that also carries a nullable userName for recaptcha logging.
 */
package ar.com.zalvafen.login.analytics.logger.entities

import com.zendalix.mobile.core.loggly.model.UserLog

class RecaptchaUserLog(customerId: String, type: String?, val userName: String?) :
    UserLog(customerId = customerId, type = type)
