/*
 * Provides a PersonalPayScreen built by ScreenProviderModule's provideNoteText from an injected
 * Context. get() resolves the context and delegates to the static method that makes the module
 * call.
 */
package injection;

import android.content.Context;
import app.billpayment.screens.PersonalPayScreen;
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
public final class PersonalPayModule_ProvidePersonalPayScreenFactory implements Factory<PersonalPayScreen> {
  /**
   * Read on every get(), so the context is looked up only when a screen is requested, not when the
   * factory is made.
   */
  private final Provider<Context> contextProvider;

  public PersonalPayModule_ProvidePersonalPayScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersonalPayScreen get() {
    return providePersonalPayScreen(contextProvider.get());
  }

  public static PersonalPayModule_ProvidePersonalPayScreenFactory create(Provider<Context> contextProvider) {
    return new PersonalPayModule_ProvidePersonalPayScreenFactory(contextProvider);
  }

  /**
   * Dagger's null check turns a null result into a NullPointerException.
   */
  public static PersonalPayScreen providePersonalPayScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideNoteText(context));
  }
}
