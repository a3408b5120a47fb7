// Stand-in for dagger-android (not served by the registry): the factory the generated components use to build a DispatchingAndroidInjector.
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingAndroidInjector_Factory {

    private DispatchingAndroidInjector_Factory() {
    }

    public static <T> DispatchingAndroidInjector<T> newInstance(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys,
            Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithStringKeys) {
        return new DispatchingAndroidInjector<>(injectorFactoriesWithClassKeys, injectorFactoriesWithStringKeys);
    }
}
