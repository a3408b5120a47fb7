package ar.com.zalvafen.login.utils

/**
 * Represents a forbidden 403 code error response.
 */
class ForbiddenException(message: String) : Exception(message)
