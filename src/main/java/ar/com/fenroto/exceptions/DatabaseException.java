package ar.com.fenroto.exceptions;

/**
 * Unchecked failure of the local database, for callbacks that cannot throw SQLException.
 */
public class DatabaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DatabaseException(String message, Exception e) {
		super(message, e);
	}
}
