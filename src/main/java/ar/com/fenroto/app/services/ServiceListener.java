/*
 * ServiceConnection calls onRequestStarted first, then exactly one of the other methods with the
 * outcome. The result given to onRequestFinished can be null when the answer body is empty.
 */
package ar.com.fenroto.app.services;

import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

/**
 * Receives the outcome of one service request.
 */
public interface ServiceListener<T> {

	void onRequestStarted();

	void onServerError(ServerErrorInfo serverErrorInfo);

	void onConnectionError();

	void onSessionError();

	void onRequestError(ServiceError serviceError);

	void onParseError(ParseError parseError);

	void onRequestFinished(T result);
}
