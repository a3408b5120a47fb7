/*
 * Sends the screen's requests to FriendsNumbersTarjetaAbonoFijoActivityModel and, as that model's
 * listener, turns its callbacks into calls on TarjetaAbonoFijoView. attachView must come first: it
 * stores the view and creates the model with this presenter as listener, and every other method
 * uses one of them. After a successful delete the numbers reload with load type 1. The date checks
 * separate today from earlier days.
 */
package mobile.app.base.features.presenters;

import android.app.Activity;

import ar.com.fenroto.app.viewlistener.FriendsNumbersTarjetaAbonoFijoActivityListener;
import ar.com.fenroto.app.viewmodel.FriendsNumbersTarjetaAbonoFijoActivityModel;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import mobile.app.base.features.views.TarjetaAbonoFijoView;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Presenter of the fixed-fee card friend numbers screen: drives its TarjetaAbonoFijoView through
 * FriendsNumbersTarjetaAbonoFijoActivityModel.
 */
public class ListTarjetaAbonoFijoContract implements FriendsNumbersTarjetaAbonoFijoActivityListener {

    private TarjetaAbonoFijoView view;
    private FriendsNumbersTarjetaAbonoFijoActivityModel model;

    /**
     * Each call replaces the model with a new one that reports back to this presenter.
     */
    public void attachView(TarjetaAbonoFijoView view) {
        this.view = view;
        this.model = new FriendsNumbersTarjetaAbonoFijoActivityModel(this);
    }

    public boolean canModifyNumbers() {
        return model.isAvailableTransaction();
    }

    /** Loads the fixed number pack and the numbers; 1 is a reload (pull to refresh, after a delete). */
    public void loadFriendNumbers(int loadType) {
        // Both requests are started here; their answers come back through the listener methods
        // below.
        model.getDataActivePack();
        model.getDataCurrent(loadType);
    }

    public void cancelRequests() {
        model.cancelRequest();
    }

    public void deleteNumber(Long number, int type) {
        model.deleteNumber(number, type);
    }

    public Long getFixedNumber(Collection<FreeNumberTarjetaAbono> numbers) {
        return model.searchNumberPack(numbers);
    }

    public int getFixedNumberPosition(Collection<FreeNumberTarjetaAbono> numbers) {
        return model.searchPositionPack(numbers);
    }

    public long getFixedVoiceNumber(Collection<FreeNumberTarjetaAbono> numbers) {
        return model.searchNumberVoiceLand(numbers);
    }

    /**
     * A date before now that model.isToday accepts is not expired, and isAboutToExpire returns
     * true for it instead.
     */
    public boolean isExpired(Calendar expiration) {
        return expiration.before(Calendar.getInstance()) && !model.isToday(expiration);
    }

    /**
     * True when model.isToday or model.expiresTomorrow accepts the date.
     */
    public boolean isAboutToExpire(Calendar expiration) {
        return model.isToday(expiration) || model.expiresTomorrow(expiration);
    }

    public String getExpiryText(long expirationDate) {
        return model.getExpirationWarningText(expirationDate);
    }

    public List<FreeNumberTarjetaAbono> getNumbersByType(String type) {
        return model.filter(type);
    }

    public List<FreeNumberTarjetaAbono> getNumbersByTypeWithoutFixed(String type) {
        return model.filterNumberLand(type);
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void onGetDataStart() {
        // Starting a load and starting a delete both show the same loading state.
        view.showLoading();
    }

    @Override
    public void setTitleFriendsNumbers(FriendNumbersTarjetaAbono friendNumbersTarjetaAbono) {
        view.showTitle(friendNumbersTarjetaAbono);
    }

    @Override
    public void onGetActivePack(boolean activePack, String expirationDate) {
        view.showFixedNumber(activePack, expirationDate);
    }

    @Override
    public void onGetActivePackError() {
        view.showFixedNumberError();
    }

    @Override
    public void onGetCurrenteSucces(FriendNumbersTarjetaAbono friendNumbers, boolean isPlanFreeNumberLand, int positionPlanFreeNumberLand) {
        // A success with packs shows the whole subscription; the no-packs variant below only
        // updates it, and the two error variants differ the same way.
        view.showAbono(friendNumbers, isPlanFreeNumberLand, positionPlanFreeNumberLand);
    }

    @Override
    public void onGetCurrenteSuccesNoPacks(FriendNumbersTarjetaAbono friendNumbers, boolean isPlanFreeNumberLand, int positionPlanFreeNumberLand) {
        view.updateAbono(friendNumbers, isPlanFreeNumberLand, positionPlanFreeNumberLand);
    }

    @Override
    public void onGetCurrentError() {
        view.showAllErrors();
    }

    @Override
    public void onGetCurrentErrorNoPacks() {
        view.showCardsError();
    }

    @Override
    public void onStartDelete() {
        view.showLoading();
    }

    @Override
    public void onSuccessDelete() {
        // A finished delete is followed by a full reload of the pack and the numbers.
        loadFriendNumbers(1);
    }

    @Override
    public void onErrorDelete(int error) {
        // The model's error code is passed to the view unchanged.
        view.showRequestError(error);
    }
}
