/*
 * Runs a server-driven action that writes every key/value pair from its StoreValueActionDTO into
 * StoreValueManager and then reports success to the delegate. While storing, a pair whose key is
 * the analytics user id also passes its value to GATracker. After the loop it reads back the
 * stored contractNumber entry and, when that value is non-empty, sends it as the notification
 * contact key in an in-process broadcast. finishOk is called last, after storing and broadcasting.
 */
package com.personal.bandar.app.action;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.dto.action.StoreValueActionDTO;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.view.ComponentView;

/**
 * Class to represent an StoreValue SDUI action.
 *
 */
public class StoreValueAction extends BaseAction {

    /**
     * Matched with equalsIgnoreCase, so a key that differs only in letter case still updates the
     * analytics user id.
     */
    private static final String ANALYTICS_USER_ID = "analytics_userid";

    public static final String MODE_REQUIRED = "required";
    public static final String MODE_OPTIONAL = "optional";
    public static final String MODE_ANALYTICS = "analytics";

    /**
     * Intent action and extra name that a receiver of the contact-key broadcast registers for and
     * reads.
     */
    public static final String SET_CONTACT_KEY_INTENT_ACTION = "com.personal.bandar.app.SET_CONTACT_KEY_ACTION";
    public static final String SET_CONTACT_KEY_EXTRA = "contactKey";

    /**
     * Instantiates a new Store value action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public StoreValueAction(final BandarActivity activity, final ActionDTO action, final ComponentView component, final ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }

    /**
     * Broadcasts the stored 'contractNumber' value as the notification contact key.
     */
    private void setNotificationContactKey() {
        // Runs after runAction has stored this action's values, so a contractNumber sent in the
        // same action is already visible here.
        StoreValueDTO storeValueDTO = StoreValueManager.getStoreValuesByKey("contractNumber");
        String contractNumber = storeValueDTO.value;
        // A null or empty contract number sends no broadcast.
        if(TextUtils.isEmpty(contractNumber)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(SET_CONTACT_KEY_INTENT_ACTION);
        intent.putExtra(SET_CONTACT_KEY_EXTRA, contractNumber);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void runAction() {
        StoreValueActionDTO dto = (StoreValueActionDTO)this.dto;
        StoreValueDTO[] values = dto.data;
        for(StoreValueDTO value: values) {
            StoreValueManager.addValue(value);
            if (ANALYTICS_USER_ID.equalsIgnoreCase(value.key)) {
                GATracker.get(activity).storeUserId(value.value);
            }
        }

        // Called once after all values are stored, not once per value.
        setNotificationContactKey();

        delegate.finishOk(activity, this.dto, component);
    }


}
