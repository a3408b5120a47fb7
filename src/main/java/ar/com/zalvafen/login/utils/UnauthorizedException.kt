/*
 * Exception signalling an unauthorized request, carrying only a message.
 */
package ar.com.zalvafen.login.utils

class UnauthorizedException(message: String) : Exception(message)
