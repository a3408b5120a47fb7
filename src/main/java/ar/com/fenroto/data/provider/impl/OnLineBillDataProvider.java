/*
 * Supplies a single online-bill record, reading the first stored element and calling the service
 * when none is stored or it is over a day old. getData records the listener that every service
 * callback uses. A successful reply is written to storage only when nothing is stored or its
 * status differs from the stored one. It is then passed to the listener. Failures return the
 * stored record as expired data, or an error when nothing is stored.
 */
package ar.com.fenroto.data.provider.impl;

import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.dao.impl.OnLineBillDao;
import ar.com.fenroto.data.provider.DataProvider;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.Date;
import java.util.List;

public class OnLineBillDataProvider implements DataProvider<OnLineBill>, ServiceListener<OnLineBill> {

	private static final int SECOND = 1000;
	private static final int HOUR = SECOND * 3600;
	private static final int DAY = 24 * HOUR;
	private static final int MINUTE = 60 * SECOND;
	private static final int EXPIRY_TIME = DAY;

	private ServicesInterface service;
	private DataProviderListener<OnLineBill> listener;

	private OnLineBillDao onLineBillDao;

	@Inject
	public OnLineBillDataProvider(ServicesInterface service, OnLineBillDao onLineBillDao) {
		this.service = service;

		this.onLineBillDao = onLineBillDao;

	}

	@Override
	public void getData(DataProviderListener<OnLineBill> dataProviderListener) {
		listener = dataProviderListener;
		List<OnLineBill> holder = onLineBillDao.getAllElement();
		if (holder != null && !holder.isEmpty()) {
			// Only the first stored element is used; any further elements are ignored.
			OnLineBill onLineBill = onLineBillDao.getAllElement().get(0);
			if (!isDataExpired(onLineBill.getLastModified())) {
				listener.onGetDataSuccess(onLineBill);
			} else {
				getFromService(dataProviderListener);
			}
		} else {
			getFromService(dataProviderListener);
		}

	}

	private boolean isDataExpired(Date fecha) {
		long fechaBD = fecha.getTime();
		fechaBD = fechaBD + EXPIRY_TIME;
		Date fechaexpired = new Date(fechaBD);
		Date fechaactual = new Date();
		 return !fechaactual.after(fechaexpired) ? false : true;
	}

	private void getFromService(DataProviderListener<OnLineBill> dataProviderListener) {
		service.getOnlineBill(this, OnLineBill.class);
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

	@Override
	public void onRequestFinished(OnLineBill result) {
		updateData(result);
		// The reply reaches the listener even when null, which updateData skips without touching
		// storage.
		listener.onGetDataSuccess(result);
	}

	private void updateData(OnLineBill result) {
		List<OnLineBill> list = onLineBillDao.getAllElement();
		OnLineBill tmp = null;
		if (list.size() > 0) {
			tmp = list.get(0);
		}
		if (tmp != null && result != null) {
			// Only the status is compared; a reply that differs in other fields but has the same
			// status is not written.
			if (!tmp.getStatus().equals(result.getStatus())) {
				onLineBillDao.updateElement(result);
			}
		} else if (result != null) {
			// With nothing stored, the reply is created rather than updated.
			onLineBillDao.createOrUpdate(result);
		}
	}

	private void requestError() {
		List<OnLineBill> list = onLineBillDao.getAllElement();
		if (list != null && !list.isEmpty()) {
			// The stored record's own last-modified date is reported as its expiration date.
			listener.onGetDataExpired(list.get(0), list.get(0).getLastModified());
		} else {
			listener.onGetDataError();
		}
	}

}
