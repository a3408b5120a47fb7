/*
 * Fan-status outcome: fan, not fan, server error with code, or client failure.
 */
package ar.com.zalvafen.login.interfaces;

public interface FanStatusServiceListener {
    void isFan();
    void isNotFan();
    void onError(String message, int code);
    void onErrorClientHttp(Throwable t);
}
