/*
 * Exception signalling that a request timed out, carrying only a message.
 */
package ar.com.zalvafen.login.utils

class RequestTimeoutException(message: String) : Exception(message)
