/*
 * Callbacks a free-numbers screen receives: a reload start, the loaded numbers, activation
 * statuses, several error kinds and the result of activating numbers.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersActivationStatusFactura;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.ServerErrorResponse;

import java.util.List;

public interface FreeNumbersFragmentListener {

    Activity getActivity();

    void startReloadData();

    void finishRequestFreeNumbersSuccess(FriendNumbersFactura friendNumbers);

    void finishRequestFreeNumbersService(List<FriendNumbersActivationStatusFactura> status);

    /**
     * The only load-error variant that carries the server's error response; the two below carry
     * nothing.
     */
    void finishRequestFreeNumbersServiceErrorNoService(ServerErrorResponse errorResponse);

    void finishRequestFreeNumbersErrorService();

    void finishRequestFreeNumbersError();

    /**
     * Both the success and the error of an activation pass on a ServerErrorResponse.
     */
    void finishActiveFriendNumbers(ServerErrorResponse response);

    void finishActiveFriendNumbersError(ServerErrorResponse errorResponse);
}
