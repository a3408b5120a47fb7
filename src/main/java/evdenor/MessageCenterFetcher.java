/*
 * Sends message center fetch requests through the base request manager and reports each outcome to
 * one registered ResponseCallback. fetch records the center name and runs doFetch on a cached
 * thread pool. doFetch builds the URL from configuration plus the encoded name and sends a GET, or
 * reports failure at once when no URL is available. handleResponse maps status 200 or 202 to
 * success and anything else to failure, and notifyResult repackages the result for the listener.
 * init must run before fetch, because it creates the executor.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MessageCenterFetcher extends BaseRequestManager {
    public String messageCenterName;
    public ExecutorService executor;
    /**
     * Content of the most recent 200 or 202 response; failures leave it unchanged.
     */
    public String lastResponse;
    public ResponseCallback listener;

    @Override
    public void onConnectivityChanged(boolean connected) {

    }

    @Override
    public void handleResponse(FetchResponse response) {
        if (response != null) {

            String json = null;
            boolean success = false;
            String errorMessage = null;
            String eventType;

            // Only 200 and 202 count as success; every other code, other 2xx codes included, takes
            // the failure path.
            if(response.getStatusCode() == 200 || response.getStatusCode() == 202) {
                EvdenorLog.verbose(MessageCenterConstants.REQ_LOG_HEADER + "oS " +MessageCenterConstants.MC_RECEIVE_INFO);
                success = true;
                json = response.getContent();
                lastResponse = json;
                eventType = response.getEventType();
            } else {
                EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder(MessageCenterConstants.REQ_LOG_HEADER +"oF ")));
                success = false;
                errorMessage = response.getContent();
                eventType = response.getEventType();
            }

            // The response identifier and event type are passed through unchanged in both cases.
            notifyResult(success,json,errorMessage,response.getIdentifier(),eventType);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        executor = Executors.newCachedThreadPool();
    }

    public void fetch(String name) {
        messageCenterName = name;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                doFetch();
            }
        });
    }

    /**
     * Returns the configured base URL with the center name URL-encoded and appended; ORCL_RI_ALL
     * is appended unchanged because letters and underscores need no encoding. An empty base is
     * returned as is so doFetch can report the center as unsupported, and an encoding failure
     * leaves the base without the name.
     */
    public String buildUrl() {
        String url = ConfigurationManager.INSTANCE.composeMessageCenterUrl(context, RequestType.TYPE_MESSAGE_CENTER);
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            url += TextUtils.isEmpty(messageCenterName) ? "" : URLEncoder.encode(messageCenterName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            EvdenorLog.verbose(MessageCenterConstants.REQ_LOG_HEADER + "gRU error: " + ex.getMessage());
        }

        return url;
    }

    /**
     * Builds a new FetchResponse carrying only content, identifier and event type, and drops the
     * result when no listener is set.
     */
    public final void notifyResult(boolean success, String json, String errorMessage, String identifier, String eventType) {

        if (listener != null) {
            FetchResponse result = new FetchResponse();

            result.setContent(json);
            result.setIdentifier(identifier);
            result.setEventType(eventType);
            if (success) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(result);
            }
        }
    }

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    public final void doFetch() {

        String url = buildUrl();

        EvdenorLog.verbose("PIOMCRM fMFCM Request Url: "+url);

        if (!TextUtils.isEmpty(url)) {
            EvdenorLog.debug(" " + MessageCenterConstants.MC_LOG_HEADER +  "Fetch messages for MessageCenter: " + messageCenterName  + MessageCenterConstants.MC_REQUEST_URL_LOG + url);

            HashMap<String, String> request = new HashMap<>();
            request.put("httpRequestUrl", url);
            request.put("httpRequestHeaderAccept", "application/json");
            request.put("httpRequestType", "GET");
            // The configured api key travels with the request as extra data.
            request.put("httpRequestExtraData", ConfigurationManager.INSTANCE.getApiKey());


            sendRequest(request);
        } else {
            notifyResult(false, null, MessageCenterConstants.MESSAGE_CENTER_NOT_SUPPORTED, null, null);

            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + MessageCenterConstants.MC_REQUEST_URL_ERROR_LOG + messageCenterName);
        }
    }
}
