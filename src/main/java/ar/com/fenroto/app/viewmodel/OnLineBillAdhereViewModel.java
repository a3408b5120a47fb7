/*
 * Fetches the online bill from the service, stores it in the repository and tells the view whether
 * the bill is adhered. Each callback notifies the view listener and also the listener attached to
 * onLineBillAdhereCommand, so the command reports started, finished or error alongside the
 * request. The callbacks call getListener() on the command without a check. getOnLineBillCommand
 * exposes the command so a caller can attach its listener before the request reports back.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.OnLineBillAdhereViewListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class OnLineBillAdhereViewModel {

    @Inject
    private ServicesInterface service;
    @Inject
    private Repository repo;

    private OnLineBillAdhereViewListener listener;

    private AbstractCommand onLineBillAdhereCommand;

    public OnLineBillAdhereViewModel(OnLineBillAdhereViewListener listener) {
        this.listener = listener;
        onLineBillAdhereCommand = new AbstractCommand() {
            @Override
            public void execute() {
                getOnLineBillAdhere();
            }
        };
    }

    public void getOnLineBillAdhere() {
        service.getOnlineBill(new ServiceListener<OnLineBill>() {
            @Override
            public void onSessionError() {
                // Unlike the initialize models, a session error here is handled like any other
                // failure rather than resetting data.
                listener.onErrorOnLineBill();
                onLineBillAdhereCommand.getListener().onCommandError(onLineBillAdhereCommand);
            }

            @Override
            public void onServerError(ServerErrorInfo serverError) {
                listener.onErrorOnLineBill();
                onLineBillAdhereCommand.getListener().onCommandError(onLineBillAdhereCommand);
            }
            @Override
            public void onRequestStarted() {
                listener.onStartOnLineBill();
                onLineBillAdhereCommand.getListener().onCommandStarted(onLineBillAdhereCommand);
            }

            @Override
            public void onRequestFinished(OnLineBill response) {
                // The bill is saved whatever its status, and before the view is told the outcome.
                repo.saveOnLineBill(response);
                // Only the exact status "ACTIVE" counts as adhered; any other value, including
                // null, goes to onLineBillNotAdhere.
                if ("ACTIVE".equals(response.getStatus())) {
                    listener.onLineBillAdhere();
                } else {
                    listener.onLineBillNotAdhere();
                }
                // The command's finished event follows the view update, so the view has already
                // changed state when command listeners run.
                onLineBillAdhereCommand.getListener().onCommandFinished(onLineBillAdhereCommand);
            }

            @Override
            public void onRequestError(ServiceError e) {
                listener.onErrorOnLineBill();
                onLineBillAdhereCommand.getListener().onCommandError(onLineBillAdhereCommand);
            }

            @Override
            public void onParseError(ParseError error) {
                listener.onErrorOnLineBill();
                onLineBillAdhereCommand.getListener().onCommandError(onLineBillAdhereCommand);
            }

            @Override
            public void onConnectionError() {
                listener.onErrorOnLineBill();
                onLineBillAdhereCommand.getListener().onCommandError(onLineBillAdhereCommand);
            }
        },OnLineBill.class);
    }
    /**
     * Returns the same command instance each time, through which callers attach the listener that
     * every callback invokes.
     */
    public AbstractCommand getOnLineBillCommand(){
        return onLineBillAdhereCommand;
    }
}
