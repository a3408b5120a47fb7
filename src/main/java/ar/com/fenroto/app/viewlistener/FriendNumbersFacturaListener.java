/*
 * Callbacks for loading FriendNumbersFactura: start, success with the data, or error.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersFactura;

public interface FriendNumbersFacturaListener {

    Activity getActivity();

    void onGetDataStart();

    void onGetDataSuccess(FriendNumbersFactura data);

    void onGetDataError();
}
