package ar.com.zalvafen.login.utils

/**
 * Represents a method not allowed 405 code error response.
 */
class MethodNotAllowedException(message: String) : Exception(message)
