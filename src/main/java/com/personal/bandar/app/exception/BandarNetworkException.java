/*
 * Checked exception that extends Exception directly, outside the BandarException hierarchy, and
 * can carry an underlying cause.
 */
package com.personal.bandar.app.exception;

public class BandarNetworkException extends Exception {
	
	public BandarNetworkException() {
        super();
    }
		
	public BandarNetworkException(String message) {
        super(message);
    }
	
	public BandarNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
