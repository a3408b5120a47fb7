package client.mobile.app.mvp.view;

import android.app.Activity;

/**
 * The fixed-fee card friend number edit screen, as its presenter drives it.
 */
public interface FriendNumbersEditTarjetaAbonoView {

    Activity getActivity();

    void showSavingProgress();

    void showUpdatingProgress();

    void onSaveResult(int status);

    void onUpdateResult(int status);

    void onSaveError();

    void onUpdateError();
}
