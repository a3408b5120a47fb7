/*
 * Posts the badge count to the message center badging URL built by ConfigurationManager and
 * reports the HTTP outcome to one ValueCallback2 listener. The request is handed to
 * BaseRequestManager.sendRequest as a map of settings, and the result comes back through
 * handleResponse.
 */
package evdenor;

import android.text.TextUtils;

import java.util.HashMap;

public class BadgeRequest extends BaseRequestManager {
    public ValueCallback2 listener;

    @Override
    public void onConnectivityChanged(boolean connected) {

    }

    @Override
    public void handleResponse(FetchResponse response) {
        final int statusCode = response.getStatusCode();
        final String content = response.getContent();

        // Only status 200 takes the first branch; any other status, such as 202, takes the second.
        if (200 == statusCode) {
            notifyListener(true, content, null);
        } else {
            notifyListener(false, null, content);
        }
    }

    public final void notifyListener(boolean accepted, String accept, String reject) {
        if (listener != null) {
            if (accepted) {
                listener.onRejected(accept);
            } else {
                listener.onAccepted(reject);
            }
        }
    }

    public String getBadgeUrl() {
        String msgCenterURL = ConfigurationManager.INSTANCE.composeMsgCenterBadgingUrl(context, RequestType.TYPE_MSG_CENTER_BADGE);
        return msgCenterURL;
    }

    public void setListener(ValueCallback2 responseCallback) {
        this.listener = responseCallback;
    }

    public void sendBadgeCount(int badgeCount) {
        String url = getBadgeUrl();
        EvdenorLog.debug("PIORRM sR url ::" + url);
        // An empty URL sends nothing, so the listener is never called for that count.
        if (!TextUtils.isEmpty(url)) {
            // Appended with '&', so the URL is expected to already carry a query string. For
            // example, count 5 adds "&badgeCount=5".
            url = url +"&badgeCount="+ badgeCount;
            EvdenorLog.verbose("PIOBRM requestUrl ::" + url);
            HashMap<String, String> map = new HashMap<>();
            map.put("httpRequestUrl", url);
            map.put("httpRequestHeaderAccept", "application/json");
            map.put("httpRequestType", "POST");

            sendRequest(map);
        }
    }
}
