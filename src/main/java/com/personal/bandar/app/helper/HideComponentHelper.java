/*
 * Hides UI components for a number of hours and remembers the deadline in a per-user
 * SharedPreferences file. The name of that file is kept under a fixed key in the shared
 * preferences helper. setStoreSpaceByLine fetches the user asynchronously and stores a name built
 * from the line number or the user id, and any failure falls back to the default name. hide writes
 * a deadline and animates the registered view away; isHide compares the current time against that
 * deadline.
 */
package com.personal.bandar.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.action.HideComponentActionDTO;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.bandar.app.utils.SharedPrefUtil;
import com.personal.bandar.app.view.ComponentView;
import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;

import com.personal.loginmobileuser.listeners.ListenerUserInterface;

import java.util.HashMap;

public class HideComponentHelper {
    private static HideComponentHelper instance;

    /**
     * Views registered by component id. hide can only animate a component that was added here
     * first.
     */
    private HashMap<String, ComponentView> components = new HashMap<>();
    private static final String PREFIX = "hide_";
    private static final String KEY_STORE_USER = "store_user";

    private HideComponentHelper(){}

    private ListenerUserInterface currentLineListener = new ListenerUserInterface() {
        @Override
        public void onComplete(User result) {

            try {
                String name = result.getLineUser() != null && result.getLineUser().getLineNumber() != null ? PREFIX+result.getLineUser().getLineNumber() :
                        PREFIX+result.getTpUser().getId();

                SharedPrefUtil.get().saveString(KEY_STORE_USER,name);

            }catch (NullPointerException e){
                setStoreSpaceDefault();
            }

        }

        @Override
        public void onError(LoginMobileException error) {
            setStoreSpaceDefault();
        }
    };

    public static HideComponentHelper get(){
        if(instance == null){
            instance = new HideComponentHelper();
        }

        return instance;
    }

    private SharedPreferences getStoreSpace() {
        // Reads the current file name and falls back to "store_user" itself, so hides made before
        // any user is known all go into one shared file.
        String name = SharedPrefUtil.get().getString(KEY_STORE_USER, KEY_STORE_USER);
        SharedPreferences preferences = BandarApplication.get().getSharedPreferences(name, Context.MODE_PRIVATE);

        return preferences;
    }

    public void addComponent(String componentId, ComponentView component) {
        components.put(componentId, component);
    }

    public void hide(HideComponentActionDTO dto) {
        long time = dto.time;
        // time is given in hours
        long timeInMillis = System.currentTimeMillis() + time * 3600000L;

        getStoreSpace().edit().putLong(PREFIX + dto.componentId, timeInMillis).apply();

        components.get(dto.componentId).swipeAndGone();
    }

    public boolean isHide(ComponentDTO dto) {
        if(dto.componentId != null) {
            // A missing key reads as 0, which is always in the past, so components never hidden
            // are shown.
            long hideTo = getStoreSpace().getLong(PREFIX + dto.componentId, 0);

            return System.currentTimeMillis() < hideTo;
        }

        return false;
    }

    /**
     * The result arrives later through currentLineListener. Until then, the previously stored file
     * name stays in use.
     */
    public void setStoreSpaceByLine() {
        LoginMobileImpl.get(BandarApplication.get(),
                BandarApplication.get().getConfig().getLoginMobileConfiguration())
                .getData(BandarApplication.get(), currentLineListener);
    }

    public void setStoreSpaceDefault() {
        SharedPrefUtil.get().saveString(KEY_STORE_USER, KEY_STORE_USER);
    }
}
