package com.evdenor.manager.exception;

/**
 * Thrown when a declared push preference or its value is rejected.
 */
public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
