/*
 * Supplies a PackTrackingScreen from ScreenProviderModule's provideEmptyText, which takes no
 * arguments. The factory therefore holds no state, and one shared instance serves every request.
 */
package injection;

import analytics.packs.PackTrackingScreen;
import app.injection.ScreenProviderModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentSelectorModule_Companion_ProvidePaymentSelectorFactory implements Factory<PackTrackingScreen> {
  @Override
  public PackTrackingScreen get() {
    return providePaymentSelector();
  }

  /**
   * Returns the single instance that InstanceHolder creates when it is first touched; the JVM runs
   * that initialization once, even across threads.
   */
  public static PaymentSelectorModule_Companion_ProvidePaymentSelectorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws a NullPointerException if provideEmptyText returns null.
   */
  public static PackTrackingScreen providePaymentSelector() {
    return Preconditions.checkNotNullFromProvides(ScreenProviderModule.INSTANCE.provideEmptyText());
  }

  private static final class InstanceHolder {
    private static final PaymentSelectorModule_Companion_ProvidePaymentSelectorFactory INSTANCE = new PaymentSelectorModule_Companion_ProvidePaymentSelectorFactory();
  }
}
