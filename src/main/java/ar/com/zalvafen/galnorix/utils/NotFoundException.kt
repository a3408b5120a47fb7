/*
 * Exception subclass with only a message, no fields or methods.
 */
package ar.com.zalvafen.galnorix.utils

class NotFoundException(message: String) : Exception(message)
