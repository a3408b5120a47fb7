package mobile.app.core.features.views;

import android.app.Activity;

import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.ServerErrorResponse;

/**
 * The invoice friend numbers edit screen, as its presenter drives it.
 */
public interface FriendNumbersEditFacturaView {

    Activity getActivity();

    void showTransactionsDialog();

    void showFriendNumbers(FriendNumbersFactura friendNumbers);

    void showServerError(ServerErrorResponse errorResponse);

    void showProgress();

    void hideProgress();

    void showOverlay();

    void hideOverlay();
}
