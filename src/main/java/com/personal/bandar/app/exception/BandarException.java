/*
 * Checked base exception for the app, extended by ServiceException and, through it, by
 * ParserError.
 */
package com.personal.bandar.app.exception;

public class BandarException extends Exception {
	private static final long serialVersionUID = -1802776999074152260L;
	
	public BandarException() {
		super();
	}
	
	public BandarException(String reason) {
		super(reason);
	}
}
