/*
 * Sends engagement and conversion requests and passes each response to the registered
 * `ResponseCallback`s. `submitRequest` looks up the URL for the request type and sets the HTTP
 * method and content type. Depending on the type, it moves the payload into the query string
 * before handing everything to the base class's `sendRequest`. `handleResponse` then calls every
 * listener, treating status 200 or 202 as success.
 */
package evdenor;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EngagementRequestManager extends BaseRequestManager {
    public static EngagementRequestManager instance;
    /**
     * Listeners for every response, such as the engagement manager. The copy-on-write list lets
     * them be added while a response is being delivered.
     */
    public List<ResponseCallback> listeners;

    public EngagementRequestManager(Context context) {
        super.init(context);
        if (listeners == null)
            listeners = new CopyOnWriteArrayList<>();

    }

    /**
     * The static method to initialize and get singleton
     * instance of {@link EngagementRequestManager} instance.
     *
     * @param context The context instance
     *
     * @return {@link EngagementRequestManager} instance
     */
    public static EngagementRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new EngagementRequestManager(context);
        }

        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
    }

    /**
     * A null response is ignored. Otherwise each listener gets exactly one call, and status 200 or
     * 202 means success. A 204 or 301, for example, is reported as a failure.
     */
    @Override
    public void handleResponse(FetchResponse response) {
        if (response != null) {
            EvdenorLog.debug(LogFormatter.buildMessage(response,
                    new StringBuilder("[PIOEngagement] Response received for engagement - " +
                            "Response: ")));

            if (listeners != null) {
                for (ResponseCallback listener : listeners) {
                    if (response.getStatusCode() != 200 && response.getStatusCode() != 202) {
                        EvdenorLog.verbose(LogFormatter.buildMessage(response,
                                new StringBuilder("PIOEngReqM oF ")));
                        EvdenorLog.debug(LogFormatter.buildMessage(response,
                                new StringBuilder("[PIOEngagement] Engagement Not Reported. " +
                                        "Error: ")));
                        listener.onFailure(response);
                    } else {
                        EvdenorLog.verbose(LogFormatter.buildMessage(response,
                                new StringBuilder("PIOEngReqM oS ")));
                        listener.onSuccess(response);
                    }
                }
            }
        }
    }

    public final String getUrlForType(RequestType type) {
        ConfigurationManager configManager = ConfigurationManager.INSTANCE;
        return configManager.getURLForRequestType(type);
    }

    /**
     * Each callback is added at most once, so repeated registration never doubles the
     * notifications.
     */
    public void addListener(ResponseCallback callback) {
        if (listeners == null) {
            EvdenorLog.verbose("PIOEngReqM rCL call init first");
            return;
        }

        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    /**
     * Any type other than the two special cases keeps `payload` in the parameters and is sent as a
     * form-encoded POST.
     */
    public void submitRequest(Map<String, String> params, RequestType type) {
        if (params == null) {
            EvdenorLog.verbose("PIOEngReqM sR request params unavailable");
            return;
        }
        String url =  getUrlForType(type);
        params.put("httpRequestContentType", "application/x-www-form-urlencoded");
        params.put("httpRequestType", "POST");
        // The payload is captured here so the log below can show it even after it has been moved
        // into the URL.
        String parameters = params.get("payload");
        // Email conversions become a GET with the payload as the query string; for example, URL
        // `U` with payload `a=1&b=2` becomes `U?a=1&b=2`.
        if (type == RequestType.TYPE_EMAIL_CONVERSION) {
            url = url +  "?" + params.get("payload");
            params.remove("payload");
            params.put("httpRequestType", "GET");
        }else if (type == RequestType.TYPE_PUSH_CONVERSION) {
            // Push conversions also move the payload into the URL but stay a POST, and their form
            // content type is removed.
            url = url +  "?" + params.remove("payload");
            params.remove("httpRequestContentType");
        }
        // The final URL travels inside the parameter map under the same reserved key style as the
        // method and content type.
        params.put("httpRequestUrl", url);
        EvdenorLog.debug("[PIOEngagement] Engagement tracking URL: " + url +
                ", parameters: " + parameters);
        sendRequest(params);
    }
}
