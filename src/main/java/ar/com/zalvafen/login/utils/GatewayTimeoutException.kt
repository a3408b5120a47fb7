package ar.com.zalvafen.login.utils

/**
 * Represents a gateway timeout 504 code error response.
 */
class GatewayTimeoutException(message: String) : Exception(message)
