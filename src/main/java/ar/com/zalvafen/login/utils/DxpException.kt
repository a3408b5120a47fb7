package ar.com.zalvafen.login.utils

/**
 * Represents a 418 code error response.
 */
class DxpException(message: String) : Exception(message)
