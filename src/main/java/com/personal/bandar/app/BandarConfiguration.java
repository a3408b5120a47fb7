package com.personal.bandar.app;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.interfaces.OnLaunchNativeContainer;
import com.personal.bandar.app.interfaces.ViewGroupErrorListener;
import com.personal.loginmobileuser.configuration.Configuration;

/**
 * What the host app tells the screen engine: server URLs, request headers, analytics settings,
 * custom progress and failure layouts, permissions asked at start and the hooks for native
 * screens and failed views. BandarApplication.getConfig hands it out.
 */
public interface BandarConfiguration {

    String getUrlBandarBase();

    String getUrlServerBase();

    String getAppScheme();

    String getBandarVersion();

    String getBandarPlatform();

    boolean getDebugMode();

    String getAnalyticsAppCode();

    boolean getAnalyticsDryRun();

    boolean getAnalyticsInstantDispatch();

    boolean isTrackStackOverflowView();

    /** Layout shown while a screen loads; 0 for the default one. */
    int getProgressCustomId();

    /** Layout shown when a screen fails to load; 0 for the default one. */
    int getFailCustomId();

    /** Small icon of notifications on Android 5 and later; 0 for the app icon. */
    int getNotificationIconLollipop();

    /** Colour resource of notifications on Android 5 and later. */
    int getNotificationColorLollipop();

    String[] getInitialPermission();

    Class<?> getBandarActivityBase();

    Class<?> getParseMainActivity();

    Configuration getLoginMobileConfiguration();

    ViewGroupErrorListener getViewGroupErrorListener();

    OnLaunchNativeContainer getNativeContainerListener(BandarActivity activity);
}
