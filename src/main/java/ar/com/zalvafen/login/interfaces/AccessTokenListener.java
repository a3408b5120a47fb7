/*
 * Callback for a token request: a success message, or an error with a message and code.
 */
package ar.com.zalvafen.login.interfaces;

public interface AccessTokenListener {
    void onSuccessResponse(String message);

    void onErrorResponse(String message, int code);

    void onErrorClientHttp(Throwable throwable);
}
