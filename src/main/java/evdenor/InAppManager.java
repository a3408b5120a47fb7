/*
 * Fetches in-app messages from the server and turns them into stored event records. A tracked
 * app-open event calls fetchMessages, which purges expired records, checks the stored fetch times
 * and asks InAppRequester to send a request. onSuccess stores a new modified-since time, and
 * processIamMessages parses each message, saves its start, end and action URI in preferences under
 * its event type, and requests the HTML behind the URI's url parameter. onSuccess2 reads those
 * entries back, builds an EventRecord whose action URI carries the URL-encoded HTML, and saves it
 * through EventManager2. A 429 failure schedules a backed-off retry through RetryFetchTask.
 */
package evdenor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.ButtonResources;
import inapp.InAppDisplayType;
import model.EventRecord;

/**
 * getInstance keeps one instance in a static field. That instance listens to both request helpers
 * and to EventManager, so its preferences and retry counter are shared across all those callbacks.
 */
public class InAppManager implements ResponseCallback, FormLinkCallback, EventManager.EventListener {

    public Context context;
    public PersistenceManager prefStore;
    public static InAppManager instance;
    public Button bannerButton;

    public InAppRequester requester;
    public FormLinkRequest formLinkFetcher;

    /**
     * Counts 429 retries. retryFetch stops scheduling more once the count exceeds 5.
     */
    public AtomicInteger retryCount;
    public AtomicInteger requestCounter;
    public Activity activity;
    public Handler mainHandler;

    /**
     * Registers this object with the requester, the form-link fetcher and EventManager.INSTANCE,
     * so their callbacks reach this object from the moment it is built.
     */
    public InAppManager(Context context) {
        this.context = context;
        prefStore = new PersistenceManager(context);
        retryCount = new AtomicInteger();
        retryCount.set(0);
        requestCounter = new AtomicInteger();
        requestCounter.set(0);

        mainHandler = new Handler(Looper.getMainLooper());

        requester = new InAppRequester();
        requester.init(context);
        requester.setListener(this);

        formLinkFetcher = new FormLinkRequest();
        formLinkFetcher.init(context);
        formLinkFetcher.setCallback(this);

        EventManager.INSTANCE.registerEventListener(this);
    }

    /**
     * Builds the instance from the first context passed. Later calls return that instance and
     * ignore their argument.
     */
    public static InAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppManager(context);
        }
        return instance;
    }

    /**
     * Persists the flag under "inAppFetchEnabled". Disabling it also deletes all stored records
     * and clears both fetch timestamps through clearMessages.
     */
    public void setPrefetchEnabled(boolean isPrefetchEnabled) {
        EvdenorLog.verbose("PIOIAMM sIAMFE: " + isPrefetchEnabled);
        EvdenorLog.debug("[PIOInApp] InApp messages prefetch enabled: " + isPrefetchEnabled);
        prefStore.putBoolean("inAppFetchEnabled", isPrefetchEnabled);
        if (!isPrefetchEnabled) {
            this.clearMessages();
        }

    }
    public void clearMessages() {
        EvdenorLog.verbose("PIOIAMM cA Clearing the IAM messages");
        EvdenorLog.debug("[PIOInApp] Removed all InApp messages.");
        EventManager2.getInstance(context).removeAllEventData();
        this.resetFetchState();
    }

    /**
     * Expired records are purged even when isFetchDue then skips the fetch. The outcome comes back
     * through InAppRequester's listener calls to onSuccess or onFailure.
     */
    public void fetchMessages() {
        if (isInAppFetchEnabled()) {
            this.purgeExpiredMessages();

            if (!isFetchDue()) {
                EvdenorLog.verbose("PIOIAMM fIAM Skipping fetch...");
                EvdenorLog.debug("[PIOInApp] Not fetching In-App messages. Error: Next-fetch time is not reached.");
                return;
            }

            EvdenorLog.verbose("PIOIAMM fIAM fetching messages ");
            EvdenorLog.debug("[PIOInApp] Fetch InApp messages initiated.");
            this.requester.sendRequest();
        } else {
            EvdenorLog.verbose("PIOIAMM fIAM In App Msgs fetch is disabled");
            EvdenorLog.debug("[PIOInApp] Not making In-App messages fetch request as In-App fetch is not enabled or SDK not configured. Call `setInAppMessageFetchEnabled()` to fetch the In-App messages and `configure()` to configure the SDK with correct API Key and Account Token");
        }
    }

    /**
     * Defaults to true, so fetching is on until setPrefetchEnabled(false) is called.
     */
    public final boolean isInAppFetchEnabled() {
        return prefStore.getBoolean("inAppFetchEnabled", true);
    }

    /**
     * An empty or null URL is only logged. Otherwise FormLinkRequest fetches the content for this
     * eventType.
     */
    public final void fetchFormLink(String url, String eventType) {
        EvdenorLog.verbose("PIOIAMM fFLIAM formLinkUrl :" + url);
        if (!TextUtils.isEmpty(url)) {
            this.formLinkFetcher.requestFormLink(url, eventType);
        } else {
            EvdenorLog.debug("[PIOInApp] Formlink URL not available to fetch the content.");
        }
    }

    @Override
    public void onSuccess2(FetchResponse response, String eventType) {
        EvdenorLog.verbose("PIOIAMM oS FormlinkResp ::" + response.getContent() + "EventType ::" + eventType);
        EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder("[PIOInApp] Response received for fetching HTML content for InApp message. Response: ")));
        EventRecord eventRecord = new EventRecord();
        if (eventType != null) {
            Set<String> eventData = prefStore.getStringSet(eventType);
            if (eventData != null && eventData.size() > 0) {
                ArrayList<String> eventActionDetails = new ArrayList<String>(eventData);
                if (eventActionDetails.size() > 0) {
                    for (String details : eventActionDetails) {
                        EvdenorLog.verbose("PIOIAMM oS eventActionDetail: " + details);
                        if (details.startsWith("_startts")) {
                            eventRecord.setStartTs(details.replace("_startts", ""));
                        } else if (details.startsWith("_endts")) {
                            eventRecord.setExpiryTs(details.replace("_endts", ""));
                        } else if (details.startsWith("_actionuri")) {
                            String actionUrl = details.replace("_actionuri", "");
                            int htmlIndex = actionUrl.indexOf("url");
                            actionUrl = actionUrl.substring(0, htmlIndex);
                            try {
                                actionUrl = actionUrl + "html=" + URLEncoder.encode(response.getContent(), "UTF-8");
                            } catch (Exception e) {
                                EvdenorLog.verbose("PIOIAMM oS Exception: " + e.getMessage());
                            }
                            EvdenorLog.verbose("PIOIAMM oS action uri: " + actionUrl);
                            eventRecord.setActionUri(actionUrl);
                        }
                    }

                }
                prefStore.remove(eventType);
                eventRecord.setEventType(eventType);
                this.saveMessage(eventRecord);
                this.trackAppOpenIam(eventRecord);
            }

        }
    }
    @Override
    public void onFailure2(FetchResponse response, String eventType) {
        EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder("Error occurred while fetching formlink for eventType :: ").append(eventType).append(": Error reason :: ")));
        EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder("[PIOInApp] Fetch HTML content for InApp message failed. Error: ")));

    }
    /**
     * Only a "$ExplicitAppOpen" record, while the app status is OPEN, leads to tracking another
     * "$ExplicitAppOpen" event through EvdeNorManager.
     */
    public final void trackAppOpenIam(EventRecord eventRecord) {
        if (eventRecord.getEventType().equals("$ExplicitAppOpen") &&
                ActivityLifecycleTracker.INSTANCE.getCurrentAppStatus().equals(
                        ActivityLifecycleTracker.AppStatus.OPEN)) {

            EvdenorLog.verbose("PIOIAMM tIAM Tracking IAM: " + eventRecord.getEventType() + ", " +
                    eventRecord.getActionUri());
            EvdeNorManager.getInstanceDeprecated(context).trackEvent("$ExplicitAppOpen");
        }

    }

    /**
     * A record is stored only when its action URI is non-empty and PioUtils.isValidAppUri accepts
     * it. EventManager2.resolveOverlap may return a different record or null, and null means
     * nothing is stored.
     */
    public final void saveMessage(EventRecord eventRecord) {
        EvdenorLog.verbose("PIOIAMM sE");
        EventManager2 eventManager = EventManager2.getInstance(context);
        String baseUri = eventRecord.getActionUri();
        Uri actionUri = null;

        if (!TextUtils.isEmpty(baseUri)) {
            actionUri = Uri.parse(baseUri);
            if (PioUtils.isValidAppUri(context, actionUri)) {

                eventRecord = eventManager.resolveOverlap(eventRecord);
                if (eventRecord != null) {
                    eventManager.storeEventData(eventRecord);

                }
            }
        }
    }

    /**
     * resetFetchState passes null here. getModifiedSince treats an empty or missing value as no
     * date.
     */
    public final void setModifiedSince(String timestamp) {
        this.prefStore.putString("iam_modifiedSince", timestamp);
    }

    public final void setNextRequestTime(String nextRequestTime) {
        this.prefStore.putString("iam_next_req_time", nextRequestTime);
    }

    @Override
    public void onSuccess(FetchResponse response) {
        if (response != null) {
            EvdenorLog.debug(LogFormatter.buildMessage(response, new StringBuilder("PIOIAMM oS JsonResponse for IAM Fetch :: ")));
            try {
                JSONObject jsonObject = new JSONObject(response.getContent());
                String modifiedAt = PioUtils.getFormattedTimestamp("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                this.setModifiedSince(modifiedAt);

                EvdenorLog.debug("[PIOInApp] Response received for fetching InApp messages. Response: " + response.getContent());
                this.processIamMessages(response.getContent());

            } catch (JSONException e) {
                EvdenorLog.verbose(e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(FetchResponse response) {
        EvdenorLog.verbose("PIOIAMM oF Error while getting messages");
        String reason = response.getContent();
        EvdenorLog.verbose("PIOIAMM oF Reason: " + reason);
        EvdenorLog.debug("[PIOInApp] Fetch InApp messages failed. Error: " + reason);

        int statusCode = response.getStatusCode();
        if (statusCode == 429) {
            this.retryFetch(null, null);
        }
    }

    /**
     * The count is incremented only in RetryFetchTask.run. Calls made at counts 0 through 5
     * schedule a retry, and the next call finds 6 > 5 and returns, so six retries at most are
     * scheduled. Each retry starts a new thread that only posts the delayed work to mainHandler.
     */
    public final void retryFetch(final String formLinkUrl, final String eventType) {
        final int maxCount = 5;
        int curCount = retryCount.get();
        if (curCount > maxCount) {
            return;
        }
        Runnable worker = new RetryFetchTask(this, formLinkUrl, eventType);
        new Thread(worker).start();
    }

    /**
     * Returns true when the difference from the modified-since time to now exceeds 24 hours; a
     * difference of 25 hours wins even over a future next-request time and also clears that time.
     * Otherwise it returns false only when a next-request time is stored and PioUtils.compareDates
     * of it against now is zero or more.
     */
    public final boolean isFetchDue() {
        Date modifiedSinceDT = getModifiedSince();
        Date currentDT = new Date();
        EvdenorLog.verbose("PIOIAMM iTFF modifiedSince: " + modifiedSinceDT +
                " | currentDT: " + currentDT);
        EvdenorLog.verbose("PIOIAMM iTFF nextRequestTS: " + getNextRequestTime() +
                " | currentDT: " + currentDT);

        long hrsDiff = PioUtils.getTimeDifference(modifiedSinceDT, currentDT, TimeUnit.HOURS);
        if (hrsDiff > 24) {
            // reset_fetch_param
            setNextRequestTime(null);
            return true;
        }

        Date nextRequestTS = getNextRequestTime();
        if (nextRequestTS != null) {
            if (PioUtils.compareDates(nextRequestTS, currentDT) >= 0) {
                return false;
            }
        }

        return true;
    }

    public final void resetFetchState() {
        this.setNextRequestTime(null);
        this.setModifiedSince(null);
    }

    /**
     * A null string is ignored. A parse failure yields an empty list, so nothing is shown.
     */
    public final void processIamMessages(String messages) {
        List<InAppMessage2> messageList = new ArrayList<InAppMessage2>();

        if (messages != null) {
            messageList = this.parseIamMessages(messages);
            // send $ExplicitAppOpen messages first
            for (InAppMessage2 message : messageList) {
                if (message.getEventType().equals("$ExplicitAppOpen")) {
                    showMessage(message);
                }
            }

            for (InAppMessage2 message : messageList) {
                showMessage(message);

            }
        }
    }

    public int getBannerHeight() {
        return prefStore.getInt("bannerHeight", 100);
    }

    /**
     * Reuses bannerButton when it is set. It is first detached from its parent, because Android
     * refuses to add a view that already has one, and it keeps its width (or a computed one if it
     * has no layout params) at a 30 dp height. Otherwise a new 30 by 30 dp button with the close
     * icon is made. Both end pinned top-right, with margins of 10 dp top and 6 dp right for
     * FULLSCREEN, 5 dp each for INTERSTITIAL, and none for other styles.
     */
    public Button createBannerButton(Activity context, InAppDisplayType style)
    {
        Button bt = bannerButton;
        RelativeLayout.LayoutParams btparam;
        if(bt!=null)
        {
            if (bt.getParent() != null) {
                ((ViewGroup) bt.getParent()).removeView(bt);
            }
            if (bt.getLayoutParams() == null)
            {
               btparam = new RelativeLayout.LayoutParams(computeButtonWidth(activity, bt), PioUtils.dpToPx(activity, 30));
            }else{
                btparam = new RelativeLayout.LayoutParams(bt.getLayoutParams().width, PioUtils.dpToPx(activity, 30));
            }
        }else{
            bt = new Button(context);
            bt.setBackgroundResource(ButtonResources.closeIcon);
            btparam = new RelativeLayout.LayoutParams(PioUtils.dpToPx(context, 30), PioUtils.dpToPx(context, 30));
        }
        switch (style) {
            case FULLSCREEN:
                btparam.setMargins(0, PioUtils.dpToPx(this.context, 10), PioUtils.dpToPx(this.context, 6), 0);
                break;

            case INTERSTITIAL:
                btparam.setMargins(0, PioUtils.dpToPx(this.context, 5), PioUtils.dpToPx(this.context, 5), 0);
                break;

        }
        btparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btparam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        bt.setLayoutParams(btparam);
        return bt;
    }
    // A button without a measured width gets 30% of the display width
    public final int computeButtonWidth(Activity context, Button button) {
        int defaultLength = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.3);

        int fixedWidth = PioUtils.dpToPx(context, 30);
        int newSize = button.getWidth();
        if (button.getWidth() != 0) {
            if (newSize <= defaultLength && newSize >= fixedWidth) {
                defaultLength = newSize;
            } else {
                defaultLength = fixedWidth;
            }
        }
        return defaultLength;
    }
    /**
     * Reads the action URI's "url" parameter through PioUtils.getUriParam. showMessage treats an
     * empty result as a message with no HTML content.
     */
    public final String resolveFormLinkUrl(Uri uri) {
        String formLinkUrl = PioUtils.getUriParam(uri, "url", this.context);
        EvdenorLog.debug("PIOIAMM pFLUFAU : " + formLinkUrl);
        return formLinkUrl;
    }
    /**
     * Saves start, expiry and action URI as one string set under the event type, each tagged with
     * the prefix onSuccess2 looks for, so set order does not matter. A later message with the same
     * event type replaces the set.
     */
    public final void storeEventActions(InAppMessage2 message) {
        if (message != null){
            String eventType = message.getEventType();
            Set<String> eventActionDetails = new HashSet<String>();
            eventActionDetails.add("_startts" + message.getStartTimestamp());
            eventActionDetails.add("_endts" + message.getExpiryTimestamp());
            eventActionDetails.add("_actionuri" + message.getActionUri());
            prefStore.putStringSet(eventType, eventActionDetails);

        }
    }
    public boolean isStatusBarHidden() {
        return prefStore.getBoolean("hide_status_bar", false);
    }

    /**
     * Returns null when nothing is stored or the text fails to parse. isFetchDue treats null as no
     * wait.
     */
    public final Date getNextRequestTime() {
        String nextRequestTime = prefStore.getString("iam_next_req_time");
        EvdenorLog.verbose("PIOIAM gNRTS nextRequestTime: " + nextRequestTime);
        EvdenorLog.verbose("[PIOInApp] Current date: " + PioUtils.getCurrentTimestamp() + " InApp messages will be next fetched on date: " + nextRequestTime);
        if (!TextUtils.isEmpty(nextRequestTime)) {
            try {
                return PioUtils.parseDate(nextRequestTime, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                EvdenorLog.debug("PIOIAM gNRTS " + e.getMessage());
            }
        }
        return null;
    }
    /**
     * Saves next_req_time even when it is empty, which clears the wait, and turns each
     * event_actions entry into an InAppMessage2. A trailing "Z" on a timestamp becomes "+00:00",
     * so "...:00Z" is stored as "...:00+00:00". A JSONException stops the loop but returns the
     * messages already gathered.
     */
    public final List<InAppMessage2> parseIamMessages(String jsonStr) {
        EvdenorLog.verbose("PIOIAMM sM parseIAMMessages");
        List<InAppMessage2> messages = new ArrayList<InAppMessage2>();
        if (!TextUtils.isEmpty(jsonStr)) {
            PioUtils.logLongString(jsonStr);
            try {
                JSONObject messageJSON = new JSONObject(jsonStr);
                String nextRequestTime = PioUtils.getJsonString(messageJSON, "next_req_time");
                if (!TextUtils.isEmpty(nextRequestTime)) {
                    nextRequestTime = nextRequestTime.replaceAll("Z$", "+00:00");
                }
                this.setNextRequestTime(nextRequestTime);

                JSONArray jArray = messageJSON.optJSONArray("event_actions");
                if (jArray != null) {
                    JSONObject jObject;
                    String messageId;
                    JSONObject eventActionJObject;
                    for (int i = 0; i < jArray.length(); i++) {
                        jObject = jArray.optJSONObject(i);
                        messageId = PioUtils.getJsonString(jObject, "ei");
                        eventActionJObject = jObject.optJSONObject("p_event_action");
                        String eventType = PioUtils.getJsonString(eventActionJObject, "event_type");
                        String startTimestamp = PioUtils.getJsonString(eventActionJObject, "start_ts");
                        if (!TextUtils.isEmpty(startTimestamp)) {
                            startTimestamp = startTimestamp.replaceAll("Z$", "+00:00");
                        }
                        String expiryTimestamp = PioUtils.getJsonString(eventActionJObject, "expiry_ts");
                        if (!TextUtils.isEmpty(expiryTimestamp)) {
                            expiryTimestamp = expiryTimestamp.replaceAll("Z$", "+00:00");
                        }
                        String actionUri = PioUtils.getJsonString(eventActionJObject, "action_uri");
                        actionUri = normalizeActionUri(actionUri);
                        InAppMessage2 message = new InAppMessage2();
                        message.setEngagementId(messageId);
                        message.setStartTimestamp(startTimestamp);
                        message.setExpiryTimestamp(expiryTimestamp);
                        if (actionUri != null) {
                            message.setActionUri(Uri.parse(actionUri));
                        }
                        message.setEventType(eventType);
                        messages.add(message);
                    }
                }
            } catch (JSONException e) {
                EvdenorLog.debug("PIOMCM sM " + e.getMessage());
            }
        }
        return messages;
    }

    /**
     * When PioUtils.getSchemeAppId finds an app id containing "_" in the scheme, the scheme
     * becomes "pio-" plus what PioUtils.extractAppId returns for it. Otherwise the URI is rebuilt
     * with its scheme unchanged. Any exception returns the input string as is.
     */
    public final String normalizeActionUri(String actionUri) {
        String normAId = actionUri;
        try {
            Uri aUri = Uri.parse(actionUri);
            String scheme = aUri.getScheme();
            String appId = PioUtils.getSchemeAppId(scheme);
            if (!TextUtils.isEmpty(appId) && appId.contains("_")) {
                String pioAppId = PioUtils.extractAppId(appId);
                if (!TextUtils.isEmpty(pioAppId)) {
                    scheme = "pio-" + pioAppId;
                }
            }
            Uri.Builder builder = aUri.buildUpon();
            aUri = builder.scheme(scheme).build();
            normAId = aUri.toString();
        } catch (Exception e) {
            EvdenorLog.verbose("PIOIAMM pAUS Invalid uri: " + e.getMessage());
        }
        return normAId;
    }

    public Date getModifiedSince() {
        String modifiedSince = prefStore.getString("iam_modifiedSince");
        EvdenorLog.verbose("PIOIAMM gMS modifiedSince: " + modifiedSince);
        if (!TextUtils.isEmpty(modifiedSince)) {
            try {
                return PioUtils.parseDate(modifiedSince, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                EvdenorLog.debug("PIOIAMM gMS " + e.getMessage());
            }
        }
        return null;
    }
    //Purge the event data whose expiry timestamp has passed
    public final void purgeExpiredMessages() {
        EvdenorLog.verbose("PIOIAMM pEIAM Purging any expired messages ::");
        EventManager2.getInstance(context).removeExpiredEvents();
    }

    public void release() {

    }
    @Override
    public void onEventTracked(EngagementData engagementData) {
        EvdenorLog.verbose("PIOIAMM oET " + engagementData);
        if (ConfigurationManager.INSTANCE.isConfigured()) {

            if (engagementData != null) {
                String eventType = engagementData.getRequestId();
                switch (eventType) {
                    case "$ExplicitAppOpen":
                    case "$DeepLinkAppOpen":
                    case "$PushAppOpen":
                        this.fetchMessages();
                        break;
                    default:
                }
            }
        }
    }
    /**
     * The event actions are stored before the form-link request, so onSuccess2 can find them under
     * the event type when the HTML arrives. A message with no url parameter is only logged and is
     * never saved.
     */
    public final void showMessage(InAppMessage2 message) {
        String formLinkUrl = resolveFormLinkUrl(message.getActionUri());
        if (!TextUtils.isEmpty(formLinkUrl)) {
            EvdenorLog.debug("FormLink :: " + formLinkUrl);
            EvdenorLog.debug("[PIOInApp] Fetch HTML content for InApp message, Formlink URL: " + formLinkUrl);
            this.storeEventActions(message);
            fetchFormLink(formLinkUrl, message.getEventType());
        }
        else {
            EvdenorLog.debug("[PIOInApp] HTML content URL is not available for the InApp message: " + message.toString());

        }
    }
}
