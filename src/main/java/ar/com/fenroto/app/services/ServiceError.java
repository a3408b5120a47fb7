package ar.com.fenroto.app.services;

/**
 * A request that failed without a server answer, with what went wrong.
 */
public class ServiceError {

	private final String message;

	public ServiceError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
