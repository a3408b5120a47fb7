// Stand-in for dagger-android (not served by the registry): an Application that injects itself with its component on create.
package dagger.android;

import android.app.Application;

public abstract class DaggerApplication extends Application implements HasAndroidInjector {

    volatile DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        injectIfNecessary();
    }

    protected abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

    @SuppressWarnings("unchecked")
    private void injectIfNecessary() {
        if (androidInjector == null) {
            synchronized (this) {
                // If the inject call sets no injector, androidInjector() returns null here;
                // dagger-android throws IllegalStateException instead.
                if (androidInjector == null) {
                    ((AndroidInjector<DaggerApplication>) applicationInjector()).inject(this);
                }
            }
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        injectIfNecessary();
        return androidInjector;
    }
}
