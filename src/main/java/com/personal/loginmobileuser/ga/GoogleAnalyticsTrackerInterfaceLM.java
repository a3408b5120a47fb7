/*
 * Declares event and screen tracking plus activity hooks; the implementation sends the second and
 * third trackEvent arguments as action and label.
 */
package com.personal.loginmobileuser.ga;

import android.app.Activity;

public interface GoogleAnalyticsTrackerInterfaceLM {

    public void trackEvent(String tag, String category, String action);

    public void trackPage(String screenName);

    public void startActivity(Activity activity);

    public void stoptActivity(Activity activity);


}
