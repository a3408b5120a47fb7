/*
 * Checked exception used as a base type; its constructors pass a message and an optional cause
 * straight to Exception.
 */
package ar.com.fenroto.exceptions;

public class MiCuentaException extends Exception {
	private static final long serialVersionUID = 1L;

	public MiCuentaException() {
		super();
	}

	public MiCuentaException(String message) {
		super(message);
	}

	public MiCuentaException(String message, Exception e) {
		super(message, e);
	}
}
