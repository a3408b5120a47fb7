/*
 * Provides an RtdOfferScreen built by ScreenProviderModule's provideSecondaryLabel from a Context.
 * get() resolves the context from its provider and delegates to the static provideRtdOfferScreen.
 */
package injection;

import android.content.Context;
import app.injection.ScreenProviderModule;
import app.zenvador.RtdOfferScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RtdOfferModule_ProvideRtdOfferScreenFactory implements Factory<RtdOfferScreen> {
  private final Provider<Context> contextProvider;

  public RtdOfferModule_ProvideRtdOfferScreenFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Repeats the module call on every request; the factory holds no result.
   */
  @Override
  public RtdOfferScreen get() {
    return provideRtdOfferScreen(contextProvider.get());
  }

  public static RtdOfferModule_ProvideRtdOfferScreenFactory create(Provider<Context> contextProvider) {
    return new RtdOfferModule_ProvideRtdOfferScreenFactory(contextProvider);
  }

  /**
   * Fails with a NullPointerException if the module gives null.
   */
  public static RtdOfferScreen provideRtdOfferScreen(Context context) {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideSecondaryLabel(context));
  }
}
