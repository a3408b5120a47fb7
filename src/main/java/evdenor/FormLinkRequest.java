/*
 * Fetches a form link with a GET request and reports the body to a FormLinkCallback.
 * requestFormLink builds the request parameters and passes them to sendRequest. handleResponse
 * decides success by status code and calls notifyResult, which wraps the content for the callback.
 */
package evdenor;

import android.text.TextUtils;

import java.util.HashMap;

public class FormLinkRequest extends BaseRequestManager {


    public FormLinkCallback callback;
    public boolean inProgress;
    public String formLink;

    @Override
    public void onConnectivityChanged(boolean available) {

    }

    @Override
    public void handleResponse(FetchResponse response) {
        EvdenorLog.debug(MessageFormatter.buildMessage(response, new StringBuilder("PIOFCRM oR FormLink response ::")));
        inProgress = false;
        String eventType = response.getEventType();
        // Only 200 and 202 count as success; the body is kept in formLink and passed on.
        if (response.getStatusCode() == 200 || response.getStatusCode() == 202) {
            EvdenorLog.debug("PIOIAMReqM oS IAM Received Successfully");
            formLink = response.getContent();

            notifyResult(true, formLink, null, eventType);
        } else {
            EvdenorLog.verbose(MessageFormatter.buildMessage(response, new StringBuilder("PIOIAMReqM oF ")));
            notifyResult(false, null, response.getContent(), eventType);
        }
    }


    /**
     * A null or empty URL fails at once without a request; the event type travels with the request
     * as extra data.
     */
    public synchronized void requestFormLink(String formURL, String eventType) {
        if (!TextUtils.isEmpty(formURL)) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("httpRequestUrl", formURL);
            paramMap.put("httpRequestType", "GET");
            paramMap.put("httpRequestExtraData", eventType);
            sendRequest(paramMap);
        } else {
            notifyResult(false, null, "Form link is invalid", eventType);
        }
    }


    /**
     * The callback gets a new FetchResponse holding only formLink, so on failure its content is
     * null and msg is not passed on; with no callback set, the result is dropped.
     */
    public final void notifyResult(boolean isSuccess,String formLink, String msg,String eventType) {
        if (this.callback != null) {
            FetchResponse response =new FetchResponse();
            response.setContent(formLink);
            if (isSuccess) {
                this.callback.onSuccess2(response,eventType);
            } else {
                this.callback.onFailure2(response,eventType);
            }
        }
    }

    public void setCallback(FormLinkCallback callback) {
        this.callback = callback;
    }
}
