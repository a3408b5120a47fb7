/*
 * Exception subclass that keeps only a message, adding no behaviour.
 */
package ar.com.zalvafen.galnorix.utils

class InternalServerErrorException(message: String) : Exception(message)
