package ar.com.zalvafen.login.utils

/**
 * Represents a bad gateway 502 code error response.
 */
class BadGatewayException(message: String) : Exception(message)
