/*
 * Checked exception one level below ServiceException, so handlers that catch ServiceException or
 * BandarException also catch it.
 */
package com.personal.bandar.app.exception;

public class ParserError extends ServiceException {
	private static final long serialVersionUID = -3891784061314146298L;
	
	public ParserError() {
		super();
	}
	
	public ParserError(String reason) {
		super(reason);
	}
}
