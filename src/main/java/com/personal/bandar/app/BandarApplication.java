package com.personal.bandar.app;

import com.personal.bandar.app.di.BandarComponent;
import com.personal.bandar.app.di.DaggerBandarComponent;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * Base Application of an app built on the screen engine: it keeps the running instance for the
 * engine's static lookups, builds the Dagger component and asks the app for its configuration.
 */
public abstract class BandarApplication extends DaggerApplication {

    private static BandarApplication instance;

    private BandarComponent bandarComponent;

    public static BandarApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        bandarComponent = DaggerBandarComponent.builder().application(this).build();
        super.onCreate();
    }

    @Override
    protected AndroidInjector<BandarApplication> applicationInjector() {
        return application -> bandarComponent.inject(application);
    }

    public BandarComponent getBandarComponent() {
        return bandarComponent;
    }

    public abstract BandarConfiguration getConfig();
}
