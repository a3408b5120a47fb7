/*
 * Middle layer of the hierarchy: a BandarException subtype that ParserError in turn extends.
 */
package com.personal.bandar.app.exception;

public class ServiceException extends BandarException {
	private static final long serialVersionUID = 7816633017327918848L;
	
	public ServiceException() {
		super();
	}
	
	public ServiceException(String reason) {
		super(reason);
	}
}
