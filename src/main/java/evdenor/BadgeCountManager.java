/*
 * Holds the current message center badge count. It either draws the count on the launcher icon
 * through ShortcutBadger or sends it to the server via BadgeRequest, whose response callbacks then
 * draw the stored count. Badging is on unless the stored preference turns it off.
 */
package evdenor;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;
import util.ErrorFormatter;

/*
 Keeps the message center badge count and applies it to the app icon or sends it to the server.
 */
public class BadgeCountManager implements ValueCallback2 {
    public static BadgeCountManager instance;

    public int badgeCount;
    public PersistenceManager preferences;
    public BadgeRequest badgeRequest;
    public Context context;

    public boolean badgePending;

    /**
     * Lazily created. The context matters only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static BadgeCountManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeCountManager(context);
        }
        return instance;
    }

    public BadgeCountManager(Context con) {
        context = con;

        preferences = new PersistenceManager(context);
        badgeRequest = new BadgeRequest();
        badgeRequest.init(context);
        badgeRequest.setListener(this);
    }

    @Override
    public void onAccepted(String arg) {
        if (badgePending) {
            applyBadge(badgeCount);
        }
    }

    @Override
    public void onRejected(String arg) {
        // Uses the field set by the last updateBadgeCount call, not the response text.
        applyBadge(badgeCount);
    }

    public boolean isBadgingEnabled() {
        // Defaults to true when the preference has never been written.
        boolean enabled = preferences.getBoolean("messageCenterBadgingEnabled", true);
        return enabled;
    }

    public void updateBadgeCount(int count, boolean toSetAlsoWithPush) {
        boolean enabled = isBadgingEnabled();
        MessageCenterManager.getInstance(context).isEnabled();

        // Recorded even when badging is disabled, though in that case it is neither persisted nor
        // shown.
        badgeCount = count;
        if (enabled) {
            EvdenorLog.verbose("PIOBM sBC" + enabled + toSetAlsoWithPush);
            preferences.putInt("msg_center_badge_count", count);
            // With push, the icon is not updated here; the BadgeRequest callback updates it later.
            if (toSetAlsoWithPush) {
                badgeRequest.sendBadgeCount(count);
            } else {
                applyBadge(count);
            }
        } else {
            EvdenorLog.verbose("Please enable message center badging by using setIsMessageCenterBadgingEnabled() API");
        }
    }

    public void applyBadge(int count) {
        EvdenorLog.verbose("PIOBM SBOAI" + count);
        // Any exception from ShortcutBadger is logged and swallowed, so a failed badge never
        // reaches the caller.
        try {
            ShortcutBadger.applyCount(context, count);
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("PIOBM sBOAI error :")));
        }
    }
}
