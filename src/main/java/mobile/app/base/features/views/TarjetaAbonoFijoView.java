/*
 * Screen contract driven by ListTarjetaAbonoFijoContract, which hands getActivity to the model
 * through its listener and calls the show and update methods from the model's callbacks, loading
 * first and then data or errors.
 */
package mobile.app.base.features.views;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;

/**
 * The fixed-fee card friend numbers screen, as its presenter drives it.
 */
public interface TarjetaAbonoFijoView {

    Activity getActivity();

    void showLoading();

    void showTitle(FriendNumbersTarjetaAbono abono);

    void showFixedNumber(boolean hasEmptyNumber, String expiryDate);

    void updateAbono(FriendNumbersTarjetaAbono abono, boolean showCancelButton, int pos);

    void showAbono(FriendNumbersTarjetaAbono abono, boolean showCancelButton, int pos);

    void showFixedNumberError();

    void showAllErrors();

    void showCardsError();

    void showScreenError();

    void showRequestError(int code);

    void showInfo();
}
