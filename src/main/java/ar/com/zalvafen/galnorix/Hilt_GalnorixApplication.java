package ar.com.zalvafen.galnorix;

import android.app.Application;

import app.GalnorixApplication_GeneratedInjector;

import net.Initializer;

import managers.ComponentManager;
import managers.Provider;

import modules.ApplicationContextModule;

import internal.GeneratedComponent;
import internal.UnsafeCasts;

public abstract class Hilt_GalnorixApplication extends Application implements GeneratedComponent {

    /**
     * The component is built lazily on first request, so the application context module receives a
     * fully constructed Application.
     */
    public final ComponentManager componentManager = new ComponentManager(new Provider() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(Hilt_GalnorixApplication.this)).build();
        }
    });

    public final ComponentManager getComponentManager() {
        return componentManager;
    }

    public boolean injected = false;

    /**
     * Guarded so repeated calls inject only once; the flag is not synchronized and assumes calls
     * on the main thread.
     */
    public void inject() {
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
        Initializer.init(this);
        inject();
        super.onCreate();
    }
}
