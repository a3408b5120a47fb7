package ar.com.zalvafen.login.exceptions;

/**
 * Invalid Token Exception
 */
public class InvalidAuthTokenException extends Exception {
}
