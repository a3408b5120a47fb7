package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the registered and verified user ids.
 */

public enum UserIdentityManager implements ContextProvider {
    /**
     * Every getter and setter does nothing or returns null until init is called.
     */
    INSTANCE;
    private PersistenceManager mPersistenceManager;
    private MessageCenterManager mMessageCenterManager;

    public void init(Context context) {
        mPersistenceManager = new PersistenceManager(context);
        mMessageCenterManager = MessageCenterManager.getInstance(context);
    }

    public String getVerifiedUserId() {
        if (mPersistenceManager != null) {
            return mPersistenceManager.getString("pio_verified_user_id");
        } else {
            return null;
        }
    }

    public String getRegisteredUserId() {
        if (mPersistenceManager != null) {
            return mPersistenceManager.getString("user_id");
        } else {
            return null;
        }
    }

    public void storeUserId(String userId) {
        // An empty id clears the stored one instead of saving an empty string.
        if (TextUtils.isEmpty(userId)) {
            clearUserId();
        } else if (mPersistenceManager != null) {
            mPersistenceManager.putString("user_id", userId);
        }
    }

    public void clearUserId() {
        if (mPersistenceManager != null) {
            mPersistenceManager.putString("user_id", null);
        }
    }

    public void setVerifiedUserId(String userId) {
        if (mPersistenceManager != null) {
            mPersistenceManager.putString("pio_verified_user_id", userId);
        }
    }

    @Override
    public Map<String, String> provideContext(RequestType2 key) {
        switch (key) {
            case REGISTER:
                return getRegistrationContext();
            case EVENT:
                return getEventContext();
            default:
                return null;
        }
    }

    /**
     * The value under "usr" may be null when no user is registered.
     */
    private Map<String, String> getEventContext() {
        Map<String, String> context = new HashMap<>();
        context.put("usr", getRegisteredUserId());
        return context;
    }

    private Map<String, String> getRegistrationContext() {
        Map<String, String> context = new HashMap<>();
        context.put("usr", getRegisteredUserId());
        return context;
    }

    /**
     * Stores the user id and refreshes the message center; an empty id unregisters the current user.
     *
     * @param newUserId UserId of the logged in user.
     */
    public void registerUserId(String newUserId) {
        // Messages are cleared before the fetch so the previous user's messages do not stay
        // visible.
        if (TextUtils.isEmpty(newUserId)) {
            unregisterUserId();
        } else {
            storeUserId(newUserId);
            if (mMessageCenterManager != null) {
                // reset and refetch the messages for the new user id
                mMessageCenterManager.resetFetchState();
                mMessageCenterManager.clearMessages();
                if (!mMessageCenterManager.isRateLimited()) {
                    mMessageCenterManager.fetchMessages();
                }
            }
        }
    }

    /**
     * Clears the stored user id along with that user's messages and refetches the messages.
     */
    public void unregisterUserId() {
        if (mMessageCenterManager != null) {
            // clear the stored messages of the previous user and fetch the messages again
            mMessageCenterManager.resetFetchState();
            // Read before clearUserId so the previous user's messages can be found and removed.
            String prevUserId = getRegisteredUserId();
            mMessageCenterManager.clearMessagesForUser(prevUserId);
            if (!mMessageCenterManager.isRateLimited()) {
                mMessageCenterManager.fetchMessages();
            }
        }
        clearUserId();
    }
}
