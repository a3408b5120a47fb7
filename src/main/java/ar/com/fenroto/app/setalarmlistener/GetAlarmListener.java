/*
 * Reads both alarms in a fixed order. The expiration callback stores its result and then asks the
 * model for the availability alarm. The availability callback stores that result and finishes the
 * command. The command is started once, by the expiration request; a failure in either step ends
 * it in error, and the error code is not used. Both results are also kept in fields, readable
 * through the getters once each step has run.
 */
package ar.com.fenroto.app.setalarmlistener;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.viewlistener.SetAlarmActivityListener;
import ar.com.fenroto.app.viewmodel.SetAlarmModelAbstract;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;

/**
 * Reads the two bill notifications, expiration first and then availability, and keeps them; the command
 * finishes when both are read.
 */
public class GetAlarmListener {

	/**
	 * Null until the expiration request succeeds; the setters can also replace either value.
	 */
	private Alarm expirationAlarm;
	private Alarm availabilityAlarm;

	public final ServiceListener<Alarm> getExpirationListener;
	public final ServiceListener<Alarm> getAvailabilityListener;

	public GetAlarmListener(final AbstractCommand command, SetAlarmActivityListener view,
			final SetAlarmModelAbstract model, Repository repo) {
		getExpirationListener = new AlarmServiceListener<Alarm>(command, view, repo) {
			@Override
			public void onRequestFinished(Alarm alarm) {
				expirationAlarm = alarm;
				model.setAlarmExpiration(alarm);
				// Chaining here means the availability request is sent only after a successful
				// expiration read; if that read fails, availability is never asked for.
				model.getAvailabilityAlarm();
			}

			@Override
			protected void failed(String errorCode) {
				command.getListener().onCommandError(command);
			}
		};
		getAvailabilityListener = new AlarmServiceListener<Alarm>(command, view, repo) {
			@Override
			public void onRequestStarted() {
				// the command started with the expiration request
			}

			@Override
			public void onRequestFinished(Alarm alarm) {
				availabilityAlarm = alarm;
				model.setAlarmAvailability(alarm);
				command.getListener().onCommandFinished(command);
			}

			@Override
			protected void failed(String errorCode) {
				// Any expiration alarm already stored in the model stays there when this second
				// step fails.
				command.getListener().onCommandError(command);
			}
		};
	}

	public Alarm getExpirationAlarm() {
		return expirationAlarm;
	}

	public void setExpirationAlarm(Alarm expirationAlarm) {
		this.expirationAlarm = expirationAlarm;
	}

	public Alarm getAvailabilityAlarm() {
		return availabilityAlarm;
	}

	public void setAvailabilityAlarm(Alarm availabilityAlarm) {
		this.availabilityAlarm = availabilityAlarm;
	}
}
