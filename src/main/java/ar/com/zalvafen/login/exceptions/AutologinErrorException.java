package ar.com.zalvafen.login.exceptions;

/**
 * Autologin Error Exception
 */
public class AutologinErrorException extends Exception {
}
