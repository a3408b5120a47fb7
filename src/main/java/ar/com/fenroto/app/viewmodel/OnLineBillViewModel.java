/*
 * Reads the online bill from the repository instead of the service and tells the view whether it
 * is adhered. The command's started event fires before the repository is asked. On success the
 * finished event fires before the view update. Errors and expired data both report a command error
 * and onErrorOnLineBill.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.viewlistener.OnLineBillViewListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.domain.OnLineBill;

import com.google.inject.Inject;

import java.util.Date;

public class OnLineBillViewModel {

    @Inject
    private Repository repo;

    private OnLineBillViewListener listener;

    private AbstractCommand onLineBillCommand;

    public OnLineBillViewModel(OnLineBillViewListener listener) {
        this.listener = listener;
        onLineBillCommand = new AbstractCommand() {
            @Override
            public void execute() {
                getOnLineBill();
            }
        };
    }

    public void getOnLineBill(){
        onLineBillCommand.getListener().onCommandStarted(onLineBillCommand);
        repo.getOnLineBill(new DataProviderListener<OnLineBill>() {
            @Override
            public void onGetDataSuccess(OnLineBill response) {
                onLineBillCommand.getListener().onCommandFinished(onLineBillCommand);
                // This uses the same rule as the service-based model, where only the exact status
                // "ACTIVE" means adhered.
                if ("ACTIVE".equals(response.getStatus())) {
                    listener.onLineBillAdhere();
                } else {
                    listener.onLineBillNotAdhere();
                }
            }

            @Override
            public void onGetDataError() {
                onLineBillCommand.getListener().onCommandError(onLineBillCommand);
                listener.onErrorOnLineBill();
            }

            @Override
            public void onGetDataExpired(OnLineBill databaseStoredData, Date retrievedDate) {
                onLineBillCommand.getListener().onCommandError(onLineBillCommand);
                listener.onErrorOnLineBill();
            }
        });
    }
    public AbstractCommand getOnLineBillCommand(){
        return onLineBillCommand;
    }
}
