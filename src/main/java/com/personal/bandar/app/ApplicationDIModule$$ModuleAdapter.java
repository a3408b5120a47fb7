/*
 * Registers ApplicationDIModule with the Dagger 1 runtime. The adapter declares which classes may
 * have their fields injected and which receive static injection. It creates the module and
 * contributes two provider bindings keyed by fully qualified type name. Each binding keeps the
 * module instance and forwards get() to the matching provides method, so object creation stays
 * inside the module. Dagger calls newModule and then getBindings with that module before it
 * resolves any of these keys.
 */
package com.personal.bandar.app;

import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.utils.VolleyUtils;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class ApplicationDIModule$$ModuleAdapter extends ModuleAdapter<ApplicationDIModule> {
  /**
   * The "members/" prefix marks keys for injecting fields into instances that already exist. These
   * entries mirror the module's injects list, and a class left out cannot be member-injected
   * through this graph.
   */
  private static final String[] INJECTS = {
    "members/com.personal.bandar.app.viewmodel.BandarViewModel",
    "members/com.personal.bandar.app.action.ClearCacheAction",
    "members/com.personal.bandar.app.action.LogoutAction",
    "members/com.personal.bandar.app.service.VolleyErrorHelper",
    "members/com.personal.bandar.app.activity.BandarActivityConcrete",
    "members/com.personal.bandar.app.receiver.PushReceiver",
    "members/com.personal.bandar.app.view.FragmentComponentView",
    "members/com.personal.bandar.app.utils.BandarActivityUtils",
  };

  /**
   * Classes whose static fields Dagger fills when the graph's static injection runs.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
    VolleyUtils.class,
    StoreValueManager.class,
  };

  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationDIModule$$ModuleAdapter() {
    // The arguments are, in order: the module class, the injectable keys, the static injections,
    // overrides=false, the includes, complete=true (every dependency must resolve inside this
    // graph) and library=false.
    super(
        ApplicationDIModule.class,
        INJECTS,
        STATIC_INJECTIONS,
        false,
        INCLUDES,
        true,
        false
    );
  }

  @Override public ApplicationDIModule newModule() {
    return new ApplicationDIModule();
  }

  @Override public void getBindings(BindingsGroup bindings, ApplicationDIModule module) {
    // Each key carries no qualifier, so each type has exactly one binding here. Order does not
    // matter because lookups go by key.
    bindings.contributeProvidesBinding("com.personal.bandar.app.service.ApiRequestImplement", new ProvidesApiRequestImplementProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.personal.bandar.app.parser.JacksonParser", new ProvidesJacksonParserProvidesAdapter(module));
  }

  public static final class ProvidesJacksonParserProvidesAdapter extends ProvidesBinding<JacksonParser> {
    private final ApplicationDIModule module;

    public ProvidesJacksonParserProvidesAdapter(ApplicationDIModule module) {
      // True flags the binding as a singleton, so the graph caches the first result of get() and
      // reuses it. The last two arguments name the source module and method, which Dagger uses
      // when it reports errors.
      super("com.personal.bandar.app.parser.JacksonParser", true, "com.personal.bandar.app.ApplicationDIModule", "providesJacksonParser");
      this.module = module;
      setLibrary(false);
    }

    @Override public JacksonParser get() {
      return module.providesJacksonParser();
    }
  }

  public static final class ProvidesApiRequestImplementProvidesAdapter extends ProvidesBinding<ApiRequestImplement> {
    private final ApplicationDIModule module;

    public ProvidesApiRequestImplementProvidesAdapter(ApplicationDIModule module) {
      // Same singleton flag as the parser binding. Repeated requests for ApiRequestImplement share
      // one instance per graph.
      super("com.personal.bandar.app.service.ApiRequestImplement", true, "com.personal.bandar.app.ApplicationDIModule", "providesApiRequestImplement");
      this.module = module;
      setLibrary(false);
    }

    @Override public ApiRequestImplement get() {
      return module.providesApiRequestImplement();
    }
  }
}
