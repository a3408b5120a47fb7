/*
 * Drives the edit screen for factura friend numbers. getFreeNumbers fetches the current numbers,
 * caches them in the repository and hands them to the view. updateFreeNumbers posts an edited set
 * and, when the server accepts it, records one used transaction in the cached data. Each network
 * outcome arrives on a ServiceListener callback and becomes a call on the view listener. Most
 * callbacks check the shared cancelled flag before notifying the view, but repository writes
 * happen either way. The other public methods delegate contact lookups and number splitting to the
 * injected utilities.
 */
package ar.com.fenroto.app.viewmodel;

import android.net.Uri;
import android.util.Log;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.utils.ContactUtils;
import ar.com.fenroto.app.utils.FriendNumbersUtils;
import ar.com.fenroto.app.viewlistener.FriendNumbersEditFacturaListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.List;

public class FriendNumbersEditFacturaActivityModel {

    /**
     * Receives every result of this model and supplies the Activity used when a session error
     * resets data.
     */
    private FriendNumbersEditFacturaListener view;

    @Inject
    private ServicesInterface service;

    @Inject
    private Repository repo;

    @Inject
    private ContactUtils contactUtils;

    @Inject
    private FriendNumbersUtils friendNumbersUtils;

    @Inject
    private GoogleAnalyticsTrackerHelper analyticsTrackerHelper;

    /**
     * Starts false and only setCancelled changes it; when true, callbacks that read it skip their
     * view notifications.
     */
    private boolean cancelled;

    /**
     * Constructor.
     *
     * @param view view listener
     */
    public FriendNumbersEditFacturaActivityModel(FriendNumbersEditFacturaListener view) {
        // The @Inject fields are not filled here, so injection must happen before any request or
        // helper method is used.
        this.view = view;
    }

    /**
     * Requests the free factura numbers.
     */
    public void getFreeNumbers() {

        // FreeNumbersListener receives every outcome of the fetch, and the class argument names
        // the type the response is handled as.
        service.getFriendNumbersFactura(new FreeNumbersListener(), FriendNumbersFactura.class);

    }

    /**
     * Update factura numbers in remote.
     *
     * @param freeNumbersFactura the numbers to send
     */
    public void updateFreeNumbers(final FriendNumbersFactura freeNumbersFactura) {
        // An exception thrown while building the listener or starting the request is caught below,
        // logged and reported to the view.
        try {

            ServiceListener<ServerErrorResponse> updateSerializerListener = new ServiceListener<ServerErrorResponse>() {

                @Override
                public void onSessionError() {
                    // This handler does not check cancelled: a session error always resets stored
                    // data and opens the dashboard from the view's Activity.
                    repo.resetDataAndLaunchDashboard(view.getActivity());
                }

                @Override
                public void onRequestStarted() {
                    view.onUpdateNumbersStart();
                }

                @Override
                public void onRequestFinished(ServerErrorResponse data) {

                    // The Plan is used only to read the market passed to the analytics calls.
                    Plan plan = new Plan();

                    // Integer.decode turns the response code string into an int, so "7002" becomes
                    // 7002 for the numeric comparison below.
                    int code = Integer.decode(data.getCode());

                    // 7002: the update was accepted
                    if (code == 7002) {

                        analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), "ok");

                        // On acceptance the cached factura data is changed, not the object that
                        // was sent. Its transactions are marked as blocking and the available
                        // count drops by one (for example 3 becomes 2), then the transactions are
                        // saved back to the repository.
                        FriendNumbersFactura friendNumbersFactura = repo.getFriendNumbers();
                        friendNumbersFactura.getStatus().getTransactions().setHasBlockingTransaction(true);
                        friendNumbersFactura.getStatus().getTransactions().setAvailable(friendNumbersFactura.getStatus().getTransactions().getAvailable().intValue() - 1);
                        repo.updateFriendNumbersTransaction(friendNumbersFactura.getStatus().getTransactions());

                        // Only the view call depends on cancelled; the analytics and repository
                        // updates above have already run.
                        if (!cancelled) {
                            view.onSaveFriendNumbersSuccess();
                        }

                    } else {

                        // Any other code is tracked and reported to the view as an update error.
                        analyticsTrackerHelper.trackFriendNumbersActivation(plan.getMarket(), data.getCode());

                        if (!cancelled) {
                            view.onUpdateNumbersError();
                        }

                    }

                }

                @Override
                public void onServerError(ServerErrorInfo serverErrorInfo) {

                    Plan plan = new Plan();

                    ServerErrorResponse errorResponse = serverErrorInfo.getErrorResponse();

                    // The error response may be null. Analytics is then skipped, but the view
                    // still receives the response, null or not.
                    if (serverErrorInfo.getErrorResponse() != null) {
                        analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), serverErrorInfo.getErrorResponse().getCode());
                    }

                    if (!cancelled) {
                        view.onUpdateNumbersValidationError(errorResponse);
                    }

                }

                @Override
                public void onRequestError(ServiceError error) {
                    // Request, parse and connection failures all become the generic update error,
                    // while server errors go to onUpdateNumbersValidationError together with their
                    // response.
                    if (!cancelled) {
                        view.onUpdateNumbersError();
                    }

                }

                @Override
                public void onParseError(ParseError error) {
                    if (!cancelled) {
                        view.onUpdateNumbersError();
                    }

                }

                @Override
                public void onConnectionError() {
                    if (!cancelled) {
                        view.onUpdateNumbersError();
                    }
                }
            };

            // The response is handled as a ServerErrorResponse, whose code decides between success
            // and error in onRequestFinished.
            service.sendFriendNumbersFactura(updateSerializerListener, freeNumbersFactura, ServerErrorResponse.class);

        } catch (Exception e) {

            // The failure is reported through onGetDataError, the same view callback that failed
            // fetches use.
            Log.e(FriendNumbersEditFacturaActivityModel.class.getName(), " exception updateFreeNumbers", e);
            if (!cancelled) {
                view.onGetDataError();
            }

        }
    }

    /**
     * Listener to get data from remote.
     */
    private class FreeNumbersListener implements ServiceListener<FriendNumbersFactura> {

        @Override
        public void onSessionError() {
            // Like the other handlers in this listener, the session error checks the
            // cancelled flag.
            if (!cancelled) {

                repo.resetDataAndLaunchDashboard(view.getActivity());
            }
        }

        @Override
        public void onServerError(ServerErrorInfo serverErrorInfo) {

            if (!cancelled) {
                view.onGetDataError();
            }
        }

        @Override
        public void onRequestStarted() {

            if (!cancelled) {
                view.onGetDataStart();
            }
        }

        @Override
        public void onRequestFinished(FriendNumbersFactura data) {

            // The data is stored before the cancelled check, so the cache is refreshed even when
            // the view is not told. updateFreeNumbers later reads this cached copy to adjust its
            // transactions.
            repo.createFriendNumbersFactura(data);

            if (!cancelled) {
                view.onGetDataSuccess(data);
            }
        }

        @Override
        public void onRequestError(ServiceError error) {

            if (!cancelled) {
                view.onGetDataError();
            }
        }

        @Override
        public void onParseError(ParseError error) {
            if (!cancelled) {
                view.onGetDataError();
            }
        }

        @Override
        public void onConnectionError() {
            if (!cancelled) {
                view.onGetDataError();
            }
        }
    }

    public FriendNumbersEditFacturaListener getView() {
        return view;
    }

    /**
     * Callbacks read the view field when they run, so a view set here also receives the results of
     * requests already started.
     */
    public void setView(FriendNumbersEditFacturaListener view) {
        this.view = view;
    }

    /**
     * Return a number from a contact.
     *
     * @param contactUri the contact uri
     * @return The number
     */
    public String getPhoneNumberFromContact(Uri contactUri) {

        return contactUtils.getPhoneNumberFromContact(contactUri);

    }

    /**
     * Return the numbers of a contact.
     *
     * @param contactUri the contact uri
     * @return List of numbers
     * @throws SecurityException exception
     */
    public List<String> getPhoneNumberFromContactList(Uri contactUri) throws SecurityException {

        // A SecurityException raised by the contact lookup, for example when contacts permission
        // is missing, passes straight to the caller.
        return contactUtils.getPhoneNumberListFromContact(contactUri);

    }

    /**
     * get area code from phone number.
     *
     * @param number the number
     * @return the area code
     */
    public String getAreaCode(String number) {

        return friendNumbersUtils.getAreaCode(number);
    }

    /**
     * get number.
     *
     * @param number the number
     * @return the number without area code
     */
    public String getOnlyNumber(String number) {

        return friendNumbersUtils.getNumberOnly(number);

    }

    /**
     * Returns the name of a contact.
     *
     * @param contactUri uri
     * @return name or null
     */
    public String getContactName(Uri contactUri) {

        return contactUtils.getContactName(contactUri);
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
        // Setting true silences the checked callbacks toward the view; setting false re-enables
        // them for responses that arrive later.
        this.cancelled = cancelled;
    }

}
