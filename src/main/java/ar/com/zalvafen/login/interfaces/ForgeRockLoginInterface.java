/*
 * ForgeRock login callback: success with no payload, or failure with the exception.
 */
package ar.com.zalvafen.login.interfaces;

public interface ForgeRockLoginInterface {

    void onSuccesLogin();

    void onErrorLogin(Exception exception);
}
