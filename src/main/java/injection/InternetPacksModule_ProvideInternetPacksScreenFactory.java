/*
 * Supplies a TelmeLinScreen from a context, through
 * ScreenProviderModule.INSTANCE.provideActionLabel, once per get call.
 */
package injection;

import analytics.packs.TelmeLinScreen;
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
public final class InternetPacksModule_ProvideInternetPacksScreenFactory implements Factory<TelmeLinScreen> {
  /**
   * Asked for a context on each get, so the factory keeps no state beyond this reference.
   */
  private final Provider<Context> contextProvider;

  public InternetPacksModule_ProvideInternetPacksScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TelmeLinScreen get() {
    return provideTelmeLinScreen(contextProvider.get());
  }

  /**
   * Equivalent to the constructor; both only store the provider.
   */
  public static InternetPacksModule_ProvideInternetPacksScreenFactory create(Provider<Context> contextProvider) {
    return new InternetPacksModule_ProvideInternetPacksScreenFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
   * TelmeLinScreen result is never null.
   */
  public static TelmeLinScreen provideTelmeLinScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideActionLabel(context));
  }
}
