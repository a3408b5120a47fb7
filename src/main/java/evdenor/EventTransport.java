/*
 * Posts crash report JSON to the URL configured for crash reports and passes each server response
 * to the registered ValueCallback2 listeners. init must run before addListener, because the
 * listener list is created there and additions are dropped while it is null. postCrashLogs builds
 * a request parameter map and passes it to the inherited sendRequest. handleResponse then calls
 * onRejected on every listener for 200 or 202, and onAccepted for any other status.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import util.StringUtils;

/**
 * Sends crash reports to the server and notifies listeners of the result.
 * 
 * 
 */
public final class EventTransport extends BaseRequestManager {

    /**
     * Created by init; while it is null, addListener drops its argument and handleResponse returns
     * at once.
     */
    public List<ValueCallback2> callbacks;

    public static EventTransport instance;

    /**
     * Lazily created singleton; the first call builds it and later calls return the same object.
     */
    public static EventTransport getInstance() {
        if (null == instance) {
            instance = new EventTransport();
        }
        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {

    }

    @Override
    public void handleResponse(FetchResponse fetchResponse) {
        // validate response
        if (null == fetchResponse || null == callbacks) {
            return;
        }

        for (ValueCallback2 listener : callbacks) {
            // Status is checked for each listener. For example, a 202 is logged at debug level and
            // its body goes to onRejected, while a 500 is logged as a warning and its body goes to
            // onAccepted.
            switch (fetchResponse.getStatusCode()) {
            case HttpURLConnection.HTTP_ACCEPTED:
            case HttpURLConnection.HTTP_OK:
                EvdenorLog.debug(LogFormatter.buildMessage(fetchResponse,
                                new StringBuilder("PIOCRReqM oS ")));
                listener.onRejected(fetchResponse.getContent());
                break;
            default:
                EvdenorLog.warn(LogFormatter.buildMessage(fetchResponse,
                                new StringBuilder("PIOCRReqM oF ")));
                listener.onAccepted(fetchResponse.getContent());
            }
        }
    }

    @Override
    public void init(Context ctx) {
        super.init(ctx);
        // The guard keeps already registered listeners when init runs again.
        if (null == callbacks) {
            callbacks = new CopyOnWriteArrayList<ValueCallback2>();
        }
    }

    public String getCrashUrl() {
        String crashUrl = ConfigurationManager.INSTANCE.getURLForRequestType(
                        RequestType.TYPE_CRASH_REPORT);
        return crashUrl;
    }

    public void addListener(ValueCallback2 callback) {
        if (null == callbacks) {
            EvdenorLog.warn("PIOCRReqM rCL call init first");
            return;
        }
        // Duplicate registrations are ignored.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void postCrashLogs(String data) {
        String url = getCrashUrl();
        EvdenorLog.debug(StringUtils.concat("PIOCRReqM sCL Request Url: ", url));

        // A null or empty URL skips the request, with only the debug log above.
        if (!TextUtils.isEmpty(url)) {
            // Describes a POST to the crash URL with an application/json body carrying the given
            // payload string.
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("httpRequestUrl", url);
            requestParams.put("httpRequestContentType", "application/json");
            requestParams.put("httpRequestType", "POST");
            requestParams.put("payload", data);
            sendRequest(requestParams);
        }

    }

}
