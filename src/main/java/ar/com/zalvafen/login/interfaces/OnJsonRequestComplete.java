/*
 * Callback for a JSON request: the data string, or an error code and message.
 */
package ar.com.zalvafen.login.interfaces;

public interface OnJsonRequestComplete {
    public void onJsonRequestComplete(String data);

    public void onJsonRequestError(Integer errorCode, String errorMsg);
}
