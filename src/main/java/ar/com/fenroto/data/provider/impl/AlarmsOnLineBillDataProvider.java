/*
 * Supplies the stored bill alarms, or fetches fresh ones through a two-request service cycle when
 * storage is empty or its first alarm is over a day old. getData records the listener that every
 * later callback uses, so it must run before any service reply arrives. Service replies collect in
 * alamsResult until two have arrived. They then replace the stored alarms and reach the listener
 * as success. Any service failure falls back to the stored alarms as expired data, or to an error
 * when none are stored.
 */
package ar.com.fenroto.data.provider.impl;

import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.dao.impl.AlarmDao;
import ar.com.fenroto.data.provider.DataProvider;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmsOnLineBillDataProvider implements DataProvider<List<Alarm>>, ServiceListener<Alarm> {
	private static final int SECOND = 1000;
	private static final int HOUR = SECOND * 3600;
	private static final int DAY = 24 * HOUR;
	private static final int MINUTE = 60 * SECOND;
	private static final int EXPIRY_TIME = DAY;
	private ServicesInterface service;
	/**
	 * Set on every getData call; a second call before the cycle finishes sends the pending replies
	 * to the newer listener.
	 */
	private DataProviderListener<List<Alarm>> listener;
	private AlarmDao alarmDao;
	private List<Alarm> alamsResult = new ArrayList<Alarm>();
	/**
	 * Number of service replies received in the current cycle; reaching 2 ends it.
	 */
	private int alarms = 0;

	@Inject
	public AlarmsOnLineBillDataProvider(ServicesInterface service, AlarmDao alarmDao) {
		this.service = service;
		this.alarmDao = alarmDao;
	}

	@Override
	public void onRequestStarted() {
	}

	@Override
	public void onServerError(ServerErrorInfo serverErrorInfo) {
		requestError();
	}

	@Override
	public void onConnectionError() {
		requestError();
	}

	@Override
	public void onSessionError() {
		requestError();
	}

	@Override
	public void onRequestError(ServiceError errorMessage) {
		requestError();
	}

	@Override
	public void onParseError(ParseError errorMessage) {
		requestError();
	}

	private void requestError() {
		// Example: a failure with three stored alarms reports all three as expired, dated by the
		// first alarm's last-modified date.
		List<Alarm> list = alarmDao.getAllElement();
		if (list != null && !list.isEmpty()) {
			listener.onGetDataExpired(list, list.get(0).getLastModified());
		} else {
			listener.onGetDataError();
		}
	}

	private boolean isDataExpired(Date fecha) {
		long fechaBD = fecha.getTime();
		fechaBD = fechaBD + EXPIRY_TIME;
		Date fechaexpired = new Date(fechaBD);
		Date fechaactual = new Date();
		// Example: an alarm modified at 10:00 is still fresh at exactly 10:00 the next day and
		// expired one millisecond later.
		return !fechaactual.after(fechaexpired) ? false : true;
	}

	@Override
	public void getData(DataProviderListener<List<Alarm>> dataProviderListener) {
		listener = dataProviderListener; 

		List<Alarm> list = alarmDao.getAllElement();
		if (list != null && !list.isEmpty()) { 
			// Freshness is judged only by the first stored alarm.
			if (!isDataExpired(alarmDao.getAllElement().get(0).getLastModified())) {
				listener.onGetDataSuccess(list);
			} else {
				// When stored alarms are fresh the listener gets success at once; otherwise the
				// listener is reached through onRequestFinished or requestError.
				getFromService(dataProviderListener);
			}
		} else {
			getFromService(dataProviderListener);
		}
	}

	private void updateData(List<Alarm> alarm) {
		List<Alarm> list = alarmDao.getAllElement();
		// Stored alarms are replaced whenever the service returns alarms. An empty result
		// never touches storage.
		if (list != null && !list.isEmpty() && !alarm.isEmpty()) {
			alarmDao.deleteAll();
			alarmDao.addAll(alarm);
		} else if (!alarm.isEmpty()) {
			alarmDao.addAll(alarm);
		}
	}

	private void getFromService(DataProviderListener<List<Alarm>> dataProviderListener) {
		// Resetting here keeps replies from an earlier cycle, including one cut short by an error,
		// from counting toward this one.
		alarms = 0;
		alamsResult = new ArrayList<Alarm>();
		service.getBillAvailabilityNotification(this, Alarm.class);
	}

	/**
	 * Two responses are expected per cycle: the first (availability) triggers the expiration
	 * request, and the second stores both together. The counter and result list are reset at the
	 * start of each service cycle.
	 */
	@Override
	public void onRequestFinished(Alarm result) {  
		alarms++;
		alamsResult.add(result);
		if (alarms == 2) {
			updateData(alamsResult);
			listener.onGetDataSuccess(alamsResult);
		} else {
			service.getBillExpirationNotification(this, Alarm.class);
		} 
	}

}
