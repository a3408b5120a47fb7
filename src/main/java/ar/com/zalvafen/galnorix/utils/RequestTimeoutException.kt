/*
 * Exception subclass carrying a message and nothing more.
 */
package ar.com.zalvafen.galnorix.utils

class RequestTimeoutException(message: String) : Exception(message)
