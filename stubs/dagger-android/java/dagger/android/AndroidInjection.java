// Stand-in for dagger-android (not served by the registry): injects an activity through its application's HasAndroidInjector.
package dagger.android;

import android.app.Activity;

public final class AndroidInjection {

    private AndroidInjection() {
    }

    public static void inject(Activity activity) {
        if (!(activity.getApplication() instanceof HasAndroidInjector)) {
            throw new RuntimeException(activity.getApplication().getClass().getCanonicalName() + " does not implement HasAndroidInjector");
        }
        ((HasAndroidInjector) activity.getApplication()).androidInjector().inject(activity);
    }
}
