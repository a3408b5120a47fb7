package ar.com.zalvafen.login.utils

/**
 * Represents a bad request 400 code error response.
 */
class BadRequestException(message: String) : Exception(message)
