/*
 * Sorts Volley errors for ApiRequestImplement. Most checks look only at the error's class. The
 * version, expired-session and need-login checks also parse the response body with JacksonParser
 * and compare a numeric code. handleServerError turns a response into a ServerErrorInfo holding
 * the status and, for some statuses, the parsed error body. Parse failures give false or a
 * status-only result; they never throw.
 */
package com.personal.bandar.app.service;

import android.util.Xml;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.personal.bandar.app.dto.ErrorResponseDTO;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.dto.StatusDTO;
import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.parser.JacksonParser;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

public class VolleyErrorHelper {
	private static final String TAG = VolleyErrorHelper.class.getSimpleName();

	@Inject
	public VolleyErrorHelper() {
	}

	/**
	 * For 400, 403, 409, 415 and 500, tries to attach the parsed body, status and message; any
	 * exception falls back to the status alone. A null response returns the ServerErrorInfo as
	 * newly built. The argument is cast to VolleyError.
	 */
	public ServerErrorInfo handleServerError(Object servError) {
		VolleyError error = (VolleyError) servError;
		ServerErrorInfo errorInfo = new ServerErrorInfo();
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			switch (response.statusCode) {
				case 400:
				case 403:
				case 409:
				case 415:
				case 500:
					try {
						createErrorResponse(errorInfo, response);
					} catch (Exception e) {
						errorInfo.setHttpStatusCode(response.statusCode);
					}
					break;
				default:
					errorInfo.setHttpStatusCode(response.statusCode);
			}
		}
		return errorInfo;
	}

	public boolean isTimeoutError(Object error) {
		return (error instanceof TimeoutError);
	}

	public boolean isNetworkError(Object error) {
		return (error instanceof NetworkError);
	}

	public boolean isServerError(Object error) {
		return (error instanceof ServerError);
	}

	public boolean isExpiredSessionError(Object error) {
		// Needs an AuthFailureError whose body code is 1001; getResponseCode gives 0 for a missing
		// or unreadable body, so such errors never match.
		return error instanceof AuthFailureError && getResponseCode((VolleyError) error) == 1001;
	}

	/**
	 * Only HTTP 400 with status.code 1505 counts. A status code that is not numeric makes
	 * Integer.parseInt throw NumberFormatException, which is caught and treated as no version error.
	 */
	public boolean isVersionError(VolleyError error) {
		if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
			ResponseDTO responseDTO;
			try {
				responseDTO = JacksonParser.toObject(new String(error.networkResponse.data), ResponseDTO.class);
				StatusDTO status = responseDTO.status;
				if (status != null && status.code != null && Integer.parseInt(status.code) == 1505) {
					return true;
				}
			} catch (ParserError | NumberFormatException e) {
				return false;
			}
		}
		return false;
	}

	public boolean needLoginError(Object error) {
		return error instanceof AuthFailureError && getResponseCode((VolleyError) error) == 1006;
	}

	private void createErrorResponse(ServerErrorInfo errorInfo, NetworkResponse networkResponse) throws ParserError {
		ServerStandardResponse errorResponse;

		// new String(bytes) decodes with the platform default charset; a body that does not parse
		// makes JacksonParser throw ParserError, which handleServerError catches.
		String json = new String(networkResponse.data);
		errorResponse = JacksonParser.toObject(json, ServerStandardResponse.class);
		errorInfo.setErrorResponse(errorResponse);
		errorInfo.setHttpStatusCode(networkResponse.statusCode);
		errorInfo.setMessage(errorResponse.getMessage());
	}

	/**
	 * Reads the top-level code field of an ErrorResponseDTO. A null networkResponse shows up as
	 * the NullPointerException that is caught below.
	 */
	private int getResponseCode(VolleyError error) {
		int code = 0;

		try {
			String json = new String(error.networkResponse.data, Xml.Encoding.UTF_8.toString());
			ErrorResponseDTO errorResponse = JacksonParser.toObject(json, ErrorResponseDTO.class);
			code = errorResponse.code;
		} catch (NullPointerException | ParserError | UnsupportedEncodingException e) {
			// no readable body: the code stays 0
		}

		return code;
	}
}
