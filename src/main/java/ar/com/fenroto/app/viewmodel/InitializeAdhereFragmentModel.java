/*
 * Loads the two alarm settings for joining the online bill, one after the other, then stores both
 * through the repository. getData runs the command, which calls getAlarmsSettings. Only when the
 * expiration-notification request succeeds does its callback keep the alarm in a field and start
 * the availability-notification request. That second request's success saves both alarms and
 * reports completion. A server, connection, request or parse error in either request reports
 * onErrorGetAlarmsSettings, while a session error resets data and launches the dashboard instead.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.InitializeAdhereFragmentListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class InitializeAdhereFragmentModel {

    @Inject
    private Repository repo;
    @Inject
    private ServicesInterface service;

    private InitializeAdhereFragmentListener listener;
    private AbstractCommand getAlarmsSettingsCommand;
    /**
     * expirationAlarm holds the first request's result until the second request finishes and reads
     * it, and availabilityAlarm holds the second.
     */
    private Alarm expirationAlarm, availabilityAlarm;

    public InitializeAdhereFragmentModel(InitializeAdhereFragmentListener listener){
        this.listener = listener;
        getAlarmsSettingsCommand = new AbstractCommand() {
            @Override
            public void execute(){ getAlarmsSettings(); }
        };
    }

    private void getAlarmsSettings(){
        service.getBillExpirationNotification(new ServiceListener<Alarm>() {
            @Override
            public void onRequestStarted() {
                listener.onStartGetAlarmsSettings();
            }
            @Override
            public void onServerError(ServerErrorInfo serverError) {
                listener.onErrorGetAlarmsSettings();
            }
            @Override
            public void onConnectionError() {
                listener.onErrorGetAlarmsSettings();
            }
            @Override
            public void onSessionError() {
                // A session error gives the listener no error callback; the repository resets the
                // data and launches the dashboard from the listener's activity.
                repo.resetDataAndLaunchDashboard(listener.getActivity());
            }
            @Override
            public void onRequestError(ServiceError e) {
                listener.onErrorGetAlarmsSettings();
            }
            @Override
            public void onParseError(ParseError error) {
                listener.onErrorGetAlarmsSettings();
            }
            @Override
            public void onRequestFinished(Alarm alarm) {
                expirationAlarm = alarm;
                // The second request is chained here, so it starts only after the first succeeds
                // and expirationAlarm is already set when its success callback builds the list.
                getAvailabilityAlarm();
            }
        }, Alarm.class);
    }
    private void getAvailabilityAlarm(){
        service.getBillAvailabilityNotification(new ServiceListener<Alarm>() {
            // This is left empty so the listener sees a single start event for the whole
            // two-request sequence.
            @Override
            public void onRequestStarted() {
            }
            @Override
            public void onServerError(ServerErrorInfo serverError) {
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
            public void onRequestError(ServiceError e) {
                listener.onErrorGetAlarmsSettings();
            }
            @Override
            public void onParseError(ParseError error) {
                listener.onErrorGetAlarmsSettings();
            }
            @Override
            public void onRequestFinished(Alarm alarm) {
                availabilityAlarm = alarm;
                // The list holds the availability alarm first and the expiration alarm second, and
                // the repository receives them in that order.
                List<Alarm> alarms = new ArrayList<>();
                alarms.add(availabilityAlarm);
                alarms.add(expirationAlarm);
                repo.saveAlarmsForAdhereOnLineBill(alarms);
                // Completion is reported only after the repository has been given both alarms.
                listener.onFinishGetAlarmsSettings();
            }
        },Alarm.class);
    }

    /**
     * Entry point for the view; it runs the command, which starts the expiration request.
     */
    public void getData(){
        getAlarmsSettingsCommand.execute();
    }
}
