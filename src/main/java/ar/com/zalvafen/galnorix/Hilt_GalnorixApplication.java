/*
 * Base Application that lazily builds the app-wide dependency component and injects the
 * application into it once at startup.
 */
package ar.com.zalvafen.galnorix;

import android.app.Application;

import app.GalnorixApplication_GeneratedInjector;

import net.Initializer;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GalnorixApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * The manager calls this supplier to build the component, passing this application as the
     * context module so bindings see this instance.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().setApplicationModule(new ApplicationContextModule(Hilt_GalnorixApplication.this)).build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    public boolean injected = false;

    public void inject() {
        // The flag turns repeated calls into no-ops, so fields are injected at most once.
        if (!injected) {
            injected = true;
            ((GalnorixApplication_GeneratedInjector) generatedComponent()).injectGalnorixApplication(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Initializer.init runs before injection and before the platform onCreate, so injected
        // fields are still unset while it runs.
        Initializer.init(this);
        inject();
        super.onCreate();
    }
}
