/*
 * Supplies a RoamingFixedPacksTracker from ScreenProviderModule's provideSummaryComponent, which
 * takes no arguments. With no inputs the factory is stateless, and create() hands out one shared
 * instance.
 */
package injection;

import app.injection.ScreenProviderModule;
import app.roaming.RoamingFixedPacksTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory implements Factory<RoamingFixedPacksTracker> {
  @Override
  public RoamingFixedPacksTracker get() {
    return provideRoamingPacksFixedPrice();
  }

  /**
   * InstanceHolder defers building the instance until this first call; its class initialization
   * runs once, even across threads.
   */
  public static RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null result raises a NullPointerException.
   */
  public static RoamingFixedPacksTracker provideRoamingPacksFixedPrice() {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideSummaryComponent());
  }

  private static final class InstanceHolder {
    private static final RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory INSTANCE = new RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory();
  }
}
