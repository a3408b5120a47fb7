/*
 * Sends registration and unregistration requests through the inherited request machinery and
 * retries the ones that fail. sendRegistration writes the URL, method and content type into the
 * params, keeps a copy as the pending request and resets the retry counter. handleResponse then
 * either reports the result to the callback, or schedules a resend of the pending copy after an
 * exponential backoff delay. The pending copy is emptied whenever the callback is notified, and a
 * connectivity change resends it while it is still non-empty.
 */
package evdenor;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class RegistrationManager extends BaseRequestManager {

    /**
     * Created lazily by getInstance on its first call; later calls return the same object.
     */
    public static RegistrationManager instance;
    /**
     * Copy of the last request's parameters, kept so that retries and connectivity changes can
     * resend it.
     */
    public Map<String, String> pendingParams = new HashMap<String, String>();
    /**
     * Retries made for the current request; sendRegistration resets it to zero and scheduleRetry
     * stops at 10.
     */
    public AtomicInteger retryCount;
    public ResponseCallback callback;

    public RegistrationManager() {
        retryCount = new AtomicInteger();
        retryCount.set(0);
    }

    public static Map getParams(RegistrationManager regManager) {
        return regManager.pendingParams;
    }

    public static RegistrationManager getInstance() {
        if (instance == null) {
            instance = new RegistrationManager();
        }

        return instance;
    }

    /**
     * The pending params are cleared before the callback is checked, so a finished request is not
     * resent on the next connectivity change even when no callback is set.
     */
    private void notifyCallback(boolean success, FetchResponse fetchResponse) {
        pendingParams.clear();
        if(callback == null) {
            return;
        }

        if(success) {
            callback.onSuccess(fetchResponse);
        } else {
            callback.onFailure(fetchResponse);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onConnectivityChanged(boolean networkAvailable) {
        if(pendingParams != null && !pendingParams.isEmpty()) {
            sendRequest(pendingParams);
        }
    }

    @Override
    public void handleResponse(FetchResponse response) {
        if (response == null) {
            return;
        }
        int statusCode = response.getStatusCode();
        if(statusCode == 202 || statusCode == 200) {// success
            EvdenorLog.debug(MessageFormatter.buildMessage(response, new StringBuilder("PIORegReqM oS ")));
            notifyCallback(true, response);
            return;
        }

        EvdenorLog.debug(MessageFormatter.buildMessage(response, new StringBuilder("PIORegReqM oF ")));
        // Codes 500 to 504, 429 and -1 are retried; every other non-success code, such as 404, is
        // reported as a failure at once.
        if(PioUtils.isRetryableStatus(statusCode) || statusCode == 429 || statusCode == -1) {
            scheduleRetry(response);
        } else {
            notifyCallback(false, response);
        }
    }

    public final void scheduleRetry(FetchResponse response) {
        // At most 10 retries. The counter is reset when a new registration is sent.
        if (retryCount.get() >= 10) {
            EvdenorLog.debug("PIORegReqM request failed repeatedly, request aborted.");
            notifyCallback(false, response);
            return;
        }

        // The counter is incremented before the delay is computed, so the first retry waits 2^1 *
        // 500 = 1000 ms plus 100 to 899 ms of jitter, and the tenth waits 512000 ms plus jitter.
        long delay = PioUtils.computeBackoffDelay(retryCount.incrementAndGet());

        EvdenorLog.debug("PIORegReqM retrying in " + delay + "ms");

        // A new single-thread executor is created for each retry. The task reads pendingParams
        // when the delay ends, not when it is scheduled.
        ScheduledExecutorService executorSvc = Executors.newSingleThreadScheduledExecutor();
        executorSvc.schedule(new Runnable() {

            @Override
            public void run() {
                // retry the pending request
                sendRequest(RegistrationManager.getParams(RegistrationManager.this));
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    public void setCallback(ResponseCallback cb) {
        callback = cb;
    }

    public void sendRegistration(Map<String, String> params) {
        if(params == null) {
            EvdenorLog.warn("PIORegReqM sR request params unavailable");
            return;
        }

        // The caller's map gains these three entries, and they are added before the copy to
        // pendingParams so that retries send the same URL, method and content type.
        params.put("httpRequestUrl", getRegistrationUrl(params));
        params.put("httpRequestType", "POST");
        params.put("httpRequestContentType", "application/x-www-form-urlencoded");

        if(pendingParams != null) {
            pendingParams.clear();
        }
        // A separate copy, so later changes to the caller's map do not change what retries send.
        pendingParams = new HashMap<>(params);
        retryCount.set(0);

        sendRequest(params);
    }

    public final String getRegistrationUrl(Map<String, String> params) {
        // registration_type must be present; any value other than "registration", compared
        // ignoring case, selects the unregister URL.
        boolean register = params.get("registration_type").equalsIgnoreCase("registration");

        String url = register
                ? ConfigurationManager.INSTANCE.getURLForRequestType(RequestType.TYPE_REGISTER)
                : ConfigurationManager.INSTANCE.getURLForRequestType(RequestType.TYPE_UNREGISTER);

        return url;
    }
}
