/*
 * Turns string-keyed parameter maps into either HTTP requests run by the core SDK's
 * AsyncTaskRunner or events sent through OraSdk, and passes every outcome to the subclass's
 * handleResponse as a FetchResponse. init must run first: it stores the context used for the
 * network check and for sending events, and registers the instance with ConnectivityMonitor so
 * subclasses receive onConnectivityChanged. sendRequest validates the map, calls buildRequest and
 * submits the request; sendEvent calls buildEvent and sends the event. Local failures are reported
 * straight away with negative status codes, while a submitted request's result arrives through its
 * callback.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import com.oracle.cx.mobilesdk.OraSdk;
import com.oracle.cx.mobilesdk.Event;
import com.oracle.cx.mobilesdk.AsyncTaskRunner;
import com.oracle.cx.mobilesdk.exceptions.ORAInvalidRequestException;
import com.oracle.cx.mobilesdk.request.HttpRequest;
import com.oracle.cx.mobilesdk.request.HttpResponse;
import com.oracle.cx.mobilesdk.request.RequestCallback;

import java.util.Map;

public abstract class BaseRequestManager implements ResponseHandler, ConnectivityListener {

    /**
     * Set only by the first init call; sendRequest and sendEvent read it for the network check and
     * the SDK instance.
     */
    public Context context;

    /**
     * Later calls with another context are ignored, so the listener is registered once per
     * instance and the first context stays in use.
     */
    public void init(final Context context) {
        if (this.context == null) {
            this.context = context;
            final ConnectivityMonitor connMonitor = ConnectivityMonitor.INSTANCE;
            connMonitor.init(this.context);
            connMonitor.registerConnectivityChangeListener(this);
        }
    }

    /**
     * Copies every entry into a new Event; a null or empty map gives null, which sendEvent reports
     * as an internal error with status -1.
     */
    public final Event buildEvent(final Map<String, String> params) {
        if ((params == null) || (params.isEmpty())) {
            return null;
        }
        final Event event = new Event();
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            event.put(entry.getKey(), entry.getValue());
        }
        return event;
    }

    /**
     * params must not be null. httpRequestUrl and httpRequestType are required, and a missing or
     * invalid value returns null after logging. payload, content type, accept, user agent and
     * extra data are applied only when non-empty. For example {httpRequestUrl: a valid url,
     * httpRequestType: "post"} yields a request with method 2 and no headers.
     */
    public final HttpRequest buildRequest(final Map<String, String> params) {
        final String urlStr = params.get("httpRequestUrl");
        if (TextUtils.isEmpty(urlStr)) {
            EvdenorLog.debug("PIOReqM oRFRP Request url missing");
            return null;
        }

        // create request object
        HttpRequest httpReq = null;
        try {
            // The HttpRequest constructor rejects an unusable url with ORAInvalidRequestException,
            // which is turned here into a null result.
            httpReq = new HttpRequest(urlStr);
        } catch (ORAInvalidRequestException e) {
            EvdenorLog.debug("PIOReqM oRFRP " + e.getMessage());
            return null;
        }

        // find out request type and set it
        final String reqType = params.get("httpRequestType");
        if (TextUtils.isEmpty(reqType)) {
            EvdenorLog.debug("PIOReqM oRFRP Request type missing");
            return null;
        }

        // 1 = GET, 2 = POST
        if (reqType.equalsIgnoreCase("GET")) {
            // The type match ignores case, so "get" and "Get" both select method 1; "PUT" or any
            // other value makes the whole build return null.
            httpReq.setRequestMethod(1);
        } else if (reqType.equalsIgnoreCase("POST")) {
            httpReq.setRequestMethod(2);
        } else {
            EvdenorLog.debug("PIOReqM oRFRP Unknown request type: " + reqType);
            return null;
        }

        // check out if any payload is present and set it
        final String payload = params.get("payload");
        if (!TextUtils.isEmpty(payload)) {
            httpReq.setPayload(payload);
        }

        // check out if any headers are present and set them
        final String contentType = params.get("httpRequestContentType");
        if (!TextUtils.isEmpty(contentType)) {
            httpReq.addHeader("Content-Type", contentType);
        }
        final String accept = params.get("httpRequestHeaderAccept");
        if (!TextUtils.isEmpty(accept)) {
            httpReq.addHeader("Accept", accept);
        }
        final String userAgent = params.get("httpUserAgent");
        if (!TextUtils.isEmpty(userAgent)) {
            httpReq.addHeader("User-Agent", userAgent);
        }

        // check out if any extra data is present and attach it
        final String extraData = params.get("httpRequestExtraData");
        if (!TextUtils.isEmpty(extraData)) {
            httpReq.setExtraData(extraData);
        }

        // configure some other params
        httpReq.setResponseType(2);

        return httpReq;
    }

    /**
     * Synchronized on the instance, so two sends on the same manager don't interleave their
     * checks. A disabled SDK, or a missing params map, type key or url key, returns without
     * calling handleResponse, so the caller hears nothing in those cases.
     */
    public synchronized void sendRequest(final Map<String, String> params) {
        if (!ConfigurationManager.INSTANCE.isSDKEnabled()) {
            EvdenorLog.debug("PIOReqM SDK Disabled");
            return;
        }

        boolean actionNeeded = true;
        FetchResponse response = null;

        // network check
        if (!PioUtils.isNetworkAvailable(this.context)) {
            response = new FetchResponse();
            response.setContent("No internet connection available");
            response.setStatusCode(-1);

            actionNeeded = false;
        }

        // check whether request has all params or not
        if (actionNeeded && (params == null)) {
            EvdenorLog.debug("PIOReqM request params unavailable");
            return;
        }

        // check whether request has request type param or not
        if (actionNeeded && !params.containsKey("httpRequestType")) {
            EvdenorLog.debug("PIOReqM request type unavailable");
            return;
        }

        // check whether request has url param or not
        if (actionNeeded && !params.containsKey("httpRequestUrl")) {
            EvdenorLog.debug("PIOReqM request url unavailable");
            return;
        }

        if (actionNeeded) {
            EvdenorLog.debug("PIOReqM s Request now in progress");
            PioUtils.logMap(params);

            // proceed with request processing as all params are available
            if (PioUtils.isOCXCoreAvailable()) {
                final HttpRequest httpReq = buildRequest(params);
                // A null request from buildRequest is reported as an internal error.
                if (httpReq != null) {
                    AsyncTaskRunner.getInstance().submit(httpReq, new RequestCallback() {
                        // Runs when the runner delivers the result; a null HttpResponse is turned
                        // into status -1, so handleResponse always gets a non-null FetchResponse.
                        @Override
                        public void onResponse(final HttpResponse resp) {
                            final FetchResponse fetchResp = new FetchResponse();
                            if (resp != null) {
                                fetchResp.setContent(resp.getContent());
                                fetchResp.setStatusCode(resp.getStatusCode());
                                fetchResp.setEventType(resp.getEventType());
                            } else {
                                fetchResp.setContent("Unknown Exception (OCX Core)");
                                fetchResp.setStatusCode(-1);
                            }
                            handleResponse(fetchResp);
                        }
                    });
                } else {
                    response = new FetchResponse();
                    response.setContent("Unable to build request due to internal error");
                    response.setStatusCode(-1);
                }
            } else {
                // Without the core library the request is never built, and handleResponse gets
                // status -500.
                response = new FetchResponse();
                response.setContent("OCX Core library not available");
                response.setStatusCode(-500);
            }
        }

        // Only the offline, library-unavailable and request-build failure paths set response here; the network result
        // arrives later through the callback.
        if (response != null) {
            handleResponse(response);
        }
    }

    /**
     * Unlike sendRequest, there is no network check. The event goes to OraSdk.sendAsync and 202
     * "OK" is reported at once, before any delivery outcome is known. Null or empty params give
     * -1, and a missing core library gives -500.
     */
    public synchronized void sendEvent(final Map<String, String> params) {
        if (!ConfigurationManager.INSTANCE.isSDKEnabled()) {
            EvdenorLog.debug("PIOReqM CX SDK Disabled");
            return;
        }

        FetchResponse response = null;

        // report the event when the core library is available
        if (PioUtils.isOCXCoreAvailable()) {
            // process request
            final Event event = buildEvent(params);
            if (event != null) {
                OraSdk.getInstanceFor(this.context).sendAsync(event);
                response = new FetchResponse();
                response.setContent("OK");
                response.setStatusCode(202);
            } else {
                response = new FetchResponse();
                response.setContent("Unable to report event due to internal error");
                response.setStatusCode(-1);
            }
        } else {
            response = new FetchResponse();
            response.setContent("OMC Core library not available");
            response.setStatusCode(-500);
        }

        if (response != null) {
            handleResponse(response);
        }
    }

}
