/*
 * Confirms delivery of a message by POSTing the action to a URL built from the message id, and
 * reports the result to one ResponseCallback. confirmDelivery builds the request map for
 * BaseRequestManager.sendRequest. handleResponse later turns the server reply into a fresh
 * FetchResponse for the listener. A URL that cannot be built is reported as a failure at once.
 */
package evdenor;

import android.text.TextUtils;

import java.util.HashMap;

public class ConfirmDeliveryRequest extends BaseRequestManager {

    public ResponseCallback listener;

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Do nothing!
    }

    @Override
    public void handleResponse(FetchResponse response) {
        // A null response produces no callback at all.
        if (null != response) {
            boolean success = true;
            // Both 200 and 202 count as success. Every other status is a failure, and its content
            // is passed on.
            if (response.getStatusCode() == 200
                    || response.getStatusCode() == 202) {
                success = true;
                EvdenorLog.debug("PIONMReqM oS");
            } else {
                success = false;
                EvdenorLog.verbose(MessageFormatter.buildMessage(response, new StringBuilder("PIONMReqM oF ")));
            }

            // On success the listener sees null content, and the event type is always null.
            notifyResult(success, (success ? null : response.getContent()), response.getIdentifier(), null);
        }
    }

    /**
     * Builds a new FetchResponse carrying only content, identifier and type, so the listener never
     * sees the original status code.
     */
    private void notifyResult(boolean success, String data, String identifier, String type) {
        if (listener != null) {
            FetchResponse response = new FetchResponse();
            response.setContent(data);
            response.setIdentifier(identifier);
            response.setEventType(type);
            if (success) {
                listener.onSuccess(response);
            } else {
                listener.onFailure(response);
            }
        }
    }

    public String getConfirmDeliveryUrl(String messageId) {
        String inAppUrl = ConfigurationManager.INSTANCE.composeConfirmDeliveryUrl(messageId);
        EvdenorLog.verbose("PIONMReqM gRU " + inAppUrl);

        final String logMsg = "[PIONotification] Confirm Delivery URL: ";
        EvdenorLog.verbose(logMsg + inAppUrl);
        return inAppUrl;
    }

    public void setListener(ResponseCallback responseCallback) {
        this.listener = responseCallback;
    }

    public void confirmDelivery(String messageId, String action) {
        String confirmDeliveryUrl = getConfirmDeliveryUrl(messageId);
        if (!TextUtils.isEmpty(confirmDeliveryUrl)) {
            HashMap<String, String> reqMap = new HashMap<>();
            reqMap.put("httpRequestUrl", confirmDeliveryUrl);
            // Message id and action joined by '|'. For example, id m1 with action opened gives
            // "m1|opened".
            reqMap.put("httpRequestExtraData", messageId+"|"+action);
            reqMap.put("httpRequestContentType", "application/json");
            reqMap.put("httpRequestHeaderAccept", "application/json");
            reqMap.put("httpRequestType", "POST");
            reqMap.put("payload", action);

            sendRequest(reqMap);
        } else {
            // Failure is reported synchronously, with an explanatory message as the content and no
            // identifier.
            notifyResult(false,"Confirm Delivery not supported", null, null);
            EvdenorLog.debug("[PIONotification] Unable to create URL for InApp message");
        }
    }
}
