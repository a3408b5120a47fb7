package ar.com.zalvafen.galnorix.view.extras;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity;

import extrasinjectors.ExtrasPrepaidActivityInjector;

/**
 * Activity base class that lazily builds one injection component and injects its fields once, when
 * a context first becomes available.
 */
public abstract class Hilt_ExtrasPrepaidActivity extends LightBaseActivity implements Gi.b_2 {
    /**
     * Volatile, so a manager assigned inside the lock is seen fully built by threads that read it
     * without the lock.
     */
    public volatile Di.a_2 componentManager;
    public final Object componentLock;
    public Di.f_2 savedStateHolder;
    public boolean injected;

    public Hilt_ExtrasPrepaidActivity() {
        componentLock = new Object();
        injected = false;
        // Called from the constructor, so injection is hooked up before the first
        // context-available callback.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public void a(Context context) {
                Hilt_ExtrasPrepaidActivity.this.injectOnce();
            }
        });
    }

    @Override
    public final Object d0() {
        return getComponentManager().d0();
    }

    public final Di.a_2 getComponentManager() {
        // Double-checked locking: at most one manager is created per instance, even under
        // concurrent access.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Di.a_2 createComponentManager() {
        return new Di.a_2(this);
    }

    private void inject() {
        if (getApplication() instanceof Gi.b_2) {
            Di.f_2 savedState = getComponentManager().b();
            savedStateHolder = savedState;
            // The creation extras are passed on only when the holder's check returns true; the
            // holder is stored either way.
            if (savedState.b()) {
                savedStateHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectOnce() {
        // The flag guards against a second injection if the callback fires again.
        if (!injected) {
            injected = true;
            ((ExtrasPrepaidActivityInjector) d0()).injectExtrasPrepaidActivity((ExtrasPrepaidActivity)Gi.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ci.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Happens after super.onCreate, and only when the application implements Gi.b_2.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Di.f_2 holder = savedStateHolder;
        // Still null if inject() never stored a holder, so the release step is skipped.
        if (holder != null) {
            holder.a();
        }
    }
}
