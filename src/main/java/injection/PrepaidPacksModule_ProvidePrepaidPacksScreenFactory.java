/*
 * Provides a PrepaidPacksScreen by handing an injected Context to ScreenProviderModule's
 * provideInputHint. The factory keeps only the context provider and calls the module again on
 * every get().
 */
package injection;

import android.content.Context;
import app.injection.ScreenProviderModule;
import app.zenvador.PrepaidPacksScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrepaidPacksModule_ProvidePrepaidPacksScreenFactory implements Factory<PrepaidPacksScreen> {
  /**
   * The source of the Context and the factory's only state.
   */
  private final Provider<Context> contextProvider;

  public PrepaidPacksModule_ProvidePrepaidPacksScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrepaidPacksScreen get() {
    return providePrepaidPacksScreen(contextProvider.get());
  }

  public static PrepaidPacksModule_ProvidePrepaidPacksScreenFactory create(Provider<Context> contextProvider) {
    return new PrepaidPacksModule_ProvidePrepaidPacksScreenFactory(contextProvider);
  }

  /**
   * Can also be called without a factory; a null from the module throws a NullPointerException.
   */
  public static PrepaidPacksScreen providePrepaidPacksScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideInputHint(context));
  }
}
