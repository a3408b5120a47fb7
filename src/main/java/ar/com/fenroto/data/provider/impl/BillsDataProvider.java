/*
 * Supplies the stored bills, or fetches the full list from the service when storage is empty or
 * its first bill is over a day old. getData records the listener that every later callback uses. A
 * successful reply replaces the stored bills and is then passed to the listener. If the first
 * bill's id changed, an EventBillsUpdate is posted on the default EventBus before storage is
 * replaced. Failures fall back to the stored bills as expired data, or to an error when none are
 * stored.
 */
package ar.com.fenroto.data.provider.impl;

import ar.com.fenroto.app.event.EventBillsUpdate;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.dao.impl.BillDao;
import ar.com.fenroto.data.provider.DataProvider;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.domain.Bill;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class BillsDataProvider implements DataProvider<List<Bill>>, ServiceListener<List<Bill>> {
	private static final int SECOND = 1000;
	private static final int HOUR = SECOND * 3600;
	private static final int DAY = 24 * HOUR;
	private static final int MINUTE = 60 * SECOND;
	private static final int EXPIRY_TIME = DAY;
	private ServicesInterface service;
	private DataProviderListener<List<Bill>> listener;
	private BillDao billDao;

	@Inject
	public BillsDataProvider(ServicesInterface service, BillDao billDao) {
		this.service = service;
		this.billDao = billDao;
		 
	}

	@Override
	public void getData(DataProviderListener<List<Bill>> dataProviderListener) {
		listener = dataProviderListener; 
		List<Bill> holder = billDao.getAllElement();
		if (holder != null && !holder.isEmpty()) { 
			// Only the first stored bill's last-modified date is checked; it must be more than one
			// day old before the service is called.
			if (!isDataExpired(billDao.getAllElement().get(0).getLastModified())) {
				listener.onGetDataSuccess(holder);
			} else {
				getFromService(dataProviderListener);
			}
		} else {
			getFromService(dataProviderListener);
		}
	}

	private void getFromService(DataProviderListener<List<Bill>> dataProviderListener) {
		service.getBills(this, Bill.class);
	}

	private boolean isDataExpired(Date fecha) {
		long fechaBD = fecha.getTime();
		fechaBD = fechaBD + EXPIRY_TIME;
		Date fechaexpired = new Date(fechaBD);
		Date fechaactual = new Date();
		return !fechaactual.after(fechaexpired) ? false : true;
	}

	private void updateData(List<Bill> bills) {
		List<Bill> list = billDao.getAllElement();
		// An empty reply leaves storage unchanged, though onRequestFinished still passes the empty
		// list to the listener.
		if (list != null && !list.isEmpty() && !bills.isEmpty()) {
			// Ids are compared ignoring case, so "A1" and "a1" count as the same first bill and
			// post no event.
			if (!bills.get(0).getIdBills().equalsIgnoreCase(list.get(0).getIdBills())) {
				EventBus.getDefault().post(new EventBillsUpdate());
			}

			billDao.deleteAll();
			billDao.addAll(bills);
		} else if (!bills.isEmpty()) {
			billDao.addAll(bills);
		}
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
	public void onRequestFinished(List<Bill> result) {
		updateData(result);
		listener.onGetDataSuccess(result);
	}

	private void requestError() {
		List<Bill> list = billDao.getAllElement();
		if (list != null && !list.isEmpty()) {
			// The first stored bill's last-modified date is passed as the expiration date.
			listener.onGetDataExpired(list, list.get(0).getLastModified());
		} else {
			listener.onGetDataError();
		}
	}

}
