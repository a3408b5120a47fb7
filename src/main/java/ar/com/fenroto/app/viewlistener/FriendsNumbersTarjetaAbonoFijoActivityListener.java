/*
 * Callbacks for a screen showing FriendNumbersTarjetaAbono: loading, the title, the active pack
 * with its expiration date, the current numbers, and deleting one.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;

public interface FriendsNumbersTarjetaAbonoFijoActivityListener {

    Activity getActivity();

    void onGetDataStart();

    void setTitleFriendsNumbers(FriendNumbersTarjetaAbono friendNumbersTarjetaAbono);

    void onGetActivePack(boolean activePack, String expirationDate);

    void onGetActivePackError();

    /**
     * Both current-data success callbacks pass the same three values; the NoPacks variants are
     * separate entry points, as are the two error callbacks.
     */
    void onGetCurrenteSucces(FriendNumbersTarjetaAbono friendNumbers, boolean isPlanFreeNumberLand, int positionPlanFreeNumberLand);

    void onGetCurrenteSuccesNoPacks(FriendNumbersTarjetaAbono friendNumbers, boolean isPlanFreeNumberLand, int positionPlanFreeNumberLand);

    void onGetCurrentError();

    void onGetCurrentErrorNoPacks();

    void onStartDelete();

    void onSuccessDelete();

    /**
     * As in the other card and abono listeners, the delete error arrives as an int.
     */
    void onErrorDelete(int error);
}
