package ar.com.zalvafen.login.utils

/**
 * Represents an internal server error 500 code error response.
 */
class InternalServerErrorException(message: String) : Exception(message)
