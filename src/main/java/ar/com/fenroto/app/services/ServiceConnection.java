/*
 * Sends each request as a Volley StringRequest on a single queue and routes the result to a
 * ServiceListener. The public make methods only choose the HTTP method, a JSON body or form
 * parameters, and whether the answer is read as one object or as a list. send builds and queues
 * the request, and onError sorts the failures. Every request is tagged with this connection, and
 * cancellAllRequests uses that tag to cancel them all together.
 */
package ar.com.fenroto.app.services;

import android.content.Context;

import ar.com.fenroto.app.utils.JsonParser;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Makes the module's requests on a Volley queue and hands each outcome to its listener: the parsed
 * answer, the server's error body, a lost connection or session, or a body that does not parse.
 */
public class ServiceConnection {

	private final RequestQueue queue;
	private final JsonParser parser;

	@Inject
	public ServiceConnection(Context context, JsonParser parser) {
		// The application context keeps the queue from holding on to an activity that may have
		// been passed in.
		this.queue = Volley.newRequestQueue(context.getApplicationContext());
		this.parser = parser;
	}

	public void cancellAllRequests() {
		queue.cancelAll(this);
	}

	public <T> void makeObjectGetRequest(String url, ServiceListener<T> listener, Class<T> type, boolean cache) {
		send(Request.Method.GET, url, null, null, listener, type, false);
	}

	/**
	 * The same GET, except the answer is read as a list of type, so the listener receives List<T>.
	 */
	public <T> void makeArrayGetRequest(String url, ServiceListener<List<T>> listener, Class<T> type, boolean cache) {
		send(Request.Method.GET, url, null, null, listener, type, true);
	}

	public <T> void makeObjectPutRequest(String url, ServiceListener<T> listener, String body, Class<T> type, boolean cache) {
		send(Request.Method.PUT, url, body, null, listener, type, false);
	}

	public <T> void makeObjectPostRequest(String url, ServiceListener<T> listener, Map<String, String> params, Class<T> type, boolean cache) {
		send(Request.Method.POST, url, null, params, listener, type, false);
	}

	public <T> void makeObjectDeleteRequest(String url, ServiceListener<T> listener, String body, Class<T> type, boolean cache) {
		send(Request.Method.DELETE, url, body, null, listener, type, false);
	}

	public <T> void makeObjectDeleteRequest(String url, ServiceListener<T> listener, Class<T> type, boolean cache) {
		send(Request.Method.DELETE, url, null, null, listener, type, false);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void send(int method, String url, final String body, final Map<String, String> params,
			final ServiceListener listener, final Class<?> type, final boolean array) {
		StringRequest request = new StringRequest(method, url, response -> {
			try {
				// A null or empty body reaches onRequestFinished as a null result rather than as a
				// parse error; for example, a PUT answered with no content yields null.
				Object result = response == null || response.isEmpty() ? null
						: array ? parser.toList(response, type) : parser.toObject(response, type);
				listener.onRequestFinished(result);
			} catch (ParseError e) {
				listener.onParseError(e);
			}
		}, error -> onError(listener, error)) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// A JSON body is sent as UTF-8 and replaces Volley's default body, which encodes
				// getParams as form fields. Without a body, the POST parameters go out in that
				// form.
				return body != null ? body.getBytes(StandardCharsets.UTF_8) : super.getBody();
			}

			@Override
			public String getBodyContentType() {
				return body != null ? "application/json; charset=utf-8" : super.getBodyContentType();
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		request.setTag(this);
		// This runs on the caller's thread before the request is queued, so it comes before any
		// outcome callback for that request.
		listener.onRequestStarted();
		queue.add(request);
	}

	private void onError(ServiceListener<?> listener, VolleyError error) {
		// No response at all: NoConnectionError means no network, and any other failure, such as a
		// timeout, becomes a ServiceError carrying Volley's message.
		if (error.networkResponse == null) {
			if (error instanceof NoConnectionError) {
				listener.onConnectionError();
			} else {
				listener.onRequestError(new ServiceError(error.getMessage()));
			}
		} else if (error.networkResponse.statusCode == 401) {
			listener.onSessionError();
		} else {
			ServerErrorResponse response = null;
			try {
				// The error body is decoded as UTF-8 and read as a ServerErrorResponse; a 500 with
				// a JSON error body yields both the status and the parsed fields.
				response = parser.toObject(new String(error.networkResponse.data, StandardCharsets.UTF_8), ServerErrorResponse.class);
			} catch (ParseError e) {
				// an error without a readable body keeps only its status
			}
			listener.onServerError(new ServerErrorInfo(error.networkResponse.statusCode, response));
		}
	}
}
