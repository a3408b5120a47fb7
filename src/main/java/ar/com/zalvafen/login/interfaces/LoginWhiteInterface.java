/*
 * Callback for the alternative login: a result string or a throwable.
 */
package ar.com.zalvafen.login.interfaces;

public interface LoginWhiteInterface {

    void onSuccesLoginWhite(String result);

    void onErrorLoginWhite(Throwable t);
}
