/*
 * A process-wide request manager for the analytics events that passes each response to every
 * registered ResponseCallback. init must run before addListener, since the listener list is
 * created only there. handleResponse does nothing while the list is null.
 */
package evdenor;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class OmcRequestManager extends BaseRequestManager {
    public static OmcRequestManager instance;
    public List<ResponseCallback> listeners;

    /**
     * Lazily created singleton shared by all callers.
     */
    public static OmcRequestManager getInstance() {
        if (instance == null) {
            instance = new OmcRequestManager();
        }

        return instance;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Do nothing!
    }

    @Override
    public void handleResponse(FetchResponse response) {
        if (null != response && listeners != null) {
            for (ResponseCallback listener : listeners) {
                // Status 200 or 202 calls onSuccess and any other status calls onFailure; the
                // response is logged once per listener.
                if (response.getStatusCode() == 200
                        || response.getStatusCode() == 202) {
                    EvdenorLog.verbose(MessageFormatter.buildMessage(response, new StringBuilder("PIOOCXReqM oS ")));
                    listener.onSuccess(response);
                } else {
                    EvdenorLog.verbose(MessageFormatter.buildMessage(response, new StringBuilder("PIOOCXReqM oF ")));
                    listener.onFailure(response);
                }
            }
        }
    }

    public void init(Application application) {
        super.init(application.getApplicationContext());
        // A repeated init keeps the existing listeners.
        if (listeners == null) {
            this.listeners = new ArrayList<>();
        }
    }

    public void addListener(ResponseCallback responseCallback) {
        if (null == listeners) {
            EvdenorLog.verbose("PIOOCXReqM rCL call init first");
            return;
        }
        // The same callback is never added twice, so each listener is notified once per response.
        if (!listeners.contains(responseCallback)) {
            listeners.add(responseCallback);
        }
    }
}
