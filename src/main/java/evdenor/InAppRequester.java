/*
 * Sends the in-app message fetch as a GET request through BaseRequestManager and turns the
 * response into a success or failure call on the listener. requestInProgress blocks a second
 * request until handleResponse clears it, and only status 200 or 202 counts as success, with the
 * body passed on as content.
 */
package evdenor;

import android.text.TextUtils;

import java.util.HashMap;

public class InAppRequester extends BaseRequestManager {

    public ResponseCallback listener;
    public boolean requestInProgress;
    public String responseBody;

    /**
     * Does nothing when no listener is set. Otherwise it builds a new response holding the
     * content, with the event type as identifier, and calls onSuccess or onFailure.
     */
    private void notifyListener(boolean onSuccess, String content, String error, String eventType) {
        if (this.listener != null) {
            FetchResponse response = new FetchResponse();
            response.setContent(content);
            response.setIdentifier(eventType);
            if (onSuccess) {
                this.listener.onSuccess(response);
            } else {
                this.listener.onFailure(response);
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean active) {}

    @Override
    public void handleResponse(FetchResponse response) {
        if (response != null) {
            this.requestInProgress = false;
            int httpStatusCode = response.getStatusCode();
            if (httpStatusCode == 200 || httpStatusCode == 202) {
                EvdenorLog.debug("PIOIAMReqM oS IAM Received Successfully");
                this.responseBody = response.getContent();
                notifyListener(true, this.responseBody, null, response.getIdentifier());
            } else {
                EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder("PIOIAMReqM oF ")));
                notifyListener(false, null, response.getContent(), response.getIdentifier());
            }
        }
    }

    /**
     * Ignored while a request is pending. An empty URL from ConfigurationManager is reported
     * straight to the listener as a failure, without setting the flag. Otherwise the flag is set
     * before sending, and the request map gives the URL, the GET method and a JSON Accept header.
     */
    public void sendRequest() {
        if (this.requestInProgress) {
            EvdenorLog.verbose("PIOIAMMReqM fIAMM Request already in progress... ignoring the new request");
            EvdenorLog.debug("[PIOInApp] Not fetching In-App messages. Error: Previous request is in progress.");
            return;
        }
        String requestUrl = this.buildFetchUrl();
        if (!TextUtils.isEmpty(requestUrl)) {
            this.requestInProgress = true;
            HashMap<String, String>  requestData = new HashMap<String, String>();
            requestData.put("httpRequestUrl", requestUrl);
            requestData.put("httpRequestType", "GET");
            requestData.put("httpRequestHeaderAccept", "application/json");
            this.sendRequest(requestData);
        } else {
            this.notifyListener(false, null, "IAM Fetch not supported", null);
            EvdenorLog.debug("[PIOInApp] Unable to create URL for InApp message");
        }
    }

    public String buildFetchUrl() {
        String url = ConfigurationManager.INSTANCE.composeIAMFetchUrl(this.context, RequestType.TYPE_INAPP_MSG);
        EvdenorLog.verbose("PIOIAMReqM gRU " + url);
        EvdenorLog.verbose("[PIOInApp] Fetch In-App messages, URL: " + url);
        return url;
    }

    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }
}
