/*
 * Bare Exception subclass whose only state is the message passed in.
 */
package ar.com.zalvafen.galnorix.utils

class DxpException(message: String) : Exception(message)
