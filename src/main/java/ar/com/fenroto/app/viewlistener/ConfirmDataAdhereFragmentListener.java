package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

/**
 * What the view model tells its view (ConfirmDataAdhereFragment) while it loads or sends data.
 */
public interface ConfirmDataAdhereFragmentListener {

    Activity getActivity();

    void onErrorEditEmail();

    void onStartEditEmail();

    void onGetEmailUserTarjeta(String email);

    void onGetEmail(String email);

    void onGetEmailUserEnterprise(String email);
}
