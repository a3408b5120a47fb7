/*
 * Switches which bill notification is on with two chained requests. Each callback handles the
 * creation of one alarm. Once creation succeeds, it marks that alarm "ACTIVE", stores it in the
 * model, tracks "ok" and asks the model to delete the other alarm under the same command. If
 * creation fails, no delete is sent: the created side's error flag is raised, the code is tracked
 * and the command ends in error. Every failure reaches failed through AlarmServiceListener.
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
 * Creates one bill notification and, once it exists, deletes the other, so that one always stays on;
 * the delete finishes the command.
 */
public class CreateAndDeleteAlarmListener {

	public final ServiceListener<ServerErrorResponse> createAvailabilityAlarmWithDeleteExpiration;
	public final ServiceListener<ServerErrorResponse> createExpirationAlarmWhitDeleteAvailability;

	public CreateAndDeleteAlarmListener(final AbstractCommand command, SetAlarmActivityListener view,
			final Alarm availabilityAlarm, final Alarm expirationAlarm, final SetAlarmModelAbstract model,
			Repository repo, final GoogleAnalyticsTrackerHelper analyticsTrackerHelper) {
		createAvailabilityAlarmWithDeleteExpiration = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				availabilityAlarm.setStatus("ACTIVE");
				model.setAlarmAvailability(availabilityAlarm);
				analyticsTrackerHelper.trackSetAlarmAvailability(new Plan().getMarket(), "ok");
				// No onCommandFinished is called here; the command is passed on, with true, to the
				// model's delete of the expiration alarm instead.
				model.deleteExpirationAlarm(expirationAlarm, command, true);
			}

			@Override
			protected void failed(String errorCode) {
				// Creation failed, so the expiration alarm is left untouched and no delete request
				// goes out.
				model.setAlarmAvailabilityError(true);
				analyticsTrackerHelper.trackSetAlarmAvailability(new Plan().getMarket(), errorCode);
				command.getListener().onCommandError(command);
			}
		};
		createExpirationAlarmWhitDeleteAvailability = new AlarmServiceListener<ServerErrorResponse>(command, view, repo) {
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				expirationAlarm.setStatus("ACTIVE");
				model.setAlarmExpiration(expirationAlarm);
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), "ok");
				// Mirror of the availability case: the command is handed to the model's delete of
				// the availability alarm, not finished here.
				model.deleteAvailabilityAlarm(availabilityAlarm, command, true);
			}

			@Override
			protected void failed(String errorCode) {
				model.setAlarmExpirationError(true);
				analyticsTrackerHelper.trackSetAlarmExpiration(new Plan().getMarket(), errorCode);
				command.getListener().onCommandError(command);
			}
		};
	}
}
