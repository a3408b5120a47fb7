/*
 * Builds two request callbacks for one Alarm, one for the expiration side of the model and one for
 * the availability side. AlarmServiceListener handles the start and funnels every connection,
 * session, request, parse or server failure into failed. On success a callback marks the Alarm
 * "ACTIVE", stores it in the model, tracks "ok" and finishes the command. On failure it raises
 * that side's error flag in the model, tracks the error code and ends the command in error.
 */
package ar.com.fenroto.app.setalarmlistener;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.viewlistener.SetAlarmActivityListener;
import ar.com.fenroto.app.viewmodel.SetAlarmModelAbstract;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorResponse;

/**
 * Creates a bill notification; once made it is active with its type.
 */
public class CreateAlarmListener {

	/**
	 * Both callbacks hold the same Alarm instance, so only the one matching the request actually
	 * sent should be registered.
	 */
	public final ServiceListener<ServerErrorResponse> createExpirationAlarm;
	public final ServiceListener<ServerErrorResponse> createAvailabilityAlarm;

	public CreateAlarmListener(final AbstractCommand command, SetAlarmActivityListener view, final Alarm alarm,
			Repository repo, final GoogleAnalyticsTrackerHelper analyticsTrackerHelper, final SetAlarmModelAbstract model) {
		createExpirationAlarm = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				// The status is written into the caller's own Alarm object before the model gets
				// it, so anyone holding that object sees "ACTIVE" too.
				alarm.setStatus("ACTIVE");
				model.setAlarmExpiration(alarm);
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), "ok");
				command.getListener().onCommandFinished(command);
			}

			@Override
			protected void failed(String errorCode) {
				model.setAlarmExpirationError(true);
				// errorCode is null for connection, session, request and parse failures, and for
				// server errors without a response body, so this event can carry null.
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), errorCode);
				command.getListener().onCommandError(command);
			}
		};
		createAvailabilityAlarm = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				alarm.setStatus("ACTIVE");
				model.setAlarmAvailability(alarm);
				analyticsTrackerHelper.trackSetAlarmAvailability(new Plan().getMarket(), "ok");
				command.getListener().onCommandFinished(command);
			}

			@Override
			protected void failed(String errorCode) {
				model.setAlarmAvailabilityError(true);
				analyticsTrackerHelper.trackSetAlarmAvailability(new Plan().getMarket(), errorCode);
				command.getListener().onCommandError(command);
			}
		};
	}
}
