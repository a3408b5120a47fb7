/*
 * Runs two independent requests for cancelling the online bill, each reporting to its own
 * listener. getAddress, also reached through getData's command, saves the fetched address in the
 * repository and then notifies the unsubscribe listener. getNextExpirationDate fetches the paper
 * bill's next expiration date. It converts that date from year-month-day with dashes to
 * day/month/year with slashes and hands the text to the expiration-date listener. The two calls
 * share only the service and repository and need no set order. A session error on either one
 * resets data and launches the dashboard from that listener's activity.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.InitializeUnsuscribeFragmentListener;
import ar.com.fenroto.app.viewlistener.NextExpirationDateListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.NextExpirationDate;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InitializeUnsuscribeFragmentModel {

    @Inject
    private ServicesInterface service;
    @Inject
    private Repository repo;

    private InitializeUnsuscribeFragmentListener listener;
    private AbstractCommand getAddressCommand;
    /**
     * This is a second listener, separate from listener, that receives only the expiration-date
     * flow's start, error and result.
     */
    private NextExpirationDateListener nextExpirationDatesListener;

    public InitializeUnsuscribeFragmentModel(InitializeUnsuscribeFragmentListener listener, NextExpirationDateListener nextExpirationDatesListener) {
        this.listener = listener;
        this.nextExpirationDatesListener = nextExpirationDatesListener;
        getAddressCommand = new AbstractCommand() {
            @Override
            public void execute(){ getAddress(); }
        };
    }

    /**
     * This is public, so it can be called directly as well as through getData.
     */
    public void getAddress(){
        service.getAddress(new ServiceListener<Address>() {
            @Override
            public void onRequestStarted() {
                listener.onStartGetAddress();
            }
            @Override
            public void onServerError(ServerErrorInfo serverError) {
                listener.onErrorGetAddress();
            }
            @Override
            public void onConnectionError() {
                listener.onErrorGetAddress();
            }
            @Override
            public void onSessionError() {
                // A session error sends no error callback to the listener; the repository resets
                // data and launches the dashboard instead.
                repo.resetDataAndLaunchDashboard(listener.getActivity());
            }
            @Override
            public void onRequestError(ServiceError e) {
                listener.onErrorGetAddress();
            }
            @Override
            public void onParseError(ParseError error) {
                listener.onErrorGetAddress();
            }
            @Override
            public void onRequestFinished(Address address) {
                // The address is saved before onFinishGetAddress, so anything reading the
                // repository from that callback already finds it.
                repo.saveAddressForUnsubscribeOnLineBill(address);
                listener.onFinishGetAddress();
            }
        },Address.class);
    }

    public void getData(){
        getAddressCommand.execute();
    }

    public void getNextExpirationDate(){
        service.getNextExpirationDate(new ServiceListener<NextExpirationDate>() {
            @Override
            public void onRequestStarted() {
                nextExpirationDatesListener.onStartNextExpirationDate();
            }
            @Override
            public void onServerError(ServerErrorInfo serverError) {
                nextExpirationDatesListener.onErrorNextExpirationDate();
            }
            @Override
            public void onConnectionError() {
                nextExpirationDatesListener.onErrorNextExpirationDate();
            }

            @Override
            public void onSessionError() {
                // This uses the expiration-date listener's activity, not the address listener's,
                // because this request reports only to nextExpirationDatesListener.
                repo.resetDataAndLaunchDashboard(nextExpirationDatesListener.getActivity());
            }

            @Override
            public void onRequestError(ServiceError e) {
                nextExpirationDatesListener.onErrorNextExpirationDate();
            }
            @Override
            public void onParseError(ParseError error) {
                nextExpirationDatesListener.onErrorNextExpirationDate();
            }
            @Override
            public void onRequestFinished(NextExpirationDate response) {
                // Both formats use SimpleDateFormat's default lenient parsing, so an out-of-range
                // field rolls over instead of failing; a month of 13 becomes the first month of
                // the next year.
                SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatTarget = new SimpleDateFormat("dd/MM/yyyy");
                Date data = null;
                try {
                    // parse reads from the start of the text and throws ParseException when no
                    // date can be read there.
                    data = formatSource.parse(response.getPaperBillNextExpirationDate());
                } catch (ParseException e) {
                    // The exception is only printed, and data stays null so the check below turns
                    // the failure into an error callback.
                    e.printStackTrace();
                }
                // An unparseable date is reported as an error instead of formatting null
                if (data == null) {
                    nextExpirationDatesListener.onErrorNextExpirationDate();
                    return;
                }
                // The parsed date is written again in the dd/MM/yyyy pattern, which is the only
                // value given to onFinishNextExpirationDate.
                String date = formatTarget.format(data);
                nextExpirationDatesListener.onFinishNextExpirationDate(date);
            }
        },NextExpirationDate.class);
    }

}
