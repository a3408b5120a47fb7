/*
 * Exception signalling an unavailable service, carrying only a message.
 */
package ar.com.zalvafen.login.utils

class ServiceUnavailableException(message: String) : Exception(message)
