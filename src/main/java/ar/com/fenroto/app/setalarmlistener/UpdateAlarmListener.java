/*
 * Handles an update exactly as a creation. It takes both callbacks from CreateAlarmListener, so
 * success, failure and the tracked set-alarm events are the same as for a new alarm.
 */
package ar.com.fenroto.app.setalarmlistener;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.viewlistener.SetAlarmActivityListener;
import ar.com.fenroto.app.viewmodel.SetAlarmModelAbstract;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.ServerErrorResponse;

/**
 * Changes how a bill notification is sent; once changed it is active with its type, as after its creation.
 */
public class UpdateAlarmListener {

	public final ServiceListener<ServerErrorResponse> updateExpirationAlarm;
	public final ServiceListener<ServerErrorResponse> updateAvailabilityAlarm;

	public UpdateAlarmListener(final AbstractCommand command, SetAlarmActivityListener view, final Alarm alarm,
			Repository repo, final GoogleAnalyticsTrackerHelper analyticsTrackerHelper, final SetAlarmModelAbstract model) {
		// A single CreateAlarmListener is built and exposed under update names; both callbacks
		// still share the one Alarm passed in, so only the one matching the request should be
		// used.
		CreateAlarmListener asCreated = new CreateAlarmListener(command, view, alarm, repo, analyticsTrackerHelper, model);
		updateExpirationAlarm = asCreated.createExpirationAlarm;
		updateAvailabilityAlarm = asCreated.createAvailabilityAlarm;
	}
}
