/*
 * Drives the free-number screen for the factura plan: it fetches friend-number data through the
 * injected service, stores successful results in the repository and hands them to the view, and
 * offers helpers that turn that data into display strings. Three request flows share one command:
 * the initial fetch, a status request that replaces it when the fetch fails with server code 7001,
 * and activation of a chosen number. Each flow's callbacks are routed through private handler
 * methods that update the view and report start, finish or error to the command's listener. The
 * cancelled flag, changed through setCancelled, keeps late callbacks away from the view,
 * repository and command in most handlers.
 */
package ar.com.fenroto.app.viewmodel;

import android.content.Intent;
import android.net.Uri;

import ar.com.fenroto.R;
import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.FreeNumbersFragmentListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.FreeNumberFactura;
import ar.com.fenroto.domain.FriendNumbersActivationStatusFactura;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;

public class FreeNumberFacturaModel {

	//region Attributes.

	private static final String SERVER_ERROR_CODE = "7011";
    /**
     * Compared against the decoded code of an activation response; only this value counts as a
     * successful activation, and any other code is tracked and shown as an error.
     */
    private static final int ACTIVATE_FRIEND_NUMBERS_CODE = 7012;
	//endregion

	//region Dependencies.

	@Inject
	private ServicesInterface				service;
	@Inject
	private Repository						repo;
	@Inject
	private GoogleAnalyticsTrackerHelper	analyticsTrackerHelper;
	//endregion
	
	//region Fields.

	private FreeNumbersFragmentListener	view;
	/**
	 * Read by the callback handlers at the moment each response arrives; once true, late responses
	 * no longer update the view or repository. Changed only through setCancelled, which also
	 * toggles the command.
	 */
	private boolean						cancelled	= false;
	/**
	 * Shared by all three request flows: the fetch, the status check and the activation all report
	 * to this command's listener, so each surfaces as this command's start, finish or error.
	 */
	private AbstractCommand freeNumbersCommand;
	//endregion
	//region Constructs.

	/**
	 * Initializes the model with a view.
	 * 
	 * @param view
	 *            The view.
	 */
	public FreeNumberFacturaModel(FreeNumbersFragmentListener view) {
		this.view = view;
		// Executing the command re-issues the fetch, so whoever holds it through
		// getFreeNumberCommand can retry the request.
		this.freeNumbersCommand = new AbstractCommand() {
            @Override
            public void execute() {
                getFreeNumbers();
            }
        };
	}
	//endregion

	//region Methods.

	/**
	 * Requests the free numbers.
	 */
	public void getFreeNumbers() {
		// Each call creates a fresh listener; results arrive through FreeNumbersListener and, for
		// server code 7001, continue into the status request.
		service.getFriendNumbersFactura(new FreeNumbersListener(), FriendNumbersFactura.class);
	}

	/**
	 * Gets the first free number.
	 * 
	 * @param freeNumbers
	 *            The free numbers.
	 * @return The first free number.
	 */
	public String getFreeNumber(Collection<FreeNumberFactura> freeNumbers) {
		// Takes whatever the collection's iterator yields first, so the chosen number depends on
		// its iteration order; an empty collection makes next() throw NoSuchElementException.
		return freeNumbers.iterator().next().getNumber().toString();
	}

    public CharSequence getPersonalMobileUsed(FriendNumbersFactura friendNumbersFactura) {
        return Integer.toString(friendNumbersFactura.getStatus().getPersonalMobileNumbers().getActivatedNumbers());
    }

    public CharSequence getLandUsed(FriendNumbersFactura friendNumbersFactura) {
        return Integer.toString(friendNumbersFactura.getStatus().getLandNumbers().getActivatedNumbers());
    }

    public CharSequence getOtherMobileLandUsed(FriendNumbersFactura friendNumbersFactura) {
        // Adds the other-mobile and land activated counts, e.g. 2 other-mobile and 1 land numbers
        // give "3".
        return Integer.toString(friendNumbersFactura.getStatus().getOtherMobileNumbers().getActivatedNumbers() + friendNumbersFactura.getStatus().getLandNumbers().getActivatedNumbers());
    }

    public CharSequence getCategory(FriendNumbersFactura friendNumbersFactura) {
        // The checks are ordered: any activated personal mobile number wins. E.g. personal 0, land
        // 2 and an other-mobile maximum of 0 give the land category, while the same land count
        // with an other-mobile maximum of 3 falls through to the other-mobile category.
        if(friendNumbersFactura.getStatus().getPersonalMobileNumbers().getActivatedNumbers() > 0){
            return view.getActivity().getResources().getString(R.string.free_numbers_personal_category);
        }else if(friendNumbersFactura.getStatus().getLandNumbers().getActivatedNumbers() > 0 && friendNumbersFactura.getStatus().getOtherMobileNumbers().getMaxNumbers() == 0) {
            return view.getActivity().getResources().getString(R.string.free_numbers_land_category);
        }else{
            return view.getActivity().getResources().getString(R.string.free_numbers_other_mobile_category);
        }
    }

    public CharSequence getNumbersActived(FriendNumbersFactura friendNumbersFactura) {
        // Unlike the counters above, this reads the overall friend-number count rather than one
        // category.
        return friendNumbersFactura.getStatus().getFriendNumbers().getActivatedNumbers().toString();
    }

    public void activateServiceCall() {
        // The number to dial comes from a string resource; the intent is built every time but only
        // started while not cancelled. ACTION_CALL places the call directly rather than opening
        // the dialer.
        final String number = view.getActivity().getString(R.string.active_service_call_number);
        Intent activateServiceCall = new Intent(Intent.ACTION_CALL);
        activateServiceCall.setData(Uri.parse("tel:" + number));
        if (!cancelled) {
            view.getActivity().startActivity(activateServiceCall);
        }
    }


    /**
     * Gets the message for plan back.
     * 
	 * @param freeNumbersFactura
	 *            The model info.
     * @return The back plan message.
     */
    public CharSequence getMessagePlanBack(FriendNumbersFactura freeNumbersFactura) {
        // Starts with the overall maximum, then appends the land maximum only when it is above
        // zero, using singular text for exactly 1; e.g. maxima 5 and 2 give "Tenés 5 <plan text>,
        // 2 <land plural text>", and a land maximum of 0 leaves just the first part.
        String planMessage = "Ten\u00e9s "
				+ freeNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers().toString()
				+ " " + view.getActivity().getString(R.string.free_numbers_message_plan);

        if(freeNumbersFactura.getStatus().getLandNumbers().getMaxNumbers() > 0){
            if(freeNumbersFactura.getStatus().getLandNumbers().getMaxNumbers() > 1){
				planMessage += ", "
						+ freeNumbersFactura.getStatus().getLandNumbers().getMaxNumbers().toString()
						+ " " + view.getActivity().getString(R.string.free_numbers_land_plan_message);
            }else{
				planMessage += ", "
						+ freeNumbersFactura.getStatus().getLandNumbers().getMaxNumbers().toString()
						+ " " + view.getActivity().getString(R.string.free_numbers_land_plan_message_singular);
            }
        }

        return planMessage;
    }


	/**
	 * Gets the command used to launch the free numbers call.
	 * 
	 * @return The command.
	 */
	public AbstractCommand getFreeNumberCommand() {
		return freeNumbersCommand;
	}

	/**
	 * Active the service with the chosen free number.
	 * 
	 * @param numberToActivate
	 *            The number to activate
	 */
	public void activeService(String numberToActivate) {
		// Activation uses its own listener but still reports through freeNumbersCommand; the
		// response body is parsed as a ServerErrorResponse whose code decides success.
		service.activeFriendNumbersFactura(new ActivateFriendNumbersListener(), 
				numberToActivate, 
				ServerErrorResponse.class);
	}

	/**
	 * Gets the data.
	 * 
	 * @return The data.
	 */
	public FriendNumbersFactura getFriendNumberFactura() {
		// Returns what the last successful fetch stored through createFriendNumbersFactura.
		return repo.getFriendNumbers();
	}

	//endregion

	//region Accessors.

	/**
	 * Gets a value indicating if the view is cancelled.
	 * 
	 * @return A value indicating if the view is cancelled.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Sets a value indicating if the view is cancelled.
	 * 
	 * @param cancelled
	 *            A value indicating if the view is cancelled.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
		// The command's enabled state is the opposite of cancelled, so cancelling disables
		// the command and uncancelling enables it.
		freeNumbersCommand.setEnabled(!cancelled);
	}
	//endregion

	//region Listeners.

	private class FreeNumbersListener implements ServiceListener<FriendNumbersFactura> {
		/**
		 * Every callback delegates to a handler method of the outer class, so the handlers read
		 * the model's cancelled flag as it stands when the response arrives.
		 */
		@Override
		public void onSessionError() {
			freeNumbersListenerOnSessionError();
		}

		@Override
		public void onServerError(ServerErrorInfo errorInfo) {
			freeNumbersListenerOnServerError(errorInfo);
		}

		@Override
		public void onRequestStarted() {
			freeNumbersListenerOnRequestStarted();
		}

		@Override
		public void onRequestFinished(FriendNumbersFactura output) {
			freeNumbersListenerOnRequestFinished(output);
		}

		@Override
		public void onRequestError(ServiceError serviceError) {
			freeNumbersListenerOnRequestError();
		}

		@Override
		public void onParseError(ParseError parseError) {
			freeNumbersListenerOnParseError();
		}

		@Override
		public void onConnectionError() {
			freeNumbersListenerOnConnectionError();
		}
	}

	private void freeNumbersListenerOnSessionError() {
		// The command error is reported before the cancelled check, so the command listener hears
		// of a session error even after cancellation; the view update and the reset to the
		// dashboard happen only while active.
		freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		if (!cancelled) {
			view.finishRequestFreeNumbersError();
			repo.resetDataAndLaunchDashboard(view.getActivity());
		}
	}

	private void freeNumbersListenerOnServerError(ServerErrorInfo errorInfo) {
        if (!cancelled) {
            // Server code 7001 is not shown as an error: it switches to the status request and
            // leaves the command running until FriendNumberStatusListener ends it. Any other code,
            // or no error response, ends the command with an error.
            if(errorInfo.getErrorResponse() != null && "7001".equals(errorInfo.getErrorResponse().getCode())){
                service.getFriendNumbersStatusFactura(new FriendNumberStatusListener(), FriendNumbersActivationStatusFactura.class);
            }else{
				view.finishRequestFreeNumbersError();
                freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
            }
        }
	}

	private void freeNumbersListenerOnRequestStarted() {
		// Not gated by cancelled: the view is told to show reloading and the command is marked
		// started whenever a fetch begins.
		view.startReloadData();
		freeNumbersCommand.getListener().onCommandStarted(freeNumbersCommand);
	}

	private void freeNumbersListenerOnRequestFinished(FriendNumbersFactura output) {
		if (!cancelled) {
			// The result is stored before the view sees it, so getFriendNumberFactura called from
			// the view's success handler already returns the new data.
			repo.createFriendNumbersFactura(output);
			view.finishRequestFreeNumbersSuccess(output);
			freeNumbersCommand.getListener().onCommandFinished(freeNumbersCommand);
		}
	}

	private void freeNumbersListenerOnRequestError() {
		if (!cancelled) {
            view.finishRequestFreeNumbersError();
            freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		}
	}

	private void freeNumbersListenerOnParseError() {
		if (!cancelled) {
			view.finishRequestFreeNumbersError();
			freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		}
	}

	private void freeNumbersListenerOnConnectionError() {
		if (!cancelled) {
			view.finishRequestFreeNumbersError();
			freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		}
	}


    /**
     * Used only after a fetch fails with server code 7001; its callbacks end the command that the
     * fetch started.
     */
    private class FriendNumberStatusListener implements ServiceListener<List<FriendNumbersActivationStatusFactura>> {
        @Override
        public void onSessionError() {
            friendNumberStatusListenerOnSessionError();
        }

        @Override
        public void onServerError(ServerErrorInfo errorInfo) {
            friendNumberStatusListenerOnServerError(errorInfo);
        }

        @Override
        public void onRequestStarted() {
            friendNumberStatusListenerOnRequestStared();
        }

        @Override
        public void onRequestFinished(final List<FriendNumbersActivationStatusFactura> output) {
            friendNumberStatusListenerOnRequestFinished(output);
        }

        @Override
        public void onRequestError(ServiceError serviceError) {
            friendNumberStatusListenerOnRequestError();
        }

        @Override
        public void onParseError(ParseError parseError) {
            friendNumberStatusListenerOnParseError();

        }

        @Override
        public void onConnectionError() {
            friendNumberStatusListenerOnConnectionError();
        }
    }

    private void friendNumberStatusListenerOnSessionError(){
        // Unlike the fetch's session handler, everything here, including the command error, is
        // skipped once cancelled.
        if (!cancelled) {
            view.finishRequestFreeNumbersError();
            freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
            repo.resetDataAndLaunchDashboard(view.getActivity());
        }
    }

    private void friendNumberStatusListenerOnServerError(ServerErrorInfo errorInfo){
        if (!cancelled) {
            // A SERVER_ERROR_CODE response counts as an expected outcome: the view shows the
            // no-service message built from that response and the command finishes normally rather
            // than with an error. Other codes, or a missing response, show the generic service
            // error.
            if(errorInfo != null && errorInfo.getErrorResponse() != null && SERVER_ERROR_CODE.equals(errorInfo.getErrorResponse().getCode())){
                view.finishRequestFreeNumbersServiceErrorNoService(errorInfo.getErrorResponse());
                freeNumbersCommand.getListener().onCommandFinished(freeNumbersCommand);
            }else{
                view.finishRequestFreeNumbersErrorService();
                freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
            }
        }
    }

    private void friendNumberStatusListenerOnRequestStared(){
        // Not gated by cancelled, like the other request-started handlers.
        freeNumbersCommand.getListener().onCommandStarted(freeNumbersCommand);
    }

    private void friendNumberStatusListenerOnRequestFinished(List<FriendNumbersActivationStatusFactura> output){
        if (!cancelled) {
            view.finishRequestFreeNumbersService(output);
            freeNumbersCommand.getListener().onCommandFinished(freeNumbersCommand);
        }
    }

    private void friendNumberStatusListenerOnRequestError(){
        if (!cancelled) {
            view.finishRequestFreeNumbersError();
            freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
        }
    }

    private void friendNumberStatusListenerOnParseError(){
        if (!cancelled) {
            view.finishRequestFreeNumbersError();
            freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
        }
    }

    private void friendNumberStatusListenerOnConnectionError(){
        if (!cancelled) {
            view.finishRequestFreeNumbersError();
            freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
        }
    }

	/**
	 * Both a successful body and a server error carry a ServerErrorResponse code, and the handlers
	 * send that code to analytics together with the plan's market.
	 */
	private class ActivateFriendNumbersListener implements
			ServiceListener<ServerErrorResponse> {
		@Override
		public void onSessionError() {
			activateFriendNumbersListenerOnSessionError();
		}

		@Override
		public void onServerError(ServerErrorInfo errorInfo) {
			activateFriendNumbersListenerOnServerError(errorInfo);
		}

		@Override
		public void onRequestStarted() {
			activateFriendNumbersListenerOnRequestStarted();
		}

		@Override
		public void onRequestFinished(final ServerErrorResponse output) {
			activateFriendNumbersListenerOnRequestFinished(output);
		}

		@Override
		public void onRequestError(ServiceError serviceError) {
			activateFriendNumbersListenerOnRequestError(serviceError);
		}

		@Override
		public void onParseError(ParseError parseError) {
			activateFriendNumbersListenerOnParseError(parseError);
		}

		@Override
		public void onConnectionError() {
			activateFriendNumbersListenerOnConnectionError();
		}
	}

	private void activateFriendNumbersListenerOnSessionError() {
		if (!cancelled) {
			freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
			repo.resetDataAndLaunchDashboard(view.getActivity());
		}
	}

	private void activateFriendNumbersListenerOnServerError(
            ServerErrorInfo errorInfo) {

        // With no error response nothing is tracked and the view is not notified.
        if(errorInfo.getErrorResponse() != null){
            // Analytics tracking runs even when cancelled and uses the market of a newly
            // constructed Plan.
            Plan plan = new Plan();
            analyticsTrackerHelper.trackFriendNumbersActivation(plan.getMarket(), errorInfo.getErrorResponse().getCode());
            if (!cancelled) {
                view.finishActiveFriendNumbersError(errorInfo.getErrorResponse());
            }
        }
        // The command error is reported whether or not an error response was present.
        if (!cancelled) {
            freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
        }
	}

    private void activateFriendNumbersListenerOnRequestStarted(){
        freeNumbersCommand.getListener().onCommandStarted(freeNumbersCommand);
    }

	private void activateFriendNumbersListenerOnRequestFinished(ServerErrorResponse output) {
		final Plan plan = new Plan();

		// Integer.decode parses the code string, so a non-numeric code throws
		// NumberFormatException here. Only 7012 counts as success and is tracked as "ok"; every
		// other code is tracked as itself.
		if(Integer.decode(output.getCode()) == ACTIVATE_FRIEND_NUMBERS_CODE) {
            analyticsTrackerHelper.trackFriendNumbersActivation(plan.getMarket(), "ok");
            if (!cancelled) {
                view.finishActiveFriendNumbers(output);
                freeNumbersCommand.getListener().onCommandFinished(freeNumbersCommand);
            }
        }else{
            analyticsTrackerHelper.trackFriendNumbersActivation(plan.getMarket(), output.getCode());
            if (!cancelled) {
                view.finishActiveFriendNumbersError(output);
                freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
            }
        }
	}

	private void activateFriendNumbersListenerOnRequestError(ServiceError error){
		if (!cancelled) {
			// Request and parse errors are wrapped in a ServerErrorResponse holding the exception
			// message and an empty second argument, so the view handles them through the same
			// error path as a rejected activation.
			view.finishActiveFriendNumbersError(new ServerErrorResponse(error.getMessage(), ""));
			freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		}
	}

	private void activateFriendNumbersListenerOnParseError(ParseError error){
		if (!cancelled) {
			view.finishActiveFriendNumbersError(new ServerErrorResponse(error.getMessage(), ""));
			freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		}
	}

	private void activateFriendNumbersListenerOnConnectionError(){
		if (!cancelled) {
			// A connection failure carries no message of its own, so a fixed Spanish text goes
			// into the same wrapper.
			view.finishActiveFriendNumbersError(new ServerErrorResponse("Error de conexi\u00f3n", ""));
			freeNumbersCommand.getListener().onCommandError(freeNumbersCommand);
		}
	}
	//endregion
}
