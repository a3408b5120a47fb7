/*
 * Connects the fixed-fee card friend number edit view to FriendNumbersEditTarjetaAbonoModel. Most
 * public methods forward straight to the model, and the model reports back through the listener
 * callbacks, which the presenter turns into view calls. Add and update store their request as a
 * Runnable before running it, so retry repeats the last add or update with the same number and
 * position. A finished create or update reports RESULT_STORED to the view, a server or no-credit
 * error goes to the view's error method, and any other error code is passed on as the result
 * status.
 */
package client.mobile.app.mvp.presenter;

import android.app.Activity;
import android.net.Uri;

import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.FriendNumbersEditTarjetaAbonoListener;
import ar.com.fenroto.app.viewmodel.FriendNumbersEditTarjetaAbonoModel;
import client.mobile.app.mvp.view.FriendNumbersEditTarjetaAbonoView;

import java.util.List;

/**
 * Drives the fixed-fee card friend number edit screen through FriendNumbersEditTarjetaAbonoModel. A server or
 * credit error asks the customer to retry, and retry sends the last request again.
 */
public class FriendNumbersEditPresenter implements FriendNumbersEditTarjetaAbonoListener {

    /**
     * Status passed to onSaveResult and onUpdateResult on success; error codes other than the
     * retry ones reach the same two methods.
     */
    private static final int RESULT_STORED = 5;

    private final FriendNumbersEditTarjetaAbonoView view;
    private final FriendNumbersEditTarjetaAbonoModel model;
    private Runnable lastRequest;

    public FriendNumbersEditPresenter(FriendNumbersEditTarjetaAbonoView view) {
        this.view = view;
        // The model gets this presenter as its listener and is injected here, so it is ready
        // before any forwarded call.
        this.model = new FriendNumbersEditTarjetaAbonoModel(this);
        RoboguiceUtils.inject(model);
    }

    public int getPositionForType(int type) {
        return model.getCreatePosition(type);
    }

    /** The area code of the number, or null when it is not valid. */
    public String formatPhoneNumber(String number) {
        return model.getAreaCode(number);
    }

    /** The number without its area code, or null when it is not valid. */
    public String getContactName(String number) {
        return model.getOnlyNumber(number);
    }

    public boolean isValidNumber(String number) {
        return model.isValidNumber(number);
    }

    /** The type (0 SMS, 1 voice, 2 pack) under which the number is already stored, or -1. */
    public int getNumberType(long number) {
        return model.isNumberAdded(number);
    }

    public String getChangeCost() {
        return model.getModificationPriceString();
    }

    public long parseNumber(String number) {
        return model.getLongNumber(number);
    }

    public void addFriendNumber(long number, int position) {
        // The number and position are captured in the lambda, so retry sends exactly this create
        // again.
        lastRequest = () -> model.createNumber(number, position);
        lastRequest.run();
    }

    public void updateFriendNumber(long number, int position) {
        lastRequest = () -> model.updateNumber(number, position);
        lastRequest.run();
    }

    /**
     * Does nothing until an add or update has been made; otherwise it repeats whichever of the two
     * ran last.
     */
    public void retry() {
        if (lastRequest != null) lastRequest.run();
    }

    public void destroy() {
        model.cancellRequest();
    }

    public List<String> getContactPhoneNumbers(Uri contactUri) {
        return model.getPhoneNumbersFromContact(contactUri);
    }

    public String getContactTitle(Uri contactUri) {
        return model.getContactName(contactUri);
    }

    /**
     * The model reaches the Activity through the listener, which hands over the view's.
     */
    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void onCreateNumberStarted() {
        view.showSavingProgress();
    }

    @Override
    public void onCreateNumberFinished() {
        view.onSaveResult(RESULT_STORED);
    }

    @Override
    public void onCreateNumberError(int error) {
        if (isRetryError(error)) view.onSaveError();
        else view.onSaveResult(error);
    }

    @Override
    public void onUpdateNumberStarted() {
        view.showUpdatingProgress();
    }

    @Override
    public void onUpdateNumberFinished() {
        view.onUpdateResult(RESULT_STORED);
    }

    @Override
    public void onUpdateNumberError(int error) {
        if (isRetryError(error)) view.onUpdateError();
        else view.onUpdateResult(error);
    }

    /**
     * The two model errors for which the view offers retry: ERROR_SERVER on a create goes to
     * view.onSaveError, while any other code goes to onSaveResult as the status.
     */
    private boolean isRetryError(int error) {
        return error == FriendNumbersEditTarjetaAbonoModel.ERROR_SERVER || error == FriendNumbersEditTarjetaAbonoModel.ERROR_NO_CREDIT;
    }
}
