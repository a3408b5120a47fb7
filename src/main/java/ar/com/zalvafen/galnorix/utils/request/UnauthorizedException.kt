/*
 * A distinct, message-only exception type with no fields of its own.
 */
package ar.com.zalvafen.galnorix.utils.request

class UnauthorizedException(message: String) : Exception(message)
