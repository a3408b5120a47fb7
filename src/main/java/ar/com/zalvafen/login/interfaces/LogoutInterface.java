/*
 * Logout callback with no data: completion or failure.
 */
package ar.com.zalvafen.login.interfaces;

public interface LogoutInterface {

    void onComplete();

    void onError();

}
