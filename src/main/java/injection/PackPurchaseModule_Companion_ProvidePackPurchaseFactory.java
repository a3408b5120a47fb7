/*
 * Supplies a PurchaseConfirmScreen from ScreenProviderModule.INSTANCE.provideSpacer, calling it
 * again on every get.
 */
package injection;

import app.injection.ScreenProviderModule;
import app.zenvador.PurchaseConfirmScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PackPurchaseModule_Companion_ProvidePackPurchaseFactory implements Factory<PurchaseConfirmScreen> {
  @Override
  public PurchaseConfirmScreen get() {
    return provideZenvaDor();
  }

  public static PackPurchaseModule_Companion_ProvidePackPurchaseFactory create() {
    // The factory holds no state, so all callers share one instance.
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module becomes a NullPointerException through checkNotNullFromProvides.
   */
  public static PurchaseConfirmScreen provideZenvaDor() {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideSpacer());
  }

  /**
   * JVM class initialization builds the shared instance once, on the first use of this holder.
   */
  private static final class InstanceHolder {
    private static final PackPurchaseModule_Companion_ProvidePackPurchaseFactory INSTANCE = new PackPurchaseModule_Companion_ProvidePackPurchaseFactory();
  }
}
