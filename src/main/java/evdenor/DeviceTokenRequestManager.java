/*
 * Sends device-token POST requests through BaseRequestManager and passes each response on to
 * registered callbacks. One instance is shared through getInstance. Callers add a ResponseCallback
 * and hand a parameter map to configureRequest, which adds the URL, content type and method before
 * calling sendRequest. In handleResponse, every listener gets onSuccess for status 200 or 202 and
 * onFailure for any other status.
 */
package evdenor;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceTokenRequestManager extends BaseRequestManager {
    public Context appContext;
    /**
     * A CopyOnWriteArrayList lets listeners be added while handleResponse is iterating.
     */
    public List<ResponseCallback> listeners;
    public static DeviceTokenRequestManager instance;

    public DeviceTokenRequestManager(Context context) {
        super.init(context);
        appContext = context;
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<ResponseCallback>();
        }
    }

    public static DeviceTokenRequestManager getInstance(Context context) {
        // Created on the first call; later calls return the same object and ignore their context.
        if (null == instance) {
            instance = new DeviceTokenRequestManager(context);
        }
        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
    }

    @Override
    public void handleResponse(FetchResponse response) {
        // A null response is dropped without notifying any listener.
        if (response != null) {
            int response_code = response.getStatusCode();
            EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder("[PIODPReqm] Response received - Response: ")));

            if (listeners != null) {
                for (ResponseCallback mListener : listeners) {
                    // The status test runs inside the loop, so each listener gets exactly one
                    // callback per response.
                    if (response_code == 200 || response_code == 202) {
                        EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder("PIODPReqM oS ")));
                        mListener.onSuccess(response);
                    } else {
                        EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder("PIODPReqM oF ")));
                        EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder("[PIODPReqM] Device Token Not updated. Error: ")));
                        mListener.onFailure(response);
                    }
                }
            }
        }
    }

    public String getTokenUrl() {
        // The URL is looked up from configuration on every request, not cached.
        return ConfigurationManager.INSTANCE.getURLForRequestType(RequestType.TYPE_DEVICE_TOKEN);
    }

    public void addListener(ResponseCallback callback) {
        // contains compares with equals, so the same callback is registered only once.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void configureRequest(Map<String, String> params) {
        if (null == params) {
            EvdenorLog.verbose("PIODPReqM sR params unavailable");
            return;
        }
        // Writes into the caller's map, which must be mutable; existing entries with these keys
        // are overwritten.
        params.put("httpRequestUrl", getTokenUrl());
        params.put("httpRequestContentType", "application/x-www-form-urlencoded");
        params.put("httpRequestType", "POST");

        sendRequest(params);
    }
}
