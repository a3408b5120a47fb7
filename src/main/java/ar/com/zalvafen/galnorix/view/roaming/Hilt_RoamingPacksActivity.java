package ar.com.zalvafen.galnorix.view.roaming;

import roamingpacks.ContextProvider;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

/**
 * Base for the activity, injecting its dependencies once its context is available and owning the
 * holder it sets up in onCreate and releases in onDestroy.
 */
public abstract class Hilt_RoamingPacksActivity extends LightBaseActivity implements qj.b_2 {
    public volatile nj.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public nj.f_2 savedStateHandleHolder;

    public boolean injected = false;

    public Hilt_RoamingPacksActivity() {
        registerInjectionListener();
    }

    /**
     * Registered from the constructor so injection runs before the subclass's onCreate body can
     * use injected fields.
     */
    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {

            // Injects the activity once its context is available.
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is only set up when the application itself implements qj.b_2; otherwise it
        // stays null, which onDestroy checks for.
        if (getApplication() instanceof qj.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                // Passes the view model creation extras on to the holder.
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mj.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate never created the holder, as for an application that isn't a qj.b_2.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check inside the lock stops two threads from each creating a manager.
     */
    public final nj.a_2 getComponentManager() {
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
    public nj.a_2 createComponentManager() {
        return new nj.a_2(this);
    }

    public void injectActivity() {
        // The context listener may fire more than once over the activity's life, so this flag
        // keeps injection to a single run.
        if (injected) {
            return;
        }
        // Set before the injector call, so a call that throws is never retried.
        injected = true;
        ((ContextProvider) d0())
            .injectRoamingPacksActivity((RoamingPacksActivity) qj.d_2.a(this));
    }
}
