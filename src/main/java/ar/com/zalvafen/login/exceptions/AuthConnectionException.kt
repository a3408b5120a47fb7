package ar.com.zalvafen.login.exceptions

/**
 * The session token could not be had because of a connection problem; [cause] tells which.
 */
class AuthConnectionException(cause: Throwable) : Exception(cause)
