/*
 * Plain Exception subclass that carries only a message and adds nothing else.
 */
package ar.com.zalvafen.galnorix.utils

class BadGatewayException(message: String) : Exception(message)
