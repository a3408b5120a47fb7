package client.mobile.app.mvp.presenter;

import client.mobile.app.mvp.view.FriendNumbersFacturaView;

/**
 * Holds the invoice friend numbers screen while it is shown.
 */
public class FriendNumbersFacturaPresenter {

    private FriendNumbersFacturaView view;

    public void attachView(FriendNumbersFacturaView view) {
        this.view = view;
    }

    public void detachView(boolean retainInstance) {
        this.view = null;
    }
}
