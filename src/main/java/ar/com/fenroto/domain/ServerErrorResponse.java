package ar.com.fenroto.domain;

import java.util.List;

/**
 * Error body of a failed service call: its message and the server's error code.
 */
public class ServerErrorResponse {

	private String message;
	private String code;
	private List<FreeNumberFactura> entity;

	public ServerErrorResponse() {
	}

	public ServerErrorResponse(String message, String code) {
		this.message = message;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<FreeNumberFactura> getEntity() {
		return entity;
	}
}
