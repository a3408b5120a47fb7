/*
 * Builds two callbacks for deleting one alarm, one reporting to the expiration side of the model
 * and one to the availability side. setData is fixed when the object is built and applies to both
 * callbacks. On success the alarm is stored as "INACTIVE" only when setData is true; "ok" is then
 * tracked and the command finishes. Any failure, routed through AlarmServiceListener to failed,
 * raises that side's error flag, tracks the error code and ends the command in error.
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
 * Deletes a bill notification; with setData the model keeps it as inactive.
 */
public class DeleteAlarmListener {

	public final ServiceListener<ServerErrorResponse> deleteExpirationAlarm;
	public final ServiceListener<ServerErrorResponse> deleteAvailabilityAlarm;

	public DeleteAlarmListener(final AbstractCommand command, SetAlarmActivityListener view, final Alarm alarm, final boolean setData,
			Repository repo, final GoogleAnalyticsTrackerHelper analyticsTrackerHelper, final SetAlarmModelAbstract model) {
		deleteExpirationAlarm = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				// With setData false, neither the Alarm nor the model is touched, yet the success
				// is still tracked and the command still finishes.
				if (setData) {
					alarm.setStatus("INACTIVE");
					model.setAlarmExpiration(alarm);
				}
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), "ok");
				command.getListener().onCommandFinished(command);
			}

			@Override
			protected void failed(String errorCode) {
				// The error flag is raised whatever setData is.
				model.setAlarmExpirationError(true);
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), errorCode);
				command.getListener().onCommandError(command);
			}
		};
		deleteAvailabilityAlarm = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				if (setData) {
					alarm.setStatus("INACTIVE");
					model.setAlarmAvailability(alarm);
				}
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
