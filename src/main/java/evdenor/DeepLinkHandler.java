/*
 * Opens links given to handleUrl or handleLink, first resolving urls whose path is /pub/pacc or
 * /pub/pcc through LinkRequestManager. Custom-scheme urls and unresolved urls are opened as given.
 * Resolved responses are parsed for a mobile deep link and a web link. When the stored
 * executeRsysWebUrl flag is on, nothing is opened, and the registered LinkListeners get success or
 * failure instead. currentUrl, deepLinkUrl, webLinkUrl and errorMessage are shared fields that
 * each call overwrites and notifyListeners reads.
 */
package evdenor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves and opens links, notifying registered listeners of the outcome.
 */

public class DeepLinkHandler implements ValueCallback2 {
    public static DeepLinkHandler instance;
    public Context context;
    public PersistenceManager persistenceManager;

    public List<LinkListener> listeners;
    public String currentUrl;
    public String errorMessage;
    public String deepLinkUrl;
    public String webLinkUrl;

    public DeepLinkHandler(Context context) {
        this.context = context;
        this.persistenceManager = new PersistenceManager(context);

        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList<>();
        }
    }

    /**
     * The first context passed creates the instance; contexts passed in later calls are ignored.
     */
    public static DeepLinkHandler getInstance(Context context) {
        if (instance == null)
            instance = new DeepLinkHandler(context);
        return instance;
    }

    public final void resolveUrl(String url) {
        if (isPubWebUrl(url)) {
            EvdenorLog.debug("PIORHH fDFWU Resolving pub-web url: " + url);
            // Registers this handler before the request so that LinkRequestManager's
            // handleResponse can deliver the result to onAccepted or onRejected; addListener skips
            // duplicates.
            LinkRequestManager.getInstance(this.context).addListener(this);
            LinkRequestManager.getInstance(this.context).requestLink(url);
        } else {
            EvdenorLog.debug("PIORHH fDFWU " + url + " is not a Responsys pub-web Url");
            if (this.shouldRunWebUrl())
                notifyListeners(false);
            else
                openUri(url);
        }
    }

    /**
     * LinkRequestManager calls this with the response content for any status other than 200 or
     * 202, so r holds the failure text. The handler unregisters itself and reports the failure
     * only when the flag is on.
     */
    @Override
    public void onAccepted(String r) {
        EvdenorLog.debug("PIORHH oF reason: " + r);
        LinkRequestManager.getInstance(this.context).removeListener(this);

        this.errorMessage = r;

        if (this.shouldRunWebUrl())
            notifyListeners(false);
    }

    @Override
    public void onRejected(String s) {
        LinkRequestManager.getInstance(this.context).removeListener(this);

        if (TextUtils.isEmpty(s)) {
            EvdenorLog.debug("PIORHH oS empty response received");
            this.errorMessage = "Empty Response Payload";
            if (this.shouldRunWebUrl())
                notifyListeners(false);
            return;
        }

        try {
            JSONObject json = new JSONObject(s);
            this.deepLinkUrl = PioUtils.getJsonString(json, "mobileDeepLinkUrl");
            this.webLinkUrl = PioUtils.getJsonString(json, "webLinkUrl");

            EvdenorLog.debug("PIORHH oS Deeplink: " + this.deepLinkUrl + ", Weblink: " + this.webLinkUrl);

            if (shouldRunWebUrl()) {
                notifyListeners(true);
                return;
            }

            String url = null;
            if (!TextUtils.isEmpty(this.deepLinkUrl))
                url = this.deepLinkUrl;
            else if (!TextUtils.isEmpty(this.webLinkUrl))
                url = this.webLinkUrl;

            // When both links are empty, nothing is opened and no listener is told.
            if (!TextUtils.isEmpty(url))
                this.openUri(url);
        } catch (JSONException ex) {
            ex.printStackTrace();
            this.errorMessage = ex.getMessage();
            if (this.shouldRunWebUrl())
                notifyListeners(false);
        }
    }

    // a tracked link's intent: its data is the url to resolve and open
    public void handleLink(Intent intent) {
        // A null data string is stopped by the empty check in handleUrl.
        handleUrl(intent.getDataString());
    }

    // call this for pub-web url resolution and to open the resulting link
    public void handleUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            EvdenorLog.debug("PIORHH fDFWU Url is empty");
            return;
        }

        // Recorded before branching, so every listener notification for this call reports the url
        // as received.
        this.currentUrl = url;

        if (isCustomScheme(url)) {
            EvdenorLog.debug("PIORHH fDUFW custom uri: " + url);

            if (this.shouldRunWebUrl()) {
                // Clears links left over from an earlier resolution, so success for a custom
                // scheme carries only currentUrl.
                this.deepLinkUrl = null;
                this.webLinkUrl = null;
                notifyListeners(true);
            } else
                this.openUri(url);

            return;
        }

        EvdenorLog.debug("PIORHH fDUFW non-custom uri: " + url);
        resolveUrl(url);
    }

    public boolean shouldRunWebUrl() {
        // web url is expected, if shouldRunWebUrl is turned ON
        return this.persistenceManager.getBoolean("executeRsysWebUrl");
    }

    public final boolean isCustomScheme(String url) {
        Uri fPointer = Uri.parse(url);
        if (fPointer == null) {
            return false;
        }
        String scheme = fPointer.getScheme();

        EvdenorLog.debug("PIORHH iCU uri: " + fPointer + ", scheme: " + scheme);

        return !(TextUtils.isEmpty(scheme) || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    public final boolean isPubWebUrl(String url) {
        Uri fPointer = Uri.parse(url);

        EvdenorLog.debug("PIORHH iPWU url: " + url);

        if (fPointer == null)
            return false;

        String path = fPointer.getPath();

        EvdenorLog.debug("PIORHH iPWU url path: " + path);

        if (TextUtils.isEmpty(path))
            return false;

        return "/pub/pacc".equalsIgnoreCase(path) || "/pub/pcc".equalsIgnoreCase(path);
    }

    public final void notifyListeners(boolean success) {

        EvdenorLog.debug("PIORHH nL success: " + success);

        if (this.listeners == null) {
            EvdenorLog.debug("PIORHH nL call init first");
            return;
        }

        EvdenorLog.debug("PIORHH nL listener count: " + this.listeners.size());

        for (LinkListener l : this.listeners) {
            EvdenorLog.debug("PIORHH nL listener: " + l);
            if (success)
                l.onSuccess(this.currentUrl, this.deepLinkUrl, this.webLinkUrl);
            else
                l.onFailure(this.currentUrl, this.errorMessage);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the stored context, which need not be an Activity, start the
     * viewer. If no app handles the url, the failure is only logged and no listener is notified.
     */
    public void openUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            EvdenorLog.debug("Incorrect Custom URI link: " + url);
            EvdenorLog.debug("PIORHH oU No application found to handle " + url);
            EvdenorLog.debug("PIORHH oU " + ex.getMessage());
        }
    }
}
