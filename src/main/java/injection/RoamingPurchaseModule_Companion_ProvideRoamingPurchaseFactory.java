/*
 * Provides a RoamingPackScreen from ScreenProviderModule's provideDivider, which takes no input.
 * This factory therefore has no fields, and a single shared instance serves every request.
 */
package injection;

import app.injection.ScreenProviderModule;
import app.zenvador.RoamingPackScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoamingPurchaseModule_Companion_ProvideRoamingPurchaseFactory implements Factory<RoamingPackScreen> {
  @Override
  public RoamingPackScreen get() {
    return provideRoamingPurchase();
  }

  /**
   * Returns the same object on every call, created lazily through the holder class.
   */
  public static RoamingPurchaseModule_Companion_ProvideRoamingPurchaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from provideDivider throws a NullPointerException.
   */
  public static RoamingPackScreen provideRoamingPurchase() {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideDivider());
  }

  private static final class InstanceHolder {
    private static final RoamingPurchaseModule_Companion_ProvideRoamingPurchaseFactory INSTANCE = new RoamingPurchaseModule_Companion_ProvideRoamingPurchaseFactory();
  }
}
