// Stand-in for dagger-android-support (not served by the registry): injects a fragment through the nearest HasAndroidInjector (parent fragments, activity, application).
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.android.HasAndroidInjector;

public final class AndroidSupportInjection {

    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (parent != null) {
            if (parent instanceof HasAndroidInjector) {
                ((HasAndroidInjector) parent).androidInjector().inject(fragment);
                return;
            }
            parent = parent.getParentFragment();
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasAndroidInjector) {
            ((HasAndroidInjector) activity).androidInjector().inject(fragment);
            return;
        }
        if (activity != null && activity.getApplication() instanceof HasAndroidInjector) {
            ((HasAndroidInjector) activity.getApplication()).androidInjector().inject(fragment);
            return;
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
