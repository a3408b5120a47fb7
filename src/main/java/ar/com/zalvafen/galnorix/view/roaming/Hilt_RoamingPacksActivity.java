/*
 * Hooks RoamingPacksActivity, its subclass, into Dagger Hilt on top of LightBaseActivity.
 * Injection starts from a context-available listener added in the constructor. injectActivity
 * checks the injected flag, then has the ActivityC component from the lazily built manager inject
 * the subclass. The same manager provides the SavedStateHandleHolder that onCreate sets up once
 * the superclass has created the activity, and that onDestroy clears after teardown.
 */
package ar.com.zalvafen.galnorix.view.roaming;


import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import components.ActivityC;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

public abstract class Hilt_RoamingPacksActivity extends LightBaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Guards injectActivity so the component injects this instance at most once, even if the
     * listener fires again.
     */
    public boolean injected = false;

    public Hilt_RoamingPacksActivity() {
        // Added in the constructor so the listener exists before any lifecycle callback can run.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {

            // Injects the activity once its context is available.
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is only set up when the application itself implements GeneratedComponentManager<Object>; otherwise it
        // stays null, which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                // Passes the view model creation extras on to the holder.
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, so the holder is prepared only once the superclass has
        // finished creating the activity.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate never created the holder, as for an application that isn't a GeneratedComponentManager.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked first test skips locking once the manager is set. The second test under
        // componentManagerLock decides which racing thread creates it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the manager that builds and holds this activity's component. */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (injected) {
            return;
        }
        // Sets the flag before injecting, so an injection that throws won't be tried again. The
        // cast to RoamingPacksActivity throws ClassCastException for any other runtime type.
        injected = true;
        ((ActivityC) generatedComponent())
            .injectRoamingPacksActivity((RoamingPacksActivity) UnsafeCasts.unsafeCast(this));
    }
}
