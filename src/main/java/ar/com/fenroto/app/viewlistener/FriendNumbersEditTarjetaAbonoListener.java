/*
 * Callbacks for creating or updating one number, each with start, finish and an error given as an
 * int.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

public interface FriendNumbersEditTarjetaAbonoListener {

    Activity getActivity();

    void onCreateNumberStarted();

    void onCreateNumberFinished();

    void onCreateNumberError(int error);

    void onUpdateNumberStarted();

    void onUpdateNumberFinished();

    void onUpdateNumberError(int error);
}
