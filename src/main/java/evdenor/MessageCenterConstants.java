/*
 * Holds the shared strings and numbers the message center code uses: log prefixes and messages,
 * the timestamp pattern, the fetch interval, message center names, tracking parameter keys and the
 * request ids of app-open events.
 */
package evdenor;

/**
 * Constants used for MessageCenter.
 */
public final class MessageCenterConstants {

    final static String LOG_HEADER = "PIOMCM ";

    final static String REQ_LOG_HEADER = "PIOMCReqM ";

    final static String MC_RECEIVE_INFO = "MC Received Successfully";

    final static String MC_ENABLED_INFO = "Message Center not enabled. Call setMessageCenterEnabled to fetch the messages.";

    final static String MC_REQ_INTERVAL_INFO = "Nextfetch time is not reached.";

    final static String MESSAGE_CENTER_NOT_SUPPORTED = "Message Center not supported";

    final static String ERROR_CALLBACK_MISSING = "Callback for Message Center is missing";

    /**
     * Pattern for every timestamp the manager parses or formats, including the stored
     * modifiedSince and next_req_time values and message sent and expiry times.
     */
    final static String MM_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    /**
     * Hours since the last successful fetch after which isFetchDue ignores the server's
     * next_req_time and allows a fetch.
     */
    final static long DELTA_TIME = 24;

    final static String CLEAR_MESSAGES_INFO = "Removed all MessageCenter messages.";

    final static String MC_REQ_INTERVAL_TIME_SETTING_INFO = "Current date : ";

    final static String PRIMARY_MESSAGE_CENTER_NAME = "Primary";

    /**
     * Name fetchMessages passes to the fetcher, which appends it URL-encoded to the message center
     * URL.
     */
    final static String ALL_MESSAGE_CENTERS_NAME = "ORCL_RI_ALL";

    final static String MC_NEXT_FETCH_TIME_SETTING_INFO = " MessageCenter messages will be next fetched on date: ";

    final static String MC_REQUEST_URL_LOG = ", Requested URL: ";

    final static String MC_REQUEST_URL_ERROR_LOG = "Unable to create URL for MessageCenter: ";

    final static String MC_ENGAGEMENT_ERROR_INVALID_MSG_ID = "messageId is empty, MessageCenter engagement cannot be tracked";

    final static String MC_LOG_HEADER = "[PIOMessageCenter] ";

    final static String MC_ENABLE_INFO = "MessageCenter enabled: ";

    final static String ERROR = "Error";

    final static String FETCH_RICH_CONTENT_SUCCESS_LOG = "Fetch rich content for inbox message succeeded.";

    /**
     * Replaces a trailing Z on server timestamps before they are stored.
     */
    final static String UTC_TIME_DELTA = "+00:00";

    final static String WT_SYS = "wt.sys";
    final static String WT_EV = "wt.ev";

    final static String RSYS_MC_MESSAGEID = "rsys.mc.messageId";
    final static String RSYS_MC_USERID = "rsys.mc.userId";
    final static String RSYS_MC_MSG_COUNT = "rsys.mc.msgCount";
    final static String RSYS_MC_STATUS = "rsys.mc.status";
    final static String RSYS_MC_MESSAGE_ID = "rsys.mc.messageid";
    final static String CUSTOM = "custom";

    /**
     * Request ids that make onEventTracked start a fetch.
     */
    final static String DEEP_LINK_APP_OPEN = "$DeepLinkAppOpen";
    final static String EXPLICIT_APP_OPEN = "$ExplicitAppOpen";
    final static String PUSH_APP_OPEN = "$PushAppOpen";
}
