/*
 * Minimal request listener with start, success, and failure with a message.
 */
package com.personal.bandar.app.delegate;

public interface BandarDelegate {
    void onRequestFinishOk();
    void onRequestFinishFail(String msg);
    void onRequestStart();
}
