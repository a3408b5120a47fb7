/*
 * Provides a SystemScreen by passing an injected Context to ScreenProviderModule's
 * provideOptionText. get() resolves the context and delegates to the static provideSystemScreen.
 */
package injection;

import android.content.Context;
import app.billpayment.screens.SystemScreen;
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
public final class SystemScreenModule_ProvideSystemScreenFactory implements Factory<SystemScreen> {
  private final Provider<Context> contextProvider;

  public SystemScreenModule_ProvideSystemScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Calls the module on every invocation; nothing is cached in the factory.
   */
  @Override
  public SystemScreen get() {
    return provideSystemScreen(contextProvider.get());
  }

  public static SystemScreenModule_ProvideSystemScreenFactory create(Provider<Context> contextProvider) {
    return new SystemScreenModule_ProvideSystemScreenFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException when the module returns null.
   */
  public static SystemScreen provideSystemScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideOptionText(context));
  }
}
