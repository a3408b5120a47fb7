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
 * Changes how a bill notification is sent.
 */
public class UpdateAlarmListener {

	public final ServiceListener<ServerErrorResponse> updateExpirationAlarm;
	public final ServiceListener<ServerErrorResponse> updateAvailabilityAlarm;

	public UpdateAlarmListener(final AbstractCommand command, SetAlarmActivityListener view, final Alarm alarm,
			Repository repo, final GoogleAnalyticsTrackerHelper analyticsTrackerHelper, final SetAlarmModelAbstract model) {
		updateExpirationAlarm = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				alarm.setStatus("ACTIVE");
				model.setAlarmExpiration(alarm);
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), "ok");
				command.getListener().onCommandFinished(command);
			}

			@Override
			protected void failed(String errorCode) {
				model.setAlarmExpirationError(true);
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), errorCode);
				command.getListener().onCommandError(command);
			}
		};
		updateAvailabilityAlarm = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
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
