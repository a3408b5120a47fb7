/*
 * Password-change save result: success, or failure with a status code and the full response text.
 */
package ar.com.zalvafen.login.interfaces;

public interface KeychangeServiceListener {
    void onSuccesKeychange();

    void onErrorKeychange(Integer code, String resultResponseCompleto);
}
