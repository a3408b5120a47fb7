/*
 * Exception signalling a server-side failure, carrying only a message.
 */
package ar.com.zalvafen.login.utils

class ServerException(message: String) : Exception(message)
