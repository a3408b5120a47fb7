/*
 * Requests the SDK configuration with a GET to the config url supplied by ConfigurationManager. It
 * keeps a copy of the parameters in params so that onConnectivityChanged can resend them when the
 * network returns. handleResponse empties params on every response it receives. It then maps
 * status 200 or 202 to the callback's onSuccess and anything else to onFailure.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRequestManager extends BaseRequestManager {

    public static ConfigRequestManager instance;
    public Map<String, String> params = new HashMap<>();
    public ResponseCallback callback;

    public ConfigRequestManager() {
    }

    /**
     * Lazily creates one shared instance; init still has to be called on it before sending.
     */
    public static ConfigRequestManager getInstance() {
        if (instance == null)
            instance = new ConfigRequestManager();
        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Resends only when the connection is back and params still holds a request that no
        // response has emptied.
        if (!connected || this.params == null || this.params.isEmpty()) {
            return;
        }

        super.sendRequest(this.params);
    }

    @Override
    public void handleResponse(FetchResponse response) {
        if (response == null) {
            return;
        }

        // clear all params
        this.params.clear();

        // Only 200 and 202 count as success; the base class's local -1 and -500 results go to
        // onFailure.
        if (response.getStatusCode() == 202 || response.getStatusCode() == 200) {
            String log = "PIOConfReqM oS ";
            EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder(log)));
            this.notifyCallback(true, response);
        } else {
            String log = "PIOConfReqM oF ";
            EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder(log)));
            this.notifyCallback(false, response);
        }
    }

    @Override
    public void init(final Context context) {
        super.init(context);
    }

    // performs actual requests/events creation with appropriate params
    public void requestConfig(String account_id, String application_key) {

        // generate config url
        String urlStr = this.getConfigUrl();

        if (TextUtils.isEmpty(urlStr)) {
            EvdenorLog.debug("PIOConfReqM sR request url is empty");
            return;
        }

        // setup header params
        final Map<String, String> headerParams = new HashMap<>();
        headerParams.put("httpRequestHeaderAccept", "application/json");
        headerParams.put("httpRequestType", "GET");

        // setup all params
        final Map<String, String> p = new HashMap<>();
        p.put("httpRequestUrl", urlStr);
        p.putAll(headerParams);
        // Account id and application key are joined directly, so "A1" and "K9" become "A1K9"; a
        // null part becomes the text "null".
        p.put("httpRequestExtraData", account_id + application_key);

        // clear existing params
        if (this.params != null) {
            this.params.clear();
        }
        // Stored as a separate copy, so clearing params in handleResponse leaves the map passed to
        // sendRequest untouched.
        this.params = new HashMap<>(p);

        // send request to server
        super.sendRequest(p);
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * With no callback set, the result is dropped after logging.
     */
    public final void notifyCallback(boolean success, FetchResponse response) {
        if (this.callback != null) {
            if (success)
                this.callback.onSuccess(response);
            else
                this.callback.onFailure(response);
        }
    }

    public String getConfigUrl() {
        return ConfigurationManager.INSTANCE.getURLForRequestType(RequestType.TYPE_CONFIG);
    }
}
