/*
 * Fetches the factura friend numbers and shows them. getFreeNumbers starts the request, and
 * FreeNumbersListener stores a successful result in the repository before passing it to the view.
 * Every failure is reported to the view as onGetDataError. Injection runs in the constructor, so
 * the service and repository are ready once the object exists.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.FriendNumbersFacturaListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class FriendNumbersFacturaActivityModel {

    private FriendNumbersFacturaListener view;

    @Inject
    private ServicesInterface service;

    @Inject
    private Repository repo;

    private boolean cancelled = false;

    /**
     * Constructor.
     *
     * @param view view listener
     */
    public FriendNumbersFacturaActivityModel(FriendNumbersFacturaListener view) {
        this.view = view;
        // The @Inject fields are filled right after the view is set, so getFreeNumbers can be
        // called straight after construction.
        RoboguiceUtils.inject(this);
    }

    /**
     * Requests the free factura numbers.
     */
    public void getFreeNumbers() {

        service.getFriendNumbersFactura(new FreeNumbersListener(), FriendNumbersFactura.class);

    }

    /**
     * Listener to get data from remote.
     */
    private class FreeNumbersListener implements ServiceListener<FriendNumbersFactura> {

        @Override
        public void onSessionError() {
            // This is the only handler here that reads cancelled. When not cancelled, it reports
            // the error first and then resets stored data and launches the dashboard from the
            // view's Activity.
            if (!cancelled) {
                view.onGetDataError();
                repo.resetDataAndLaunchDashboard(view.getActivity());
            }
        }

        @Override
        public void onServerError(ServerErrorInfo serverErrorInfo) {

            view.onGetDataError();
        }

        @Override
        public void onRequestStarted() {

            view.onGetDataStart();
        }

        @Override
        public void onRequestFinished(FriendNumbersFactura data) {

            // The result is cached before the view is notified, whatever the cancelled flag holds.
            repo.createFriendNumbersFactura(data);

            view.onGetDataSuccess(data);
        }

        @Override
        public void onRequestError(ServiceError error) {

            view.onGetDataError();
        }

        @Override
        public void onParseError(ParseError error) {
            view.onGetDataError();
        }

        @Override
        public void onConnectionError() {
            view.onGetDataError();

        }
    }

    public FriendNumbersFacturaListener getView() {
        return view;
    }

    public void setView(FriendNumbersFacturaListener view) {
        this.view = view;
    }

    /**
     * is cancelled.
     *
     * @return true if it does
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Sets the cancelled flag.
     */
    public void setCancelled(boolean cancelled) {
        // Only onSessionError changes its behaviour with this flag, since no other callback in
        // this class reads it.
        this.cancelled = cancelled;
    }

}
