/*
 * Tracking contract for the server-error screen and its accept button.
 */
package ar.com.zalvafen.login.interfaces;

public interface ServerErrorInterface {

    interface Presenter{
        void trackScreen();

        void trackAceptErrorButton(String buttonName);
    }
}
