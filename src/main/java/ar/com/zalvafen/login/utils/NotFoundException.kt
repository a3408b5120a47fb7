package ar.com.zalvafen.login.utils

/**
 * Represents a not found 404 code error response.
 */
class NotFoundException(message: String) : Exception(message)
