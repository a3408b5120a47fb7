/*
 * Dialogs a numbers list asks its host to show; the confirmation receives the number, an int type
 * and the list position.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

public interface FriendNumbersListTarjetaAbonoFijoViewListener {

    Activity getActivity();

    void showDialogNoMoreTransaction();

    void showDialogConfirm(Long number, int type, int position);
}
