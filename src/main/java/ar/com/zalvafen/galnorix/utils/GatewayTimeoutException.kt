/*
 * Simple Exception subclass taking one message and defining no members.
 */
package ar.com.zalvafen.galnorix.utils

class GatewayTimeoutException(message: String) : Exception(message)
