/*
 * Exception subclass that stores only the given message text.
 */
package ar.com.zalvafen.galnorix.utils

class ForbiddenException(message: String) : Exception(message)
