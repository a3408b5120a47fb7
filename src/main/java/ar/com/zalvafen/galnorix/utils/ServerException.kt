/*
 * Plain Exception subclass whose state is only its message.
 */
package ar.com.zalvafen.galnorix.utils

class ServerException(message: String) : Exception(message)
