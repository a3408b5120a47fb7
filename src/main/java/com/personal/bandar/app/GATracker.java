/*
 * Sends Google Analytics screen views, events and campaign hits through one lazily built tracker.
 * get(activity) creates the single instance; its constructor sets up the GoogleAnalytics object
 * and tracker only when the app config holds an analytics app code, and every send method
 * re-checks that config before touching the tracker. Page and event hits get custom dimensions
 * from values stored under the "analytics" mode, are sent, and are dispatched at once when the
 * config asks for instant dispatch. The tracker, the GoogleAnalytics object and the last screen
 * name are static and shared by all callers.
 */
package com.personal.bandar.app;

import android.app.Activity;

import com.personal.bandar.R;
import com.personal.bandar.app.dto.CustomDimensionDTO;
import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GATracker {

    /**
     * A shared-preferences flag; sendPage consumes it once, clearing it and recording "Login" as
     * the previous screen for the first page sent after it was set.
     */
    public static final String KEY_CAME_FROM_LOGIN = "KEY_CAME_FROM_LOGIN";

    /* Numero de segundos que esperara el analytics para enviar los hits a la peticion. */
    private static final int LOCAL_DISPATCH_PERIOD = 20;

    private static final String DEFAULT_LOGIN_SCREEN_NAME = "Login";
    // para el id de customDimension que hace referencia a la pantalla previa
    private static final int ID_CUSTOM_DIMENSION_PREVIOUS_SCREEN = 12;

    /**
     * sendEvent fills this dimension only when it receives no explicit customDimensions array.
     */
    private static final int ID_CUSTOM_DIMENSION_VARIANTE_GALNORIX = 10;

    private String TAG = GATracker.class.getSimpleName();
    private static GATracker instance;
    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;
    private static String previousScreenName;
    /**
     * The Analytics user ID field; once it is set on the tracker, it travels with every later hit
     * until resetUserId overwrites it.
     */
    private static final String KEY_ANALYTICS_USER_ID = "&uid";

    /**
     * When no app code is configured, the constructor returns early and leaves googleAnalytics and
     * tracker null; setDryRun(true) from config builds hits without delivering them to Analytics.
     */
    private GATracker(Activity activity) {
        if (!isConfigured())
            return;
        googleAnalytics = GoogleAnalytics.getInstance(activity);
        googleAnalytics.setLocalDispatchPeriod(LOCAL_DISPATCH_PERIOD);
        tracker = googleAnalytics.newTracker(BandarApplication.get().getConfig().getAnalyticsAppCode());
        googleAnalytics.setDryRun(BandarApplication.get().getConfig().getAnalyticsDryRun());
    }

    /**
     * The activity is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static GATracker get(Activity activity) {
        if (instance == null) {
            instance = new GATracker(activity);
        }
        return instance;
    }

    /**
     * Logs the warning on every call while unconfigured, so each send attempt without an app code
     * adds one log line.
     */
    private boolean isConfigured() {
        boolean result = BandarApplication.get().getConfig().getAnalyticsAppCode() != null;
        if (!result)
            LogUtils.w(TAG, BandarApplication.get().getString(R.string.warning_analytics_not_configured));
        return result;
    }

    /**
     * "&cid" is the Analytics client ID field of the tracker.
     */
    public String getClientID() {
        return tracker.get("&cid");
    }

    /**
     * Each stored key is parsed as the dimension index, so key "5" with value "x" sets dimension 5
     * to "x". A key such as "abc" throws NumberFormatException, is logged, and is deleted from the
     * store and saved, so it is not retried on later hits. The builder is changed in place and
     * returned.
     */
    private ScreenViewBuilder addCustomDimension(ScreenViewBuilder hitBuilder) {
        List<StoreValueDTO> storeValueList = StoreValueManager.getStoreValuesByMode("analytics");
        if (storeValueList.size() > 0) {
            for (int i = 0; i < storeValueList.size(); i++) {
                try {
                    hitBuilder.setCustomDimension(Integer.parseInt(storeValueList.get(i).key), storeValueList.get(i).value);
                } catch (NumberFormatException e) {
                    LogUtils.e(TAG, "addCustomDimension: " + storeValueList.get(i).key + "," + e);
                    //Si el key no es un integer lo eliminamos de la lista
                    StoreValueManager.deleteAndSave(storeValueList.get(i).key);
                }
            }
        }
        return hitBuilder;
    }

    private EventBuilder addCustomDimension(EventBuilder hitBuilder) {
        List<StoreValueDTO> storeValueList = StoreValueManager.getStoreValuesByMode("analytics");


        if (storeValueList.size() > 0) {
            for (int i = 0; i < storeValueList.size(); i++) {
                try {
                    hitBuilder.setCustomDimension(Integer.parseInt(storeValueList.get(i).key), storeValueList.get(i).value);
                } catch (NumberFormatException e) {
                    LogUtils.e(TAG, "addCustomDimension: " + storeValueList.get(i).key + "," + e);
                    //Si el key no es un integer lo eliminamos de la lista
                    StoreValueManager.deleteAndSave(storeValueList.get(i).key);
                }
            }
        }
        return hitBuilder;
    }

    /**
     * googleAnalytics is null when unconfigured, so nothing is dispatched; any exception from
     * reading the config or dispatching is swallowed, so it never reaches the caller of a send
     * method.
     */
    private void dispatchIfNeeded() {
        try {
            boolean isInstantDispatch = BandarApplication.get().getConfig().getAnalyticsInstantDispatch();
            if (googleAnalytics != null && isInstantDispatch) {
                googleAnalytics.dispatch();
            }
        } catch (Exception ex) {

        }
    }

    public void sendPage(String screenName, String screenNameSuffix, CustomDimensionDTO[] customDimensions) {
        if (!isConfigured() || screenName == null)
            return;

        // A suffix is joined with one space, so "Plans" and "Detail" give "Plans Detail".
        String fullScreenName = screenNameSuffix != null ? screenName + " " + screenNameSuffix : screenName;

        ScreenViewBuilder hitBuilder = new ScreenViewBuilder();
        // The screen name is set on the tracker before the duplicate check below, so the tracker
        // holds the new name even when no screen view is sent.
        tracker.setScreenName(fullScreenName);

        boolean cameFromLogin = SharedPrefUtil.get().getBoolean(KEY_CAME_FROM_LOGIN, false);
        if (cameFromLogin && previousScreenName == null) {
            SharedPrefUtil.get().saveBoolean(KEY_CAME_FROM_LOGIN, false);
            previousScreenName = DEFAULT_LOGIN_SCREEN_NAME;
        }

        if (previousScreenName != null)
            hitBuilder.setCustomDimension(ID_CUSTOM_DIMENSION_PREVIOUS_SCREEN, previousScreenName);

        // Si no estamos entrando a una nueva página no lo registramos como screenView
        if (screenName.equalsIgnoreCase(previousScreenName))
            return;

        previousScreenName = screenName;
        addCustomDimension(hitBuilder);

        if (customDimensions != null) {
            for (CustomDimensionDTO customDimension : customDimensions) {
                // Applied after the stored values, so an index present in both ends with the
                // array's value.
                hitBuilder.setCustomDimension(customDimension.dimension, customDimension.value);
            }
        }

        tracker.send(hitBuilder.build());
        dispatchIfNeeded();
    }

    public void sendEvent(String category, String action, String label) {
        // A hit is skipped only when all three fields are null; any one of them being non-null is
        // enough to send.
        if (!isConfigured() ||
                (category == null && action == null && label == null))
            return;
        EventBuilder hitBuilder = new EventBuilder();

        hitBuilder.setCategory(category);
        hitBuilder.setAction(action);
        hitBuilder.setLabel(label);
        hitBuilder = addCustomDimension(hitBuilder);
        tracker.send(hitBuilder.build());
        dispatchIfNeeded();
    }

    public void sendEvent(String category, String action, String label, Long value, String variantGalnorix, CustomDimensionDTO[] customDimensions) {
        if (!isConfigured() ||
                (category == null && action == null && label == null))
            return;
        EventBuilder hitBuilder = new EventBuilder();

        hitBuilder.setCategory(category);
        hitBuilder.setAction(action);
        hitBuilder.setLabel(label);
        if (value != null)
            hitBuilder.setValue(value);
        // A non-null array makes variantGalnorix be ignored; here the stored values are added
        // after the array, so for a shared index the stored value wins, which is the reverse of
        // sendPage.
        if (customDimensions != null) {
            for (CustomDimensionDTO customDimension : customDimensions) {
                hitBuilder.setCustomDimension(customDimension.dimension, customDimension.value);
            }
        } else {
            // Envio el valor de variante de autogestión a través de la custom dimension
            if (variantGalnorix != null)
                hitBuilder.setCustomDimension(ID_CUSTOM_DIMENSION_VARIANTE_GALNORIX, variantGalnorix);
        }
        hitBuilder = addCustomDimension(hitBuilder);
        tracker.send(hitBuilder.build());
        dispatchIfNeeded();
    }

    public void sendUpsEventWithCustomDimension(String category, String action, String label, HashMap<String, String> customDimensions) {
        if (!isConfigured() ||
                (category == null && action == null && label == null))
            return;
        EventBuilder hitBuilder = new EventBuilder();
        hitBuilder.setCategory(category);
        hitBuilder.setAction(action);
        hitBuilder.setLabel(label);

        // customDimensions must be non-null, and every key must parse as an integer; unlike the
        // stored values, a failed parse here is not caught and propagates to the caller.
        for (Map.Entry<String, String> entry : customDimensions.entrySet()) {
            String message = "index: " + entry.getKey() + ", value: " + entry.getValue();
            hitBuilder.setCustomDimension(Integer.parseInt(entry.getKey()), entry.getValue());
        }
        hitBuilder = addCustomDimension(hitBuilder);

        tracker.send(hitBuilder.build());
        dispatchIfNeeded();
    }

    public void storeUserId(String userid) {
        if (!isConfigured())
            return;
        tracker.set(KEY_ANALYTICS_USER_ID, userid);
    }

    /**
     * After this call, the next sendPage carries no previous-screen dimension, and the login flag
     * can set it to "Login" again.
     */
    public void resetPreviosScreenName() {
        previousScreenName = null;
    }

    public void resetUserId() {
        if (!isConfigured())
            return;
        // Clears the ID by setting an empty string on the tracker, not by removing the field.
        tracker.set(KEY_ANALYTICS_USER_ID, "");
    }
    
    /**
     * Returns early through isConfigured like the send methods. The null check covers campaignName
     * only; medium and source are passed to the builder as they are.
     */
    public void sendCampaign(String campaignName, String source, String medium, String content) {
        if (!isConfigured() || campaignName == null)
            return;
        ScreenViewBuilder hitBuilder = new ScreenViewBuilder();
        tracker.setScreenName(campaignName);

        // "&cn", "&cm", "&cs" and "&cc" are the Analytics campaign name, medium, source and
        // content fields. Campaign hits skip the stored custom dimensions and leave
        // previousScreenName unchanged.
        hitBuilder.set("&cn", campaignName);
        hitBuilder.set("&cm", medium);
        hitBuilder.set("&cs", source);
        if (content != null)
            hitBuilder.set("&cc", content);

        tracker.send(hitBuilder.build());
        dispatchIfNeeded();

    }

}
