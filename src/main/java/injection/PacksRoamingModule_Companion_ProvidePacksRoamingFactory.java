/*
 * Supplies a RoamingPrepaidPacksTracker from ScreenProviderModule.INSTANCE.provideDefaultCard,
 * which needs no context, with a new module call on each get.
 */
package injection;

import app.injection.ScreenProviderModule;
import app.roaming.RoamingPrepaidPacksTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PacksRoamingModule_Companion_ProvidePacksRoamingFactory implements Factory<RoamingPrepaidPacksTracker> {
  @Override
  public RoamingPrepaidPacksTracker get() {
    return providePacksRoaming();
  }

  /**
   * Returns one shared factory, since this class has no fields.
   */
  public static PacksRoamingModule_Companion_ProvidePacksRoamingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if provideDefaultCard returns null.
   */
  public static RoamingPrepaidPacksTracker providePacksRoaming() {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideDefaultCard());
  }

  /**
   * The holder class is initialized, and the instance built, only when create first reads it.
   */
  private static final class InstanceHolder {
    private static final PacksRoamingModule_Companion_ProvidePacksRoamingFactory INSTANCE = new PacksRoamingModule_Companion_ProvidePacksRoamingFactory();
  }
}
