package ar.com.fenroto.app.setalarmlistener;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.viewlistener.SetAlarmActivityListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

/**
 * A notification request that is one step of a command: its start starts the command, a lost session
 * sends the customer back to the start (or fails the step when no repository was handed in yet, as for
 * the first read), and every failure ends in failed with the server's error code, if any.
 */
abstract class AlarmServiceListener<T> implements ServiceListener<T> {

	protected final AbstractCommand command;
	private final SetAlarmActivityListener view;
	private final Repository repo;

	AlarmServiceListener(AbstractCommand command, SetAlarmActivityListener view, Repository repo) {
		this.command = command;
		this.view = view;
		this.repo = repo;
	}

	protected abstract void failed(String errorCode);

	@Override
	public void onRequestStarted() {
		command.getListener().onCommandStarted(command);
	}

	@Override
	public void onServerError(ServerErrorInfo serverErrorInfo) {
		failed(serverErrorInfo.getErrorResponse() != null ? serverErrorInfo.getErrorResponse().getCode() : null);
	}

	@Override
	public void onConnectionError() {
		failed(null);
	}

	@Override
	public void onSessionError() {
		if (repo != null) {
			repo.resetDataAndLaunchDashboard(view.getActivity());
		} else {
			failed(null);
		}
	}

	@Override
	public void onRequestError(ServiceError serviceError) {
		failed(null);
	}

	@Override
	public void onParseError(ParseError parseError) {
		failed(null);
	}
}
