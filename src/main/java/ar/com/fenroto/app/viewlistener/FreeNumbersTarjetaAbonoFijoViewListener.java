/*
 * Callbacks for loading a FriendNumbersTarjetaAbono, with the result on finish or an error without
 * detail.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;

public interface FreeNumbersTarjetaAbonoFijoViewListener {

    Activity getActivity();

    void onFriendNumberTarjetaAbonoFinished(FriendNumbersTarjetaAbono friendNumbers);

    void onFriendNumberTarjetaAbonoError();
}
