/*
 * Keeps a local database cache of inbox messages in step with the server and serves it to callers.
 * Tracked app-open events lead to fetchMessages, which checks the enabled flag, prunes expired
 * rows, consults the stored schedule and asks MessageCenterFetcher for all centers. Results return
 * through onSuccess and onFailure: inbox JSON goes through saveMessages into InboxMessage and
 * FormLink rows and is announced to MessageListeners, while other content or errors go to the
 * ResultCallback stored for the event type. fetchMessagesForCenter reads the cache without a
 * request, and the schedule lives in preferences as modifiedSince and next_req_time.
 */
package evdenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.evdenor.manager.exception.PIOMCMessageException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterManager implements ResponseCallback, EventManager.EventListener {
    /**
     * Singleton slot filled by getInstance on its first call; later calls return it whatever
     * context they pass.
     */
    public static MessageCenterManager instance;

    public Context context;
    public List<MessageListener> listeners;
    public PersistenceManager preferences;

    /**
     * ResultCallbacks keyed by the response event type; notifyCallback looks them up to deliver
     * non-inbox content or failures.
     */
    public HashMap<String,ResultCallback> callbacksByCenter;

    public Map<String, Object> attributes;

    public AtomicInteger pendingRequests;
    public MessageCenterFetcher requestManager;

    public boolean fetching;

    /**
     * Per-hour request allowance used by isRateLimited together with the window start and counter
     * below.
     */
    public int maxRequestsPerHour = 20;
    public Date requestWindowStart = new Date();
    public int requestsInWindow = 0;

    /**
     * Creates the fetcher with this object as its listener, so fetch results come back through
     * onSuccess and onFailure, and registers for tracked events so app opens can start fetches.
     */
    public MessageCenterManager(Context context) {
        this.context = context;
        preferences = new PersistenceManager(context);
        pendingRequests = new AtomicInteger();
        pendingRequests.set(0);
        requestManager = new MessageCenterFetcher();
        requestManager.init(context);
        requestManager.setListener(this);
        callbacksByCenter = new HashMap<>();
        listeners = new CopyOnWriteArrayList<>();
        attributes = new HashMap<>();
        fetching = false;

        EventManager.INSTANCE.registerEventListener(this);
    }

    public static MessageCenterManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCenterManager(context);
        }
        return instance;
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Removes a user's cached messages: FormLink rows go only for that user's messages still
     * unexpired by expiry_ts, while every InboxMessage row with the user id is deleted.
     */
    public void clearMessagesForUser(String userId) {

        // 1. Get a list of message Ids of inbox messages related to current user

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(
                "SELECT * FROM InboxMessage WHERE ((expiry_ts IS NULL OR expiry_ts = '') OR datetime('now') < datetime(expiry_ts)) AND ");
        queryBuilder.append(
                "user_id = '" + escapeSqlLiteral(userId) + "'");

        // When queryRaw returns null no FormLink rows are removed, but the InboxMessage delete
        // below still runs.
        List<ContentValues> items = EventDatabase.getInstance(context).queryRaw(queryBuilder.toString());

        // 2. Delete form link entries for above message id

        if (items != null) {
            List<String> messageIds = new ArrayList<String>();

            for (ContentValues inMessage : items) {
                String messageID = inMessage.getAsString("id");
                messageIds.add(messageID);
            }

            EventDatabase.getInstance(context).deleteIn("FormLink", "messageID", messageIds.toArray(new String[0]));
        }

        // 3. Finally delete all inbox messages from DB.

        EventDatabase.getInstance(context).deleteIn(
                "InboxMessage", "user_id", new String[] { userId });
    }

    /**
     * Parses the timestamp with MM_DATE_FORMAT and adds the given calendar days; saveMessages uses
     * 15 for inbox rows and 30 for form links. If parsing fails the calendar keeps its initial
     * current time, so the result counts from now instead.
     */
    public final String addDaysToTimestamp(String dateTS, int days) {

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(PioUtils.parseDate(dateTS, MessageCenterConstants.MM_DATE_FORMAT));
        } catch (ParseException e) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "cED " + e.getMessage());
        }
        c.add(Calendar.DATE, days);

        return PioUtils.formatDate(c.getTime(), MessageCenterConstants.MM_DATE_FORMAT);
    }

    /**
     * Maps InboxMessage rows to EvdenorMessage objects and tracks a cache-read event for each one.
     * An empty list gives an empty result.
     */
    public final List<EvdenorMessage> buildMessages(List<ContentValues> items) {
        List<EvdenorMessage> messages = new ArrayList<>();
        for (ContentValues item : items) {
            EvdenorMessage message = new EvdenorMessage();
            // Column names read here must match those written by saveMessages; richmessage_html,
            // device_id and user_id are stored but not copied to the message.
            String id = item.getAsString("id");
            message.setId(id);
            message.setDeeplinkUrl(item.getAsString("deeplink_url"));
            message.setIconUrl(item.getAsString("icon_url"));
            message.setMessage(item.getAsString("message"));
            message.setSubject(item.getAsString("subject"));
            message.setMessageCenterName(item.getAsString("message_center_name"));
            message.setRichMessageUrl(item.getAsString("richmessage_url"));

            // Custom pairs and both timestamps share one try, so a bad value stops parsing the
            // remaining fields of that row, but the message is still added.
            try {
                String customKeyValuePairs = item.getAsString("custom_key_value_pairs");
                if(!TextUtils.isEmpty(customKeyValuePairs)) {
                    message.setCustomKeyValue(PioUtils.parseJsonToMap(customKeyValuePairs));
                }

                String expiryTS = item.getAsString("expiry_ts");

                if(!TextUtils.isEmpty(expiryTS)) {
                    message.setExpiryTimestamp(PioUtils.parseDate(expiryTS, MessageCenterConstants.MM_DATE_FORMAT));
                }
                String sentTS = item.getAsString("sent_ts");

                if(!TextUtils.isEmpty(sentTS)) {
                    message.setSentTimestamp(PioUtils.parseDate(sentTS, MessageCenterConstants.MM_DATE_FORMAT));
                }

            } catch (Exception e) {
                EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "cVTIM " + e);
            }

            messages.add(message);
            // Each built row emits a read-from-SDK-cache event; rows without an id are skipped by
            // trackMessageEvent.
            trackMessageEvent(MessageEvent.PIO_MC_MSG_READ_FROM_SDK_CACHE.toString(), id);
        }
        return messages;
    }

    public void fetchMessages() {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "fM fetching messages ");

        EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Fetch messages for MessageCenter: " +  MessageCenterConstants.ALL_MESSAGE_CENTERS_NAME);

        // A disabled feature stops here, before expired rows are pruned.
        if (!this.isEnabled()) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "fM Message Center feature is disabled");
            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Fetch  MessageCenter messages failed. " + MessageCenterConstants.ERROR + ": " + MessageCenterConstants.MC_ENABLED_INFO);
            return;
        }

        // Pruning runs before the schedule check, so expired rows are removed even when no request
        // is sent.
        deleteExpiredMessages();

        if (!isFetchDue()) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "fM Skipping fetch...");

            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Not making messages fetch request. " + MessageCenterConstants.ERROR + ": " + MessageCenterConstants.MC_REQ_INTERVAL_INFO);

            return;
        }

        com.oracle.cx.mobilesdk.Event event = new com.oracle.cx.mobilesdk.Event();
        event.put(MessageCenterConstants.WT_EV, MessageEvent.PIO_MC_FETCH_REQUEST.toString());
        trackMessageCenterEvent(event);
        // Requests the all-centers name; the response is handled later in onSuccess or onFailure.
        requestManager.fetch(MessageCenterConstants.ALL_MESSAGE_CENTERS_NAME);
    }
    /**
     * Answers from the local cache without making a fetch request. A null callback throws before
     * anything else; if the enabled preference was never written, the feature is switched on
     * first. An empty center name falls back to Primary.
     */
    public void fetchMessagesForCenter(String messageCenterName, InboxCallback callback) throws  PIOMCMessageException {
        EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Fetch messages for MessageCenter: " + messageCenterName);

        if (callback == null ) {
            throw new PIOMCMessageException(MessageCenterConstants.ERROR_CALLBACK_MISSING);
        }

        // hasKey separates never-set from set to false, so an explicit disable is kept.
        if (preferences != null && !preferences.hasKey("messageCenterEnabled")) {
            setEnabled(true);
        }

        // Both identity singletons are initialised here because the query needs the registered
        // user id and the device UUID.
        UserIdentityManager userIdentityManager = UserIdentityManager.INSTANCE;
        userIdentityManager.init(context);

        DeviceTokenManager deviceTokenManager = DeviceTokenManager.INSTANCE;
        deviceTokenManager.init(context);

        String userId = userIdentityManager.getRegisteredUserId();
        String deviceId = deviceTokenManager.getUUID();


        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append(
                "SELECT * FROM InboxMessage WHERE ((expiry_ts IS NULL OR expiry_ts = '') OR datetime('now') < datetime(expiry_ts)) AND ");
        // A registered user id selects rows by user alone; without one, only rows with no user id
        // that were stored for this device match.
        if (!TextUtils.isEmpty(userId)) {
            queryBuilder.append(
                    "user_id = '" + escapeSqlLiteral(userId) + "' AND ");
        } else {
            queryBuilder.append(
                    "(user_id IS NULL OR user_id = '') AND ");

            queryBuilder.append(
                    "device_id = '" + escapeSqlLiteral(deviceId) + "' AND ");
        }
        if (TextUtils.isEmpty(messageCenterName)) {
            messageCenterName = MessageCenterConstants.PRIMARY_MESSAGE_CENTER_NAME;
        }
        queryBuilder.append(
                "message_center_name = '" + escapeSqlLiteral(messageCenterName) + "'");
        List<ContentValues> items = EventDatabase.getInstance(context).queryRaw(queryBuilder.toString());

        if (items != null) {
            // Ready-for-delivery events precede the callback and delivered events follow it, so a
            // callback that throws leaves the delivered events unsent.
            List<EvdenorMessage> messages = buildMessages(items);
            trackMessageEvents(MessageEvent.PIO_MC_MSG_READY_FOR_DELIVERY, messages);
            callback.onSuccess(messageCenterName, messages);
            trackMessageEvents(MessageEvent.PIO_MC_MSG_DELIVERED, messages);
        } else {
            // A null query result is reported with the shared invalid-response error; an empty
            // list still counts as success.
            callback.onError(messageCenterName, EvdenorError.ERROR_INVALID_RESPONSE_STATUS);
        }

    }


    /**
     * Returns the stored time of the last JSON inbox response, or null when none is stored or it
     * does not parse with MM_DATE_FORMAT.
     */
    public Date getModifiedSince() {
        String dateString = preferences.getString("modifiedSince");

        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "gLRTS modifiedSince: " + dateString);

        if (TextUtils.isEmpty(dateString)) {
            return null;
        }

        try {
            return PioUtils.parseDate(dateString, MessageCenterConstants.MM_DATE_FORMAT);
        } catch (ParseException e) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "gLRTS " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the server-supplied next request time, or null when absent or unparseable, which
     * isFetchDue treats as no restriction.
     */
    public final Date getNextRequestTime() {
        String dateString = preferences.getString("next_req_time");
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "gNRTS nextRequestTS: " + dateString);

        if (TextUtils.isEmpty(dateString)) {
            return null;
        }

        try {
            return PioUtils.parseDate(dateString, MessageCenterConstants.MM_DATE_FORMAT);
        } catch (ParseException e) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "gNRTS " + e.getMessage());
            return null;
        }
    }
    public boolean isEnabled() {
        return preferences.getBoolean("messageCenterEnabled");
    }

    /**
     * Tracking is off unless the preference has been set to true.
     */
    public boolean isTrackingEnabled() {
        return preferences.getBooleanOrDefault("messageCenterTrackingEnabled", false);
    }


    /**
     * Counts calls in an hour-long window: the window restarts once an hour has passed since its
     * start, and each call under the limit is counted. With the default 20, calls 1 to 20 return
     * false and raise the count to 20, and the 21st returns true without counting until the window
     * restarts.
     */
    public boolean isRateLimited() {
        Date now = new Date();
        if (PioUtils.getTimeDifference(requestWindowStart, now, TimeUnit.HOURS) >= 1) {
            requestsInWindow = 0;
            requestWindowStart = now;
        }

        if (requestsInWindow >= maxRequestsPerHour) {
            return true;
        } else {
            requestsInWindow++;
            return false;
        }
    }

    /**
     * A fetch is due when more than DELTA_TIME hours have passed since modifiedSince, which also
     * clears next_req_time, or otherwise when no next time is stored or compareDates(next, now) is
     * negative. For example, a last fetch 30 hours ago gives 30 > 24 and returns true, while one
     * 10 hours ago with compareDates(next, now) at zero or more returns false.
     */
    public final boolean isFetchDue() {
        long diff = 0;

        Date lastFetchDate = getModifiedSince();
        Date currentDate = new Date();

        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "iTFF modifiedSince: " + lastFetchDate + " | currentDT: "
                + currentDate);

        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "iTFF nextRequestTS: " + getNextRequestTime()
                + " | currentDT: " + currentDate);

        diff = PioUtils.getTimeDifference(lastFetchDate, currentDate, TimeUnit.HOURS);

        if (diff > MessageCenterConstants.DELTA_TIME) {
            setNextRequestTime(null);
            return true;
        }

        Date nextFetchDate = getNextRequestTime();

        if (nextFetchDate != null && PioUtils.compareDates(nextFetchDate, currentDate) >= 0) {
            return false;
        }
        return true;
    }
    /**
     * Passes the same list of updated center names to every registered listener.
     */
    public final void notifyListeners(List<String> updated) {
        if (!listeners.isEmpty()) {
            for (MessageListener listener : listeners) {
                listener.onMessagesChanged(updated);
            }
        }
    }

    /**
     * Delivers to the callback registered under the event type; with no matching callback the
     * result is dropped.
     */
    public final void notifyCallback(boolean success, String eventType , String message, EvdenorError errorCode) {
        if (callbacksByCenter != null && callbacksByCenter.size() > 0) {
            ResultCallback callback = callbacksByCenter.get(eventType);

            if (callback != null) {
                if (success) {
                    callback.onSuccess(eventType, message);
                } else {
                    callback.onError(eventType, errorCode);
                }
            }
        }
    }

    /**
     * Logs the whole body in chunks and returns its status field, or null for empty or non-JSON
     * content.
     */
    public final String parseStatus(String response) {
        if (!TextUtils.isEmpty(response)) {
            logLongString(response);

            try {
                JSONObject jRes = new JSONObject(response);
                return PioUtils.getJsonString(jRes, "status");
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void onEventTracked(EngagementData engagementData) {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "oET " + engagementData);

        // Nothing is fetched until configuration is complete; only the three app-open request ids
        // start a fetch.
        if (!ConfigurationManager.INSTANCE.isConfigured()) return;

        if(engagementData == null ) return;

        switch (engagementData.getRequestId()) {
            case MessageCenterConstants.DEEP_LINK_APP_OPEN:
            case MessageCenterConstants.EXPLICIT_APP_OPEN:
            case MessageCenterConstants.PUSH_APP_OPEN:
                fetchMessages();
                break;
            default:
                break;
        }
    }

    /**
     * Tracks a fetch response event with the response status code and a message count of 0 before
     * notifying the callback for the event type.
     */
    @Override
    public void onFailure(FetchResponse response) {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "oF Error while getting messages");
        String responseString = response.getContent();
        // The parsed status text, or null for an empty or non-JSON body, becomes the error
        // description below.
        String reason = parseStatus(responseString);
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "oF Reason: " + reason + response.getEventType());
        com.oracle.cx.mobilesdk.Event event = new com.oracle.cx.mobilesdk.Event();
        event.put(MessageCenterConstants.WT_EV,MessageEvent.PIO_MC_FETCH_RESPONSE.toString());
        event.put(MessageCenterConstants.RSYS_MC_STATUS,response.getStatusCode()+"");
        event.put(MessageCenterConstants.RSYS_MC_MSG_COUNT,"0");
        trackMessageCenterEvent(event);

        // The same shared EvdenorError constant gets its description overwritten on every failure.
        EvdenorError error = EvdenorError.ERROR_INVALID_RESPONSE_STATUS;
        error.setErrorDescription(reason);

        notifyCallback(false, response.getEventType(), null , error);

        if(!TextUtils.isEmpty(response.getEventType())) {
            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Fetch MessageCenter messages failed, "
                    + MessageCenterConstants.ERROR + ": " + error);
        }
    }

    @Override
    public void onSuccess(FetchResponse response) {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "oS");

        EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Fetch MessageCenter messages succeeded.");

        if (response != null) {
            EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder(MessageCenterConstants.LOG_HEADER).append("oS response: ")));
        }

        // Content that parses as a JSON object is treated as an inbox response: modifiedSince is
        // set to the current time before saving, so it moves forward even if saveMessages drops
        // the data for an api key mismatch. Any other content counts as rich content and is passed
        // as a success to the callback for the event type.
        try {
            new JSONObject(response.getContent());
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "oS Message Inbox messages received successfully");
            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + "Response received for fetching messages, " + "response: " + response.getContent());
            String fetchDatetime = PioUtils.getFormattedTimestamp(MessageCenterConstants.MM_DATE_FORMAT);
            setModifiedSince(fetchDatetime);
            saveMessages(response.getContent(), fetchDatetime, response.getEventType());
        } catch (JSONException ex) {
            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + MessageCenterConstants.FETCH_RICH_CONTENT_SUCCESS_LOG);
            notifyCallback(true, response.getEventType(),response.getContent() , null);
        }
    }

    /**
     * Splits content into 1000-character log lines; for example, 2500 characters become pieces
     * starting at 0, 1000 and 2000, the last 500 long.
     */
    public final void logLongString(String content) {
        if (!TextUtils.isEmpty(content)) {
            for (int i = 0; i < content.length(); i += 1000) {
                EvdenorLog.verbose(content.substring(i, Math.min(content.length(), i + 1000)));
            }
        }
    }

    /**
     * Removes rows whose expiry_datetime, the local retention time set by saveMessages, has
     * passed; the server's expiry_ts is applied only by the read queries.
     */
    public final void deleteExpiredMessages() {
        EventDatabase.getInstance(context).deleteByStatement("InboxMessage", "DELETE FROM InboxMessage WHERE datetime('now') > datetime(expiry_datetime)");
        EventDatabase.getInstance(context).deleteByStatement("FormLink", "DELETE FROM FormLink WHERE datetime('now') > datetime(expiry_datetime)");
    }


    /**
     * Drops the fetch schedule and every cached message and form link, regardless of user.
     */
    public void clearMessages() {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "rMC Clearing db related to messages");

        EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + MessageCenterConstants.CLEAR_MESSAGES_INFO);
        resetFetchState();

        EventDatabase.getInstance(context).deleteAll("InboxMessage");
        EventDatabase.getInstance(context).deleteAll("FormLink");
    }

    public void resetFetchState() {
        setNextRequestTime(null);
        setModifiedSince(null);
    }

    /**
     * Stores an inbox response only when the response's event type, passed here as requestAPIKey,
     * matches the configured api key ignoring case; otherwise the data is logged and dropped.
     */
    public final void saveMessages(String response, String fetchDatetime, String requestAPIKey) {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sM request apiKey: " + requestAPIKey);

        String apiKey = ConfigurationManager.INSTANCE.getApiKey();

        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sM local apiKey: " + apiKey);

        if (!(TextUtils.isEmpty(requestAPIKey)) && !(TextUtils.isEmpty(apiKey))
                && requestAPIKey.equalsIgnoreCase(apiKey)) {

            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sM Parse json");
            List<String> messageCenterNames = null;
            if (!TextUtils.isEmpty(response)) {

                logLongString(response);
                String next_req_time = "";
                try {

                    JSONObject jInboxRes = new JSONObject(response);
                    next_req_time = PioUtils.getJsonString(jInboxRes, "next_req_time");
                    if (!TextUtils.isEmpty(next_req_time)) {
                        // A trailing Z becomes +00:00 so the value fits the offset field of
                        // MM_DATE_FORMAT; values without a trailing Z are stored as received.
                        next_req_time = next_req_time.replaceAll("Z$", MessageCenterConstants.UTC_TIME_DELTA);
                    }
                    // The next request time is saved before any message is read, so it stays
                    // stored even if a message fails partway through the list.
                    setNextRequestTime(next_req_time);

                    JSONArray jMsgs = jInboxRes.optJSONArray("messages");
                    // A missing messages array leaves the cache and listeners untouched; an empty
                    // array still tracks a response event with count 0.
                    if (jMsgs != null) {
                        messageCenterNames = new CopyOnWriteArrayList<>();
                        com.oracle.cx.mobilesdk.Event event = new com.oracle.cx.mobilesdk.Event();
                        event.put(MessageCenterConstants.WT_EV,MessageEvent.PIO_MC_FETCH_RESPONSE.toString());
                        event.put(MessageCenterConstants.RSYS_MC_STATUS,"200");
                        event.put(MessageCenterConstants.RSYS_MC_MSG_COUNT,jMsgs.length()+"");
                        trackMessageCenterEvent(event);

                        for (int i = 0; i < jMsgs.length(); i++) {
                            JSONObject jMessage = jMsgs.optJSONObject(i);

                            String icon_url = PioUtils.getJsonString(jMessage, "icon_url");
                            String richmessage_url = PioUtils.getJsonString(jMessage, "richmessage_url");
                            String subject = PioUtils.getJsonString(jMessage, "subject");
                            String deep_link_url = PioUtils.getJsonString(jMessage, "deeplink_url");
                            String rich_message_html = PioUtils.getJsonString(jMessage, "richmessage_html");

                            String id = PioUtils.getJsonString(jMessage, "id");
                            // Each message emits fetched, received and saved-to-cache events in
                            // that order around its database insert.
                            trackMessageEvent(MessageEvent.PIO_MC_MSG_FETCHED.toString(), id);

                            String message = PioUtils.getJsonString(jMessage, "message");

                            String message_center_name = PioUtils.getJsonString(jMessage, "message_center_name");

                            String device_id = PioUtils.getJsonString(jMessage, "device_id");

                            String user_id = PioUtils.getJsonString(jMessage, "user_id");

                            String form_link = PioUtils.getJsonString(jMessage, "form_link");

                            String sent_ts = PioUtils.getJsonString(jMessage, "sent_ts");
                            // Sent and expiry times get the same trailing-Z rewrite as
                            // next_req_time; empty values are stored unchanged.
                            if (!TextUtils.isEmpty(sent_ts)) {
                                sent_ts = sent_ts.replaceAll("Z$", MessageCenterConstants.UTC_TIME_DELTA);
                            }

                            String expiry_ts = PioUtils.getJsonString(jMessage, "expiry_ts");
                            if (!TextUtils.isEmpty(expiry_ts)) {
                                expiry_ts = expiry_ts.replaceAll("Z$", MessageCenterConstants.UTC_TIME_DELTA);
                            }

                            // Custom pairs are stored as JSON text, which buildMessages parses
                            // back into a map; a missing or non-object value stores null.
                            JSONObject additionalAttributes = jMessage.optJSONObject("custom_key_value_pairs");
                            String additionalAttributesString = null;
                            if (additionalAttributes != null) {
                                additionalAttributesString = additionalAttributes.toString();
                            }
                            ContentValues inboxMessageContent = new ContentValues();
                            inboxMessageContent.put("icon_url", icon_url);
                            inboxMessageContent.put("richmessage_url", richmessage_url);
                            inboxMessageContent.put("subject", subject);
                            inboxMessageContent.put("expiry_ts", expiry_ts);
                            inboxMessageContent.put("deeplink_url", deep_link_url);
                            inboxMessageContent.put("richmessage_html", rich_message_html);
                            inboxMessageContent.put("id", id);
                            inboxMessageContent.put("sent_ts", sent_ts);
                            inboxMessageContent.put("message", message);
                            inboxMessageContent.put("message_center_name", message_center_name);
                            inboxMessageContent.put("device_id", device_id);
                            inboxMessageContent.put("user_id", user_id);
                            // Local retention: the row becomes deletable 15 days after the fetch
                            // time, independent of expiry_ts.
                            inboxMessageContent.put("expiry_datetime", addDaysToTimestamp(fetchDatetime, 15));
                            inboxMessageContent.put("fetch_datetime", fetchDatetime);
                            inboxMessageContent.put("custom_key_value_pairs", additionalAttributesString);


                            trackMessageEvent(MessageEvent.PIO_MC_MSG_RECEIVED.toString(), id);

                            EventDatabase.getInstance(context).insertRow("InboxMessage", inboxMessageContent);

                            trackMessageEvent(MessageEvent.PIO_MC_MSG_SAVED_TO_SDK_CACHE.toString(), id);

                            // Each message also gets a FormLink row keyed by its id with a 30-day
                            // retention, twice that of the inbox row.
                            ContentValues messageContent = new ContentValues();
                            messageContent.put("messageID", id);
                            messageContent.put("form_link", form_link);
                            messageContent.put("expiry_datetime", addDaysToTimestamp(fetchDatetime, 30));
                            EventDatabase.getInstance(context).insertRow("FormLink", messageContent);

                            // Center names are collected once each, in order of first appearance,
                            // for the listener call below.
                            if (!messageCenterNames.contains(message_center_name)) {
                                messageCenterNames.add(message_center_name);
                            }
                        }

                        if (!messageCenterNames.isEmpty()) {
                            notifyListeners(messageCenterNames);
                        }
                    }
                } catch (JSONException|SQLiteException e) {
                    // A JSON or database error ends the whole loop, keeping rows already inserted
                    // and skipping the listener notification.
                    EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sM " + e.getMessage());
                }
            }
        } else {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sM Message received for different apiKey.. ignoring this message");
        }
    }

    /**
     * Sends only when tracking is enabled, which defaults to false, and adds wt.sys=custom and the
     * registered user id to each event before sending.
     */
    public final void trackMessageCenterEvent(com.oracle.cx.mobilesdk.Event event) {
        if (!isTrackingEnabled()) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sMCTE Message Center Events Tracking Disabled");
            return;
        }

        if (event == null) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sMCTE Eventmap unavailable");
            return;
        }

        event.put(MessageCenterConstants.WT_SYS,MessageCenterConstants.CUSTOM);
        event.put(MessageCenterConstants.RSYS_MC_USERID,UserIdentityManager.INSTANCE.getRegisteredUserId());
        Map<?, ?> parameterMap = event.getParams();
        if (parameterMap != null) {
            StringBuilder logBuilder = new StringBuilder(MessageCenterConstants.LOG_HEADER + "sMCTE");

            if(parameterMap.containsKey(MessageCenterConstants.WT_EV)) {
                logBuilder.append(" Sending ").append(parameterMap.get(MessageCenterConstants.WT_EV));
            }
            if(parameterMap.containsKey(MessageCenterConstants.RSYS_MC_MESSAGE_ID)) {
                logBuilder.append(" for messageId ").append(parameterMap.get(MessageCenterConstants.RSYS_MC_MESSAGE_ID));
            }
            EvdenorLog.verbose(logBuilder.toString());
        }

        com.oracle.cx.mobilesdk.OraSdk.getInstance().sendAsync(event);
    }
    public void setModifiedSince(String modifiedSince) {
        preferences.setString("modifiedSince", modifiedSince);
    }

    /**
     * Cached messages and the fetch schedule are cleared only when disabling and setBoolean
     * returns true.
     */
    public void setEnabled(boolean enabled) {
        boolean updated = preferences.setBoolean("messageCenterEnabled", enabled);

        if (updated && !enabled) {
            clearMessages();
        }

        EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + MessageCenterConstants.MC_ENABLE_INFO + enabled);
    }

    /**
     * A null or empty value removes the restriction, since getNextRequestTime then returns null.
     */
    public final void setNextRequestTime(String ts) {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "sNRTS nextRequestTS: " +ts);
        EvdenorLog.verbose(MessageCenterConstants.MC_LOG_HEADER + MessageCenterConstants.MC_REQ_INTERVAL_TIME_SETTING_INFO + PioUtils.getCurrentTimestamp() + MessageCenterConstants.MC_NEXT_FETCH_TIME_SETTING_INFO + ts);
        preferences.setString("next_req_time", ts);
    }

    /**
     * A null list is logged and ignored; otherwise each message is tracked by its id.
     */
    public final void trackMessageEvents(MessageEvent event, List<EvdenorMessage> messages) {
        if (messages == null) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "tMCE No messages");
            return;
        }

        for (EvdenorMessage message : messages) {
            trackMessageEvent(event.toString(), message.getId());
        }
    }


    /**
     * Builds an event from the event name and message id; disabled tracking or an empty id skips
     * it.
     */
    public void trackMessageEvent(String event, String messageId) {
        EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "tMCE " +messageId);

        if (!isTrackingEnabled()) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "tMCE Message Center Events Tracking Disabled");
            return;
        }

        if (TextUtils.isEmpty(messageId)) {
            EvdenorLog.verbose(MessageCenterConstants.LOG_HEADER + "tMCE Invalid messageId");
            EvdenorLog.debug(MessageCenterConstants.MC_LOG_HEADER + MessageCenterConstants.MC_ENGAGEMENT_ERROR_INVALID_MSG_ID);
            return;
        }
        com.oracle.cx.mobilesdk.Event trackingEvent = new com.oracle.cx.mobilesdk.Event();
        trackingEvent.put(MessageCenterConstants.WT_EV,event);
        trackingEvent.put(MessageCenterConstants.RSYS_MC_MESSAGEID,messageId);

        trackMessageCenterEvent(trackingEvent);
    }

    /**
     * Names sent, through toString, as the wt.ev value of tracking events.
     */
    public enum MessageEvent {
        PIO_MC_FETCH_REQUEST,
        PIO_MC_FETCH_RESPONSE,
        PIO_MC_MSG_FETCHED,
        PIO_MC_MSG_RECEIVED,
        PIO_MC_MSG_SAVED_TO_SDK_CACHE,
        PIO_MC_MSG_READ_FROM_SDK_CACHE,
        PIO_MC_MSG_READY_FOR_DELIVERY,
        PIO_MC_MSG_DELIVERED
    }
}
