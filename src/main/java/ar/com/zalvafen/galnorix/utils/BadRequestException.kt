/*
 * Exception subclass holding just a message string, with no extra fields.
 */
package ar.com.zalvafen.galnorix.utils

class BadRequestException(message: String) : Exception(message)
