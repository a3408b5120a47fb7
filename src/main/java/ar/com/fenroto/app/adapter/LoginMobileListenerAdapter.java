/*
 * Adapts the login library's ListenerInterface to a BandarLoginMobileListener, forwarding each
 * onComplete result string and onError exception unchanged. A null wrapped listener turns both
 * callbacks into no-ops.
 */
package ar.com.fenroto.app.adapter;

import com.personal.bandar.app.loginmobile.BandarLoginMobileListener;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.listeners.ListenerInterface;

public class LoginMobileListenerAdapter implements ListenerInterface {

    private BandarLoginMobileListener bandarLoginMobileListener;

    /**
     * The listener may be null; each callback checks for it before forwarding.
     */
    public LoginMobileListenerAdapter(BandarLoginMobileListener listener) {
        this.bandarLoginMobileListener = listener;
    }

    @Override
    public void onComplete(String result) {
        if (bandarLoginMobileListener != null) {
            bandarLoginMobileListener.onComplete(result);
        }
    }

    @Override
    public void onError(LoginMobileException error) {
        if (bandarLoginMobileListener != null) {
            bandarLoginMobileListener.onError(error);
        }
    }
}
