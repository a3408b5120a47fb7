// Stand-in for dagger-android (not served by the registry): sets the injector of a DaggerApplication, as generated components do.
package dagger.android;

public final class DaggerApplication_MembersInjector {

    private DaggerApplication_MembersInjector() {
    }

    public static void injectAndroidInjector(DaggerApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
