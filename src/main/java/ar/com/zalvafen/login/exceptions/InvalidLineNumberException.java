/*
 * Checked exception for an invalid line number, with constructors for no argument, a cause, a
 * message, or a message and cause.
 */
package ar.com.zalvafen.login.exceptions;

/**
 * Exception thrown when a line number is invalid.
 */
public class InvalidLineNumberException extends Exception{

    public InvalidLineNumberException() {

    }

    public InvalidLineNumberException(Exception cause) {
        super(cause);
    }

    public InvalidLineNumberException(String message) {
        super(message);
    }

    public InvalidLineNumberException(String message, Exception cause) {
        super(message, cause);
    }
}
