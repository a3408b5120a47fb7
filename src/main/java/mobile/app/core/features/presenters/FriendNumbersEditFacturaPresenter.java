/*
 * Builds its model with itself as the listener and has the model injected. It then passes the
 * view's requests (load, save, contact lookups, number parts) straight to the model. The model
 * answers through the listener methods, which this class turns into view calls. A load shows
 * progress and then the numbers, or hides progress on error. A save shows the overlay and then the
 * transactions dialog, hides the overlay on error, or shows the server's validation error.
 */
package mobile.app.core.features.presenters;

import android.app.Activity;
import android.net.Uri;

import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.FriendNumbersEditFacturaListener;
import ar.com.fenroto.app.viewmodel.FriendNumbersEditFacturaActivityModel;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.ServerErrorResponse;
import mobile.app.core.features.views.FriendNumbersEditFacturaView;

import java.util.List;

/**
 * Drives the invoice friend numbers edit screen through FriendNumbersEditFacturaActivityModel.
 */
public class FriendNumbersEditFacturaPresenter implements FriendNumbersEditFacturaListener {

    private final FriendNumbersEditFacturaView view;
    private final FriendNumbersEditFacturaActivityModel model;

    public FriendNumbersEditFacturaPresenter(FriendNumbersEditFacturaView view) {
        this.view = view;
        // Passing this makes the presenter the model's listener, so every model callback lands in
        // the overrides below.
        this.model = new FriendNumbersEditFacturaActivityModel(this);
        // Injection runs inside the constructor, before any caller can reach loadFriendNumbers or
        // updateFriendNumbers.
        RoboguiceUtils.inject(model);
    }

    public void loadFriendNumbers() {
        model.getFreeNumbers();
    }

    public void updateFriendNumbers(FriendNumbersFactura friendNumbersFactura) {
        model.updateFreeNumbers(friendNumbersFactura);
    }

    public void detach(boolean cancelRequests) {
        model.setCancelled(cancelRequests);
    }

    public List<String> getContactNumbers(Uri contactUri) {
        return model.getPhoneNumberFromContactList(contactUri);
    }

    public String getContactName(Uri contactUri) {
        return model.getContactName(contactUri);
    }

    public String getAreaCode(String number) {
        return model.getAreaCode(number);
    }

    /**
     * Answered by the model's getOnlyNumber; there is no separate prefix lookup here.
     */
    public String getPrefix(String number) {
        return model.getOnlyNumber(number);
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void onGetDataStart() {
        view.showProgress();
    }

    @Override
    public void onGetDataSuccess(FriendNumbersFactura data) {
        view.showFriendNumbers(data);
    }

    @Override
    public void onGetDataError() {
        view.hideProgress();
    }

    @Override
    public void onUpdateNumbersStart() {
        view.showOverlay();
    }

    @Override
    public void onSaveFriendNumbersSuccess() {
        view.showTransactionsDialog();
    }

    @Override
    public void onUpdateNumbersError() {
        view.hideOverlay();
    }

    @Override
    public void onUpdateNumbersValidationError(ServerErrorResponse errorResponse) {
        view.showServerError(errorResponse);
    }
}
