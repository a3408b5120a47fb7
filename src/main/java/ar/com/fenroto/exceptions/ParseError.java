/*
 * Subclass of MiCuentaException, so any catch of MiCuentaException also catches it; its
 * constructors only forward message and cause.
 */
package ar.com.fenroto.exceptions;

public class ParseError extends MiCuentaException {
	private static final long serialVersionUID = 1L;

	public ParseError() {
		super();
	}

	public ParseError(String message) {
		super(message);
	}

	public ParseError(String message, Exception e) {
		super(message, e);
	}
}
