/*
 * Loads friend-number data for the tarjeta and abono plan through the injected service, stores
 * each successful result in the repository and passes it to the view. One command wraps the fetch:
 * executing it calls getFriendNumberTarjetaAbono, and the service callbacks report start, finish
 * or error to that command's listener. No cancellation flag exists here, so every callback reaches
 * the view. refreshDataView re-renders from the stored copy without making a request.
 */
package ar.com.fenroto.app.viewmodel;

import android.content.Intent;

import ar.com.fenroto.app.activities.friendnumbers.FriendsNumbersTarjetaAbonoFijoActivity;
import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.FreeNumbersTarjetaAbonoFijoViewListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class FreeNumberTarjetaAbonoFijoViewModel {

    //region Attributes.

    private FreeNumbersTarjetaAbonoFijoViewListener view;
    private AbstractCommand freeNumbersTarjetaAbonoCommand;

    //endregion
    //region Dependencies.

    @Inject
    private ServicesInterface service;
    @Inject
    private Repository repo;
    @Inject
    private GoogleAnalyticsTrackerHelper analyticsTrackerHelper;

    //endregion
    //region Constructor.
    /**
     * Initializes the model.
     */
    public FreeNumberTarjetaAbonoFijoViewModel(FreeNumbersTarjetaAbonoFijoViewListener view) {
        this.view = view;
        // Executing the command issues a new fetch, which lets whoever holds it through getCommand
        // retry.
        this.freeNumbersTarjetaAbonoCommand = new AbstractCommand() {
            @Override
            public void execute() {
                getFriendNumberTarjetaAbono();
            }
        };
    }
    //endregion
    //region public services requests.
    /**
     * Gets the free number.
     */
    public void getFriendNumberTarjetaAbono(){
        service.getFriendNumbersTarjetaAbono(new ServiceListener<FriendNumbersTarjetaAbono>() {
            @Override
            public void onSessionError() {
                // A session error resets the stored data and opens the dashboard; the command
                // listener is not told of this outcome.
                repo.resetDataAndLaunchDashboard(view.getActivity());
            }

            @Override
            public void onServerError(ServerErrorInfo errorInfo) {
                // Server, request, parse and connection errors are handled alike: the view gets
                // one generic error callback and the command ends with an error.
                view.onFriendNumberTarjetaAbonoError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onRequestStarted() {
                freeNumbersTarjetaAbonoCommand.getListener().onCommandStarted(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onRequestFinished(FriendNumbersTarjetaAbono objectServiceResponse) {
                // Stored before the view is notified, so getDataRepository and refreshDataView
                // return this result from then on.
                repo.createFriendNumbersTarjetaAbono(objectServiceResponse);
                view.onFriendNumberTarjetaAbonoFinished(objectServiceResponse);
                freeNumbersTarjetaAbonoCommand.getListener().onCommandFinished(freeNumbersTarjetaAbonoCommand);

            }

            @Override
            public void onRequestError(ServiceError serviceError) {
                view.onFriendNumberTarjetaAbonoError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onParseError(ParseError parseError) {
                view.onFriendNumberTarjetaAbonoError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);

            }

            @Override
            public void onConnectionError() {
                view.onFriendNumberTarjetaAbonoError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }
        }, FriendNumbersTarjetaAbono.class);
    }
    //endregion
    //region Public methods.

    public AbstractCommand getCommand(){
        return freeNumbersTarjetaAbonoCommand;
    }

    public void openFriendsNumbersTarjetaAbonoActivity(String message){
        Intent goFriendsNumber = new Intent(view.getActivity(), FriendsNumbersTarjetaAbonoFijoActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance of the target activity already in the task,
        // closing the activities above it and delivering this intent to it, instead of stacking a
        // second copy.
        goFriendsNumber.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The message travels under the extra key "name", so the target activity has to read it
        // with that same key.
        goFriendsNumber.putExtra("name", message);
        view.getActivity().startActivity(goFriendsNumber);
    }

    public FriendNumbersTarjetaAbono getDataRepository(){
        return repo.getFriendNumbersTarjetaAbono();
    }

    public void refreshDataView(){
        // Pushes the repository copy through the same view callback that a fetch uses, without any
        // network request.
        view.onFriendNumberTarjetaAbonoFinished(getDataRepository());
    }

    //endregion
}
