package com.oracle.cx.mobilesdk;

import com.oracle.cx.mobilesdk.log.Logger;
import com.oracle.cx.mobilesdk.request.HttpRequest;
import com.oracle.cx.mobilesdk.request.HttpResponse;
import com.oracle.cx.mobilesdk.request.RequestCallback;

import java.util.concurrent.Callable;

/**
 * Runs one request over HTTP and hands the response, tagged with the request's extra data, to the
 * callback. A failed request answers with status -1.
 */
public class RequestTask implements Callable<HttpResponse> {

    private final HttpRequest request;
    private final RequestCallback callback;

    public RequestTask(HttpRequest request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public HttpResponse call() {
        HttpResponse response;
        try {
            response = new HttpTransport().send(request);
        } catch (Exception e) {
            Logger.error("ORARequestTask", "Request failed: " + request.getUrl(), e);
            response = new HttpResponse(-1, "Request failed", e.getMessage());
        }
        if (response != null) {
            response.setEventType(request.getExtraData());
        }
        if (callback != null) {
            callback.onResponse(response);
        }
        return response;
    }
}
