/*
 * Supplies a CompositeUser built from the stored line user and account user, or fetches one
 * through the login-mobile library. A DataProviderSynchronizer collects the listeners. While a
 * request is running, new callers are only added to it, and every outcome is delivered through it
 * and followed by clearListener. Stored data is used when an account user exists and its date is
 * under a day old. Otherwise the library is queried, and getUserDataListener saves both parts
 * before reporting.
 */
package ar.com.fenroto.data.provider.impl;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.dao.impl.TPUserDao;
import ar.com.fenroto.dao.impl.UserDao;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.data.provider.syncronizer.DataProviderSynchronizer;
import ar.com.fenroto.domain.CompositeUser;
import ar.com.fenroto.domain.TPUser;

import com.google.inject.Inject;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;

import java.util.List;

public class TPUserDataProvider extends AbstractDataProvider<CompositeUser> {
	 
	/**
	 * Filled by field injection, so it is set only after construction; getFromService needs it for
	 * the base context.
	 */
	@Inject
	private MiCuentaApp app;
	
	private TPUserDao tpuserDao;
	private UserDao userDao;
	private DataProviderSynchronizer<CompositeUser> dataProviderSyncronizer;
	/**
	 * Shared by every request; all its outcomes go to the synchronizer's listeners rather than to
	 * a single caller.
	 */
	private final ListenerUserInterface getUserDataListener = new ListenerUserInterface() {

		@Override
		public void onError(LoginMobileException e) {

			requestError();
			dataProviderSyncronizer.clearListener();

		}

		@Override
		public void onComplete(User user) {

			// A user without line data is reported as an error and nothing is stored.
			if (user.getLineUser() != null) {

				CompositeUser compositeUser = new CompositeUser(user);
				updateData(compositeUser.getTpuser());
				updateUserData(compositeUser.getUser());
				dataProviderSyncronizer.finishListenerOk(compositeUser);
			} else {
				dataProviderSyncronizer.finishListenerError();
			}
			dataProviderSyncronizer.clearListener();
		}
	};

	@Inject
	public TPUserDataProvider(TPUserDao tpuserDao, UserDao userDao) {
		this.tpuserDao = tpuserDao;
		this.userDao = userDao;
		dataProviderSyncronizer = new DataProviderSynchronizer<CompositeUser>();
	}

	@Override
	public void getData(DataProviderListener<CompositeUser> dataProviderListener) {

		if (!dataProviderSyncronizer.isRunning()) {
			dataProviderSyncronizer.addListener(dataProviderListener);
			// Nothing is stored in either DAO, so the stored-data path is skipped.
			if (hasData()) {
				getFromService(dataProviderListener);
			} else {

				TPUser tpuser = tpuserDao.getFirstElement();
				ar.com.fenroto.domain.User user = userDao.getFirstElement();
				// Only the user's date decides expiry. Without a stored user the service is
				// queried again.
				if(user != null && !isDataExpired(user.getLastModified())){
					// tpuser may be null here when only the account user is stored.
					CompositeUser compositeUser = new CompositeUser(tpuser, user);
					dataProviderSyncronizer.finishListenerOk(compositeUser);
					dataProviderSyncronizer.clearListener(); 
				} else {
					getFromService(dataProviderListener);
				}
				
			}
		} else {
			// The listener is only registered; no second request is started.
			dataProviderSyncronizer.addListener(dataProviderListener);
		}
	}

	// True when neither DAO holds any stored element.
	private boolean hasData() {
		return (tpuserDao.getAllElement() == null || tpuserDao.getAllElement().isEmpty())
				&& (userDao.getAllElement() == null || userDao.getAllElement().isEmpty());
	}

	private void getFromService(DataProviderListener<CompositeUser> dataProviderListener) {

		LoginMobileImpl.get(app.getBaseContext(), BandarApplication.get().getConfig()
				.getLoginMobileConfiguration()).getData(app.getBaseContext(), getUserDataListener);
	}

	private void updateData(TPUser tpUser) {
		if (tpuserDao.getAllElement() != null && !tpuserDao.getAllElement().isEmpty()) {
			TPUser tp = tpuserDao.getAllElement().get(0);
			// An existing line user is overwritten only when its line number differs from the
			// reply's; an empty store gets the reply created instead.
			if (tp != null && tpUser != null && tp.getNumberLine() != tpUser.getNumberLine()) {
				tpuserDao.updateElement(tpUser);
			}
		} else if (tpUser != null) {
			tpuserDao.createOrUpdate(tpUser);
		}
	}

	private void updateUserData(ar.com.fenroto.domain.User user) {
		if (userDao.getAllElement() != null && !userDao.getAllElement().isEmpty()) {
			ar.com.fenroto.domain.User u = userDao.getAllElement().get(0);
			// Same rule for the account user, keyed on the document number.
			if (u != null && user != null && u.getDocumentNumber() != user.getDocumentNumber()) {
				userDao.updateElement(user);
			}
		} else if (user != null) {
			userDao.createOrUpdate(user);
		}
	}

	/**
	 * requestError does not clear the listener itself; onError clears it afterwards.
	 * Stored data is only returned when both DAOs hold an element.
	 */
	private void requestError() {
		
		List<TPUser> list = tpuserDao.getAllElement();
		List<ar.com.fenroto.domain.User> userList = userDao.getAllElement();
		if (list != null && !list.isEmpty() && userList != null && !userList.isEmpty()) {
			
			CompositeUser compositeUser = new CompositeUser(list.get(0),userList.get(0));
			
			// The line user's date is reported here, while getData judges expiry by the account
			// user's date.
			dataProviderSyncronizer.finishListenerExpirationData(compositeUser, list.get(0).getLastModified());
		} else {
			dataProviderSyncronizer.finishListenerError();
		}
	}
}
