/*
 * Shared integer codes for classifying responses, grouped as success, client error, server error
 * and others.
 */
package ar.com.zalvafen.login.utils

object ServerExceptions {
    //Successful responses
    const val EMPTY = 204

    //Client errors
    const val BAD_REQUEST = 400
    const val NOT_FOUND = 404
    const val UNAUTHORIZED = 401
    const val FORBIDDEN = 403
    const val METHOD_NOT_ALLOWED = 405
    const val REQUEST_TIMEOUT = 408

    //Server errors
    const val INTERNAL_SERVER = 500
    const val BAD_GATEWAY = 502
    const val SERVICE_UNAVAILABLE = 503
    const val GATEWAY_TIMEOUT = 504

    const val DXP_EXCEPTION = 418

    //Others
    const val GENERIC_ERROR = 999
    const val BUSINESS_ERROR = 209
    const val OFFLINE = 555
}
