/*
 * Supplies a FixedPriceOfferScreen by passing a context to
 * ScreenProviderModule.INSTANCE.provideIconLabel.
 */
package injection;

import android.content.Context;
import app.injection.ScreenProviderModule;
import app.zenvador.FixedPriceOfferScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FixedPriceOfferModule_ProvideFixedPriceOfferScreenFactory implements Factory<FixedPriceOfferScreen> {
  /**
   * Holds only the means of obtaining a context; a context is requested on each get and never
   * stored.
   */
  private final Provider<Context> contextProvider;

  public FixedPriceOfferModule_ProvideFixedPriceOfferScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call goes back to the module, so two calls can return two different screens if the
   * module builds new ones.
   */
  @Override
  public FixedPriceOfferScreen get() {
    return provideFixedPriceOfferScreen(contextProvider.get());
  }

  public static FixedPriceOfferModule_ProvideFixedPriceOfferScreenFactory create(Provider<Context> contextProvider) {
    return new FixedPriceOfferModule_ProvideFixedPriceOfferScreenFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null module result with a NullPointerException.
   */
  public static FixedPriceOfferScreen provideFixedPriceOfferScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideIconLabel(context));
  }
}
