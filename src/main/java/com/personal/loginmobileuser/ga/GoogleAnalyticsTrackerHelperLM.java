/*
 * Static facade over the analytics tracker: initHelper stores the context and app tag and obtains
 * the single tracker instance. Each track method writes a Logcat line and then sends either an
 * event, whose action and label are string resources, or a screen view. All methods share the two
 * static fields, so initHelper must have run with a non-null context before any track call: the
 * lazy fallback in getTrackerImpl reuses that stored context, and every track method reads its
 * strings from it. The category that events carry is the tag stored by initHelper, not the null
 * first argument.
 */
package com.personal.loginmobileuser.ga;

import android.content.Context;
import android.util.Log;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;

public class GoogleAnalyticsTrackerHelperLM {

    /**
     * Cached singleton, reset to null by trackUserInfoActivityScreen, which makes the next
     * getTrackerImpl call run initHelper again.
     */
    private static GoogleAnalyticsTrackerImplLM trackerImpl;
    /**
     * Used both to create the tracker and to resolve every string resource; being static, it holds
     * whatever context initHelper last received.
     */
    private static Context mContext;


    /**
     * Besides caching the instance, this overwrites the category tag for all later events, since
     * that tag is static in the implementation.
     */
    public static void initHelper(Context context, String app_tag) {
        trackerImpl = GoogleAnalyticsTrackerImplLM.getInstance(context);
        trackerImpl.setAPP_TAG(app_tag);
        mContext = context;
    }

    /**
     * Lazy fallback: when no instance is cached, it calls initHelper with the stored context and
     * the app id from Configuration, so the event category becomes that app id rather than any tag
     * passed earlier.
     */
    private static GoogleAnalyticsTrackerImplLM getTrackerImpl() {
        if (trackerImpl == null) {
            /* Fall back to the app id from the configuration */
            initHelper(mContext, Configuration.get().getAppId());
        }
        return trackerImpl;
    }

    //EVENT
    public static void track3gLogin() {
        // Every event method below follows this shape: the second argument is an action resource
        // such as event_login or event_click, and the third becomes the event label.
        Log.i("GOOGLE TRACKER", "track3gLogin");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.login_3g));
    }

    public static void track3gNotLineError() {
        Log.i("GOOGLE TRACKER", "track3gNotLineError");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.login_3g_not_line_error));
    }

    public static void track3gOtherLine() {
        Log.i("GOOGLE TRACKER", "track3gOtherLine");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.login_3g_other_line));
    }

    public static void trackUserLogin() {
        Log.i("GOOGLE TRACKER", "trackUserLogin");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.login_user));
    }

    public static void trackActivateKey() {
        Log.i("GOOGLE TRACKER", "trackActivateKey");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.activate_key));
    }

    public static void trackCreateNewKey() {
        Log.i("GOOGLE TRACKER", "trackCreateNewKey");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.create_new_key));
    }

    public static void trackLogout() {
        Log.i("GOOGLE TRACKER", "trackLogout");
        // Uses the same resource for both the action and the label of the event.
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.logout), mContext.getString(R.string.logout));
    }

    public static void trackRetry() {
        Log.i("GOOGLE TRACKER", "trackLogout");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.retry));
    }

    public static void trackInvalidData (){
        Log.i("GOOGLE TRACKER", "trackInvalidData");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_error), mContext.getString(R.string.invalid_data));
    }

    public static void trackUserSMS() {
        Log.i("GOOGLE TRACKER", "trackUserSMS");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.login_sms_user));
    }

    public static void trackGoForLoginPinHelpText() {
        Log.i("GOOGLE TRACKER", "trackUserSMS");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.login_clave));
    }

    public static void trackSMSLostHelpText() {
        Log.i("GOOGLE TRACKER", "trackForgetMyKey");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.sms_lost_hlpTxt));
    }

    public static void trackForgetMyKey() {
        Log.i("GOOGLE TRACKER", "trackForgetMyKey");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.forget_my_key));
    }

    public static void trackHaveNoKey() {
        Log.i("GOOGLE TRACKER", "trackHaveNoKey");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.have_no_key));
    }

    public static void trackLoginWithPinBtn() {
        Log.i("GOOGLE TRACKER", "trackUserSMS");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.login_clave_btn));
    }

    public static void trackIngresoSMSBtn() {
        Log.i("GOOGLE TRACKER", "trackUserSMS");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.ingreso_sms_btn));
    }

    public static void trackSendSMSBtn() {
        Log.i("GOOGLE TRACKER", "trackUserSMS");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.send_sms_btn));
    }

    public static void trackLoginSMSBtn() {
        Log.i("GOOGLE TRACKER", "trackLoginSMSBtn: ");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.login_sms_btn));
    }

    public static void trackReSendPinBtn() {
        Log.i("GOOGLE TRACKER", "trackUserSMS");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.resend_sms_btn));
    }

    //SCREEN
    public static void trackRetryScreen() {
        // Screen methods call trackPage, which sets the tracker's screen name and sends a
        // screen-view hit. Later events go out under that screen name too, since the
        // implementation sends a view hit with each event.
        Log.i("GOOGLE TRACKER", "trackRetryScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.retry_screen));
    }

    public static void trackLoginOptionsScreen() {
        Log.i("GOOGLE TRACKER", "trackLoginOptionsScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.login_options));
    }

    public static void trackLoginKeyScreen() {
        Log.i("GOOGLE TRACKER", "trackLoginKeyScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.login_screen));
    }

    public static void trackSendSmsScreen() {
        Log.i("GOOGLE TRACKER", "trackSendSmsScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.send_sms));
    }

    public static void trackLoginSmsScreen() {
        Log.i("GOOGLE TRACKER", "trackLoginSmsScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.login_sms));
    }

    public static void trackLoginSmsLostScreen() {
        Log.i("GOOGLE TRACKER", "trackLoginScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.login_sms_lost));
    }

    /**
     * Sends an event, not a screen view, even though it sits among the screen methods.
     */
    public static void trackAssociateLine() {
        Log.i("GOOGLE TRACKER", "trackAssociateLine");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.associate_line));
    }

    public static void trackInvalidEmail() {
        Log.i("GOOGLE TRACKER", "trackInvalidEmail");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.invalid_email));
    }

    public static void trackDataBasicError() {
        Log.i("GOOGLE TRACKER", "trackDataBasicError");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_error), mContext.getString(R.string.error_basic_data));
    }

    public static void trackWithoutAssociatedLines() {
        Log.i("GOOGLE TRACKER", "trackWithoutAssociatedLines");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_login), mContext.getString(R.string.without_associated_lines));
    }

    /**
     * Switch-line outcomes share one action and differ only in the ok or error label.
     */
    public static void trackSwitchLineOk() {
        Log.i("GOOGLE TRACKER", "trackSwitchLineOk");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_switch_line), mContext.getString(R.string.ok));
    }

    public static void trackSwitchLineError() {
        Log.i("GOOGLE TRACKER", "trackSwitchLineError");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_switch_line), mContext.getString(R.string.error));
    }

    public static void trackChangePassword() {
        Log.i("GOOGLE TRACKER", "trackChangePassword");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.change_password));
    }

    public static void trackUserActivityScreen() {
        Log.i("GOOGLE TRACKER", "trackUserActivityScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.user_activity));
    }

    public static void trackUserInfoActivityScreen() {
        Log.i("GOOGLE TRACKER", "trackUserInfoActivityScreen");
        // Dropping the cached instance makes getTrackerImpl run initHelper again with the
        // Configuration app id. The implementation keeps its singleton, so no new tracker is
        // built; the lasting effect is that the event category switches to that app id for every
        // later event.
        trackerImpl = null;
        getTrackerImpl().trackPage(mContext.getString(R.string.user_info_activity));
    }

    public static void trackCustomerServiceCall() {
        Log.i("GOOGLE TRACKER", "trackCustomerServiceCall");
        getTrackerImpl().trackEvent(null, mContext.getString(R.string.event_click), mContext.getString(R.string.customer_service_call));
    }

    /**
     * Sends a screen view for the line-switch screen, like the other page methods.
     */
    public static void trackUserSwitchLineActivityScreen() {
        Log.i("GOOGLE TRACKER", "trackLoginScreen");
        getTrackerImpl().trackPage(mContext.getString(R.string.user_switch_line_activity));
    }
}
