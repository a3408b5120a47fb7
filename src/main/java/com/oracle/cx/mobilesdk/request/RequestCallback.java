package com.oracle.cx.mobilesdk.request;

/**
 * Receives the response of a request run by the AsyncTaskRunner.
 */
public interface RequestCallback {

    void onResponse(HttpResponse response);
}
