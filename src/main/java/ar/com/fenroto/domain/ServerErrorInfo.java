package ar.com.fenroto.domain;

/**
 * What a failed request tells: the HTTP status and the parsed error body.
 */
public class ServerErrorInfo {

	private int httpStatusCode;
	private ServerErrorResponse errorResponse;

	public ServerErrorInfo(int httpStatusCode, ServerErrorResponse errorResponse) {
		this.httpStatusCode = httpStatusCode;
		this.errorResponse = errorResponse;
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public ServerErrorResponse getErrorResponse() {
		return errorResponse;
	}
}
