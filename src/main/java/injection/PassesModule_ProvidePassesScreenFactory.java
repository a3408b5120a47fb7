/*
 * Supplies a PassesScreen by passing the provider's context to
 * ScreenProviderModule.INSTANCE.provideDateLabel each time get is called.
 */
package injection;

import analytics.packs.PassesScreen;
import android.content.Context;
import app.injection.ScreenProviderModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassesModule_ProvidePassesScreenFactory implements Factory<PassesScreen> {
  private final Provider<Context> contextProvider;

  public PassesModule_ProvidePassesScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached: each call fetches a context and makes a new module call.
   */
  @Override
  public PassesScreen get() {
    return providePassesScreen(contextProvider.get());
  }

  public static PassesModule_ProvidePassesScreenFactory create(Provider<Context> contextProvider) {
    return new PassesModule_ProvidePassesScreenFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides converts a null module result into a NullPointerException, so get
   * never returns null.
   */
  public static PassesScreen providePassesScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideDateLabel(context));
  }
}
