/*
 * Callback carrying either a string response or a string error.
 */
package ar.com.zalvafen.login.interfaces;

public interface CallBackResponse {

    void onResponse(String response);

    void onError(String error);
}
