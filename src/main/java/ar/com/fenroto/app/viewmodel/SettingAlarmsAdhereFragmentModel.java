/*
 * View model for the alarm settings step of online bill adhesion. getData reads the stored alarm
 * pair from the repository into the inherited expiration and availability fields, then reports
 * them together with an email flag computed by getEmail. createAdhereToOnLineBill runs a command
 * that asks the service to create the online bill and maps each outcome to a listener callback.
 * getNextExpirationDate fetches the next due date and reformats it for display. The load and
 * adhesion callbacks check the inherited canceled flag before they reach the view.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.command.Command;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.viewlistener.NextExpirationDateListener;
import ar.com.fenroto.app.viewlistener.SettingAlarmsAdhereFragmentListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.NextExpirationDate;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The Class SettingAlarmsAdhereFragmentModel.
 * 
 */
public class SettingAlarmsAdhereFragmentModel extends SetAlarmModelAbstract {

	@Inject
	private Repository repo;
	
	private SettingAlarmsAdhereFragmentListener listener;

	private NextExpirationDateListener nextExpirationDatesListener;
	
	private AbstractCommand adhereToOnLineBillCommand;
	
	/**
	 * Two listeners are kept: listener gets the alarm and adhesion results, and
	 * nextExpirationDatesListener gets only the due-date results. The command wraps
	 * adhereToOnLineBill, so createAdhereToOnLineBill reaches it through execute.
	 */
	public SettingAlarmsAdhereFragmentModel(SettingAlarmsAdhereFragmentListener listener, NextExpirationDateListener nextExpirationDatesListener) {
		super(listener);
		this.listener = listener;
		this.nextExpirationDatesListener = nextExpirationDatesListener;

		this.adhereToOnLineBillCommand = new AbstractCommand() {
			
			@Override
			public void execute() {
				adhereToOnLineBill();
			}
		};
	}

	private void adhereToOnLineBill() {
		// Server, request, parse and connection failures all end in onErrorCreateOnLineBill. A
		// session failure resets data and returns to the dashboard. The response body is never
		// inspected, so any finished request counts as success.
		service.createOnLineBill(new ServiceListener<ServerErrorResponse>() {

			
			@Override
			public void onSessionError() {
				adhereToOnLineBillonSessionError();
			}
			
			@Override
			public void onServerError(ServerErrorInfo serverErrorInfo) {
				adhereToOnlineBillOnServerError();
			}

			@Override
			public void onRequestStarted() {
			}
			
			@Override
			public void onRequestFinished(ServerErrorResponse response) {
				adhereToOnlineBillOnRequestFinished();
			}
			
			@Override
			public void onRequestError(ServiceError serviceError) {
				adhereToOnlineBillOnRequestError();
			}
			
			@Override
			public void onParseError(ParseError parseError) {
				adhereToOnlineBillOnParseError();
			}
			
			@Override
			public void onConnectionError() {
				adhereToOnlineBillOnConnectionError();

			}
		}, ServerErrorResponse.class);
	}

	public void createAdhereToOnLineBill() {
		this.adhereToOnLineBillCommand.execute();
	}
	
	@Override
	public void getData() {
		listener.onStartSetAlarm();
		// onStartSetAlarm fires before the repository call so the view can show progress. Every
		// outcome then ends in either onFinishSetAlarm or onErrorSetAlarm. Expired data is still
		// shown, and its lastUpdate is ignored.
		repo.getAlarmsForAdhereOnLineBill( new DataProviderListener<List<Alarm>>() {
			
			@Override
			public void onGetDataSuccess(List<Alarm> data) {
				getDataOnGetDataSuccess(data);
			}
			
			@Override
			public void onGetDataExpired(List<Alarm> data, Date lastUpdate) {
				getDataOnGetDataExpired(data);
			}

			@Override
			public void onGetDataError() {
				getDataOnGetDataError();
			}
		});
		
	}

	@Override
	public void onCommandFinished(Command command) {
		// Reports the inherited alarm fields once a command ends, and is skipped after
		// cancellation.
		if (!canceled) {
			// The third argument is hasEmail, as on the load path, which is true when there is one.
			getEmail();
			listener.onFinishSetAlarm(expirationAlarm, availabilityAlarm, hasEmail);	
		}
	}

	public String getEmail() {
		// Only a null user or an email equal to the empty string clears hasEmail. The stored email
		// is returned in every case, and callers rely on the hasEmail side effect being set before
		// onFinishSetAlarm.
		if (repo.getUser() == null || "".equals(repo.getUserEmail())) {
			hasEmail = false;
		} else {
			hasEmail = true;
		}
		
		return repo.getUserEmail();
	}

	public boolean isEmailServiceAvailable() {
		return repo.getUser() == null;
	}
	
	public int getExpirationAlarmSetNotEmail(){
		return 0;
	}
	
	public int getAvailabilityAlarmSetNotEmail(){
		return 0;
	}

	@Override
	public void onCommandStarted(Command command) {
		if (!canceled) {
			view.onStartSetAlarm();	
		}
	}

	
	@Override
	public void onCommandError(Command command) {
		if (!canceled) {
			view.onErrorSetAlarm();
		}
	}

	public void submit(Alarm expirationAlarm, Alarm availabilityAlarm) {
		saveAlarm(expirationAlarm, availabilityAlarm, true);
	}

	//
	// onCreateOnlineBillCommand
	//
	private void adhereToOnLineBillonSessionError() {
		// A session failure clears repository data and relaunches the dashboard from the
		// listener's activity.
		if (!canceled) {
			repo.resetDataAndLaunchDashboard(listener.getActivity());
		}
	}
	
	private void adhereToOnlineBillOnServerError() {
		if (!canceled) {
			listener.onErrorCreateOnLineBill();
		}
	}
	
	/**
	 * On success the view is told first, then an adhesion analytics event is recorded with the
	 * market of a newly constructed Plan.
	 */
	private void adhereToOnlineBillOnRequestFinished() {
		if (!canceled) {
			listener.onFinishedCreateOnLineBill();
			
			Plan plan = new Plan();
			
			analyticsTrackerHelper.trackOnLineBillAdhere(plan.getMarket());
		}
	}
	
	private void adhereToOnlineBillOnRequestError() {
		if (!canceled) {
			listener.onErrorCreateOnLineBill();
		}
	}
	
	private void adhereToOnlineBillOnParseError() {
		if (!canceled) {
			listener.onErrorCreateOnLineBill();
		}
	}
	
	private void adhereToOnlineBillOnConnectionError() {
		if (!canceled) {
			listener.onErrorCreateOnLineBill();
		}
	}
	
	/**
	 * Index 1 holds the expiration alarm and index 0 the availability alarm, so the list needs at
	 * least two elements or get throws IndexOutOfBoundsException. The fields are assigned before
	 * the canceled check, so they hold the loaded pair even when the view is not notified.
	 */
	private void getDataOnGetDataSuccess(List<Alarm> data) {
		
		expirationAlarm = data.get(1);
		availabilityAlarm = data.get(0);
		
		if (!canceled) {
			getEmail();
			listener.onFinishSetAlarm(expirationAlarm, availabilityAlarm, hasEmail);	
		}
	}
	
	/**
	 * Behaves like the success path, dropping the lastUpdate argument and passing the same two
	 * list elements.
	 */
	private void getDataOnGetDataExpired(List<Alarm> data) {
		expirationAlarm = data.get(1);
		availabilityAlarm = data.get(0);
		
		if (!canceled) {
			getEmail();
			listener.onFinishSetAlarm(
					data.get(1), 
					data.get(0), 
					hasEmail);	
		}
	}
	
	private void getDataOnGetDataError() {
		if (!canceled) {
			listener.onErrorSetAlarm();	
		}
	}

	public void getNextExpirationDate() {
		
		// onRequestStarted reports progress. Server, connection, request and parse failures all
		// become onErrorNextExpirationDate, while a session failure resets data and opens the
		// dashboard.
		this.service.getNextExpirationDate( new ServiceListener<NextExpirationDate>() {
				
				@Override
				public void onRequestStarted() {
					nextExpirationDatesListener.onStartNextExpirationDate();
				}
				
				@Override
				public void onServerError(ServerErrorInfo serverErrorInfo) {
					nextExpirationDatesListener.onErrorNextExpirationDate();
				}
				
				@Override
				public void onConnectionError() {
					nextExpirationDatesListener.onErrorNextExpirationDate();
				}
				
				@Override
				public void onSessionError() {
					repo.resetDataAndLaunchDashboard(nextExpirationDatesListener.getActivity());
				}
				
				@Override
				public void onRequestError(ServiceError serviceError) {
					nextExpirationDatesListener.onErrorNextExpirationDate();
				}
				
				@Override
				public void onParseError(ParseError parseError) {
					nextExpirationDatesListener.onErrorNextExpirationDate();
				}
				
				@Override
				public void onRequestFinished(NextExpirationDate data) {
					
					
					// Converts the service's year-month-day text to day/month/year for display.
					// With SimpleDateFormat, three y letters still print the full year, because
					// only two letters truncate it. On a parse failure the trace is printed, the
					// error is reported, and the method returns before formatting.
					SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
					Date date = null;
					try {
						date = originalFormat.parse(data.getOnlineBillNextExpirationDate());
					} catch (ParseException e) {
						e.printStackTrace();
						nextExpirationDatesListener.onErrorNextExpirationDate();
						return;
					}
					
					// Parsing failures are reported to the listener above, so date is set here.
					String dueDate = dateFormat.format(date);
					
					nextExpirationDatesListener.onFinishNextExpirationDate(dueDate);
				}
			}, NextExpirationDate.class);	}
}
