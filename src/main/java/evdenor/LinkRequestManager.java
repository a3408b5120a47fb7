/*
 * Sends link-resolution GET requests through the base class, with the WebView default user agent
 * and JSON accept and content-type headers. Each result goes to every registered ValueCallback2: a
 * 200 or 202 response's content to onRejected, content with any other status to onAccepted.
 * onConnectivityChanged does nothing, so requests made offline are not retried.
 */
package evdenor;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkRequestManager extends BaseRequestManager {

    public static LinkRequestManager instance;
    public List<ValueCallback2> listeners;

    /**
     * Calls init right away, so the first context given to getInstance is stored and the instance
     * is registered with ConnectivityMonitor.
     */
    public LinkRequestManager(Context context) {
        super.init(context);
    }

    public static LinkRequestManager getInstance(Context context) {
        if (instance == null)
            instance = new LinkRequestManager(context);
        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // nothing to do here
    }

    // performs actual requests/events creation with appropriate params
    public void requestLink(String urlStr) {

        final String uA = WebSettings.getDefaultUserAgent(this.context);

        final Map<String, String> params = new HashMap<>();
        params.put("httpUserAgent", uA);
        params.put("httpRequestUrl", urlStr);
        params.put("httpRequestHeaderAccept", "application/json");
        params.put("httpRequestContentType", "application/json");
        params.put("httpRequestType", "GET");

        this.sendRequest2(params);
    }

    public void sendRequest2(Map<String, String> params) {
        if (params == null) {
            EvdenorLog.warn("PIORSYSLinkReqM sR request params unavailable");
            return;
        }
        super.sendRequest(params);
    }

    // Add listener
    public void addListener(ValueCallback2 listener) {
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList<>();
        }

        // Duplicates are skipped, so a listener added twice is still called only once per
        // response.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    // Remove listener
    public void removeListener(ValueCallback2 listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    // Response callback
    @Override
    public void handleResponse(FetchResponse response) {
        if (response != null && this.listeners != null) {
            // The copy-on-write list iterates over a snapshot, so listeners such as
            // DeepLinkHandler can remove themselves inside the callback without disturbing the
            // loop.
            for (ValueCallback2 listener : this.listeners) {
                if (response.getStatusCode() == 202 || response.getStatusCode() == 200) {
                    listener.onRejected(response.getContent());
                } else {
                    listener.onAccepted(response.getContent());
                }
            }
        }
    }
}
