/*
 * ForgeRock OTP login callback; a failure returns the exception and the current node.
 */
package ar.com.zalvafen.login.interfaces;

import org.forgerock.android.auth.Node;

public interface ForgeRockLoginOTPInterface {

    void onSuccesLogin();

    void onErrorLogin(Exception exception, Node node);

}
