/*
 * Exception subclass defined only by the message it is given.
 */
package ar.com.zalvafen.galnorix.utils

class UnauthorizedException(message: String) : Exception(message)
