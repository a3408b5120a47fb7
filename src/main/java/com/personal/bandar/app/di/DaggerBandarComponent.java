/*
 * Implementation of BandarComponent that wires the app's object graph by hand. The builder takes
 * the application, then initialize chains providers: the application, its context, one
 * RequestQueue built from that context, and one BandarActivityUtils built over ApiRequestImplement
 * instances. The getters for ApiRequestImplement, DeepLinkManager, RequestManager and VolleyUtils
 * build new objects on every call and fill their fields through members injectors. The request
 * queue and activity utilities are created once per component and reused.
 */
package com.personal.bandar.app.di;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.manager.DeepLinkManager;
import com.personal.bandar.app.manager.DeepLinkManager_Factory;
import com.personal.bandar.app.manager.DeepLinkManager_MembersInjector;
import com.personal.bandar.app.manager.RequestManager;
import com.personal.bandar.app.manager.RequestManager_Factory;
import com.personal.bandar.app.manager.RequestManager_MembersInjector;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.service.ApiRequestImplement_Factory;
import com.personal.bandar.app.service.ApiRequestImplement_MembersInjector;
import com.personal.bandar.app.service.VolleyErrorHelper_Factory;
import com.personal.bandar.app.utils.BandarActivityUtils;
import com.personal.bandar.app.utils.BandarActivityUtils_Factory;
import com.personal.bandar.app.utils.VolleyUtils;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBandarComponent implements BandarComponent {
  /**
   * Wrapped in DoubleCheck, so the queue is built and started once per component and then shared
   * by every ApiRequestImplement this component makes.
   */
  private Provider<RequestQueue> getRequestQueueProvider;

  private Provider<BandarApplication> applicationProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Unscoped, so each get builds a new instance; in this class it feeds only the
   * BandarActivityUtils provider.
   */
  private Provider<ApiRequestImplement> apiRequestImplementProvider;

  /**
   * Scoped through DoubleCheck: one BandarActivityUtils per component, holding the single
   * ApiRequestImplement it was built with.
   */
  private Provider<BandarActivityUtils> bandarActivityUtilsProvider;

  public static BandarComponent.Builder builder() {
    return new Builder();
  }

  private DaggerBandarComponent(BandarModule module, BandarApplication application) {
    initialize(module, application);
  }

  /**
   * Builds an injector from two empty maps, so no Android types are registered for dispatch; each
   * call makes a new one.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.of(), ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BandarModule module, final BandarApplication application) {
    this.applicationProvider = InstanceFactory.create(application);
    this.provideContextProvider = BandarModule_ProvideContextFactory.create(module, applicationProvider);
    // The context provider is not scoped but this one is, so the context is read only when the
    // queue is first requested.
    this.getRequestQueueProvider = DoubleCheck.provider(VolleyModule_GetRequestQueueFactory.create(provideContextProvider));
    this.apiRequestImplementProvider = ApiRequestImplement_Factory.create(VolleyErrorHelper_Factory.create(), getRequestQueueProvider);
    this.bandarActivityUtilsProvider = DoubleCheck.provider(BandarActivityUtils_Factory.create(apiRequestImplementProvider));
  }

  @Override
  public void inject(BandarApplication application) {
    injectBandarApplication(application);
  }

  @Override
  public ApiRequestImplement getApiRequestImplement() {
    // Built with no arguments and then field-injected, so each call returns a new
    // ApiRequestImplement that shares the one request queue.
    return injectApiRequestImplement(ApiRequestImplement_Factory.newInstance());
  }

  @Override
  public BandarActivityUtils getBandarActivityUtils() {
    return bandarActivityUtilsProvider.get();
  }

  @Override
  public DeepLinkManager getDeepLinkManager() {
    // Each call builds a new DeepLinkManager holding its own fresh ApiRequestImplement.
    return injectDeepLinkManager(DeepLinkManager_Factory.newInstance());
  }

  @Override
  public RequestManager getRequestManager() {
    // Each call builds a new RequestManager holding its own fresh ApiRequestImplement.
    return injectRequestManager(RequestManager_Factory.newInstance());
  }

  @Override
  public VolleyUtils getVolleyUtils() {
    // VolleyUtils gets its ApiRequestImplement through the constructor, a newly built one on each
    // call.
    return new VolleyUtils(getApiRequestImplement());
  }

  @CanIgnoreReturnValue
  private ApiRequestImplement injectApiRequestImplement(ApiRequestImplement instance) {
    // Each instance gets a new error helper, but the queue comes from the scoped provider; for
    // example, two calls to getApiRequestImplement give two objects holding the same RequestQueue.
    ApiRequestImplement_MembersInjector.injectVolleyErrorHelper(instance, VolleyErrorHelper_Factory.newInstance());
    ApiRequestImplement_MembersInjector.injectQueue(instance, getRequestQueueProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DeepLinkManager injectDeepLinkManager(DeepLinkManager instance) {
    DeepLinkManager_MembersInjector.injectApiRequestImplement(instance, getApiRequestImplement());
    return instance;
  }

  @CanIgnoreReturnValue
  private RequestManager injectRequestManager(RequestManager instance) {
    RequestManager_MembersInjector.injectApiRequestImplement(instance, getApiRequestImplement());
    return instance;
  }

  @CanIgnoreReturnValue
  private BandarApplication injectBandarApplication(BandarApplication instance) {
    // Only the Android injector is set on the application, and it dispatches nothing because its
    // maps are empty.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  public static final class Builder implements BandarComponent.Builder {
    /**
     * Holds the application instance itself despite the field name; build checks that it has been
     * set.
     */
    private BandarApplication applicationProvider;

    private Builder() {
    }

    @Override
    public Builder application(BandarApplication application) {
      // A null application fails here at once, not later in build.
      this.applicationProvider = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BandarComponent build() {
      // Throws IllegalStateException if application was never called on this builder.
      Preconditions.checkBuilderRequirement(applicationProvider, BandarApplication.class);
      // A new BandarModule is made for each component; the module holds no state and only supplies
      // the context.
      return new DaggerBandarComponent(new BandarModule(), applicationProvider);
    }
  }
}
