package ar.com.fenroto.app.viewmodel;

import android.content.Intent;

import ar.com.fenroto.app.activities.friendnumbers.FriendNumbersEditTarjetaAbonoActivity;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.FriendNumbersListTarjetaAbonoFijoViewListener;
import ar.com.fenroto.data.Repository;

import com.google.inject.Inject;

/**
 * Opens add, edit and delete flows for the tarjeta abono fijo list, each gated on the repository
 * reporting a transaction still available.
 */
public class FriendNumbersListTarjetaAbonoFijoViewModel {

    private FriendNumbersListTarjetaAbonoFijoViewListener view;

    @Inject
    private Repository repo;

    /**
     * Constructor.
     *
     * @param view The view
     */
    public FriendNumbersListTarjetaAbonoFijoViewModel(FriendNumbersListTarjetaAbonoFijoViewListener view) {
        this.view = view;
        RoboguiceUtils.inject(this);
    }

    /**
     * Starts activity for edit a free number.
     *
     * @param number   The number to edit
     * @param type     The type of the number
     * @param position The position of number
     */
    public void openEdit(Long number, int type, int position) {

        if (!isAvailableTransaction()) {

            view.showDialogNoMoreTransaction();

        } else {

            Intent intent = new Intent(view.getActivity(), FriendNumbersEditTarjetaAbonoActivity.class);
            // The extra keys "number", "action", "type" and "position" must match those read by
            // FriendNumbersEditTarjetaAbonoActivity.
            intent.putExtra("number", number);
            // action 1: update
            intent.putExtra("action", 1);
            intent.putExtra("type", type);
            intent.putExtra("position", position);
            view.getActivity().startActivity(intent);
        }

    }

    /**
     * Starts activity for add a number.
     *
     * @param type Type of the number
     */
    public void openAdd(int type) {

        if (!isAvailableTransaction()) {

            view.showDialogNoMoreTransaction();

        } else {

            // No number or position is passed for a create; the edit screen works out the position
            // itself.
            Intent intent = new Intent(view.getActivity(), FriendNumbersEditTarjetaAbonoActivity.class);
            // action 0: create
            intent.putExtra("action", 0);
            intent.putExtra("type", type);

            view.getActivity().startActivity(intent);
        }

    }

    /**
     * Opens a dialog to delete the number.
     *
     * @param number   the number to delete
     * @param type     the type
     * @param position the position
     */
    public void openDelete(Long number, int type, int position) {

        if (!isAvailableTransaction()) {

            view.showDialogNoMoreTransaction();

        } else {

            // Deletion is only confirmed here; the view performs it after the user agrees.
            view.showDialogConfirm(number, type, position);
        }

    }

    public boolean isAvailableTransaction() {

        return repo.isAvailableTransactionTarjetaAbonoFijo();
    }

    public boolean isActiveLine() {
        return repo.isStateLineActive();
    }

}
