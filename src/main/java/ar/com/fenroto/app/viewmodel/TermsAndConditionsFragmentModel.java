/*
 * Loads the two bill alarm settings in sequence and caches them for the adhesion screen. getData
 * runs a command that first requests the expiration notification; only on its success is the
 * availability notification requested. Once both arrive they are saved to the repository and the
 * listener is told. A session failure at either step resets data and opens the dashboard, and any
 * other failure becomes onErrorGetAlarmsSettings. A failed first request means the second never
 * starts.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.TermsAndConditionsFragmentListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class TermsAndConditionsFragmentModel.
 * 
 */
public class TermsAndConditionsFragmentModel {

	@Inject
	private ServicesInterface service;

	@Inject
	private Repository repo;
	
	private TermsAndConditionsFragmentListener listener;
	
	private Alarm expirationAlarm;
	private Alarm availabilityAlarm;
	private AbstractCommand getAlarmsSettingsCommand;

	public TermsAndConditionsFragmentModel(TermsAndConditionsFragmentListener listener) {
		super();
		
		this.listener = listener;
		
		this.getAlarmsSettingsCommand = new AbstractCommand() {  
			@Override
			public void execute() {
				getAlarmsSettings();
			}
		};
	}

	private void getAlarmsSettings() {
		service.getBillExpirationNotification(new ServiceListener<Alarm>() {
			
			@Override
			public void onRequestStarted() {
				listener.onStartGetAlarmsSettings();
			}
			
			@Override
			public void onServerError(ServerErrorInfo serverErrorInfo) {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onConnectionError() {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onSessionError() {
				repo.resetDataAndLaunchDashboard(listener.getActivity());
			}
			
			@Override
			public void onRequestError(ServiceError requestError) {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onParseError(ParseError error) {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onRequestFinished(Alarm data) {
				// The expiration alarm is held in a field because the second callback builds the
				// stored list from both results.
				expirationAlarm = data;
				
				getAvailabilityAlarm();
			}
		}, Alarm.class);
		
	}
	
	private void getAvailabilityAlarm() {
		
		service.getBillAvailabilityNotification(new ServiceListener<Alarm>() {
			
			// Start is not reported here because the listener already got onStartGetAlarmsSettings
			// from the first request.
			@Override
			public void onRequestStarted() {
			}
			
			@Override
			public void onServerError(ServerErrorInfo serverErrorInfo) {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onConnectionError() {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onSessionError() {
				repo.resetDataAndLaunchDashboard(listener.getActivity());
			}
			
			@Override
			public void onRequestError(ServiceError requestError) {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onParseError(ParseError error) {
				listener.onErrorGetAlarmsSettings();
			}
			
			@Override
			public void onRequestFinished(Alarm data) {
				availabilityAlarm = data;
				
				// The stored order is availability at index 0 and expiration at index 1, the same
				// index order that SettingAlarmsAdhereFragmentModel reads from
				// getAlarmsForAdhereOnLineBill.
				List<Alarm> alarmList = new ArrayList<Alarm>();
				alarmList.add(availabilityAlarm);
				alarmList.add(expirationAlarm);
				
				repo.saveAlarmsForAdhereOnLineBill(alarmList);
				// The listener is notified only after the pair has been saved.
				listener.onFinishGetAlarmsSettings();
			}
		}, Alarm.class);
	}
	
	public void getData() {
		this.getAlarmsSettingsCommand.execute();	
	}
}
