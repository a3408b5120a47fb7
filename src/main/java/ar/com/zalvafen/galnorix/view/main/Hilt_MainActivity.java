/*
 * Base for the main screen that hooks dependency injection and Hilt view-model support into the
 * activity lifecycle. The constructor registers a context listener that injects once, during the
 * superclass onCreate. The activity component manager is built lazily and supplies the saved-state
 * holder in onCreate. The holder is cleared in onDestroy.
 */
package ar.com.zalvafen.galnorix.view.main;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.ApplicationActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import home.MainActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends ApplicationActivity implements GeneratedComponentManager<Object> {

    public Hilt_MainActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires when the context is attached, so fields are injected before the subclass
                // onCreate body runs.
                injectActivity();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;

    /**
     * Lock object for the double-checked creation in getActivityComponentManager.
     */
    public final Object componentLock = new Object();

    public final ActivityComponentManager getActivityComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so that only one manager is ever stored, even when
                // threads race.
                if (componentManager == null) { componentManager = createComponentManager(); }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the component already exists and injection has run.
        initViewModelHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder stays null when the application does not provide generated components, hence
        // the check.
        if (savedStateHandleHolder != null) { savedStateHandleHolder.clear(); }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so injected view models are created through the
        // component and others fall back.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    private void initViewModelHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
            // A holder marked invalid receives the default creation extras so saved-state view
            // models can be created.
            if(savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public boolean injected = false;

    public void injectActivity() {
        // Injection happens once per instance; later calls see the flag and return.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
