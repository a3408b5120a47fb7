/*
 * Callbacks for reading an e-mail in one of three variants, and for the start, success or error of
 * changing it.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

public interface EditEmailActivityListener {

    Activity getActivity();

    void onGetEmail(String email);

    void onGetEmailUserTarjeta(String email);

    void onGetEmailUserEnterprise(String email);

    void onStartEditEmail();

    void onSuccessEditEmail();

    void onErrorEditEmail();
}
