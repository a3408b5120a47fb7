package ar.com.zalvafen.login.exceptions;

/**
 * Refresh Token Error Exception
 */
public class RefreshTokenErrorException extends Exception {
}
