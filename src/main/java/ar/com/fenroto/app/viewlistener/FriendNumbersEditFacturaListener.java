/*
 * Callbacks for the billed friend-numbers edit screen: loading the data and saving the numbers,
 * each with start, success and error.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.ServerErrorResponse;

public interface FriendNumbersEditFacturaListener {

    Activity getActivity();

    void onGetDataStart();

    void onGetDataSuccess(FriendNumbersFactura data);

    void onGetDataError();

    void onUpdateNumbersStart();

    void onSaveFriendNumbersSuccess();

    void onUpdateNumbersError();

    /**
     * Unlike onUpdateNumbersError, this one carries the server's error response.
     */
    void onUpdateNumbersValidationError(ServerErrorResponse errorResponse);
}
