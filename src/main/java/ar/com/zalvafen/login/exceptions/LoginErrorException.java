package ar.com.zalvafen.login.exceptions;

/**
 * Login Error Exception
 */
public class LoginErrorException extends Exception {
}
