/*
 * Exception subclass that wraps a message and declares no members.
 */
package ar.com.zalvafen.galnorix.utils

class ServiceUnavailableException(message: String) : Exception(message)
