/*
 * Supplies a CountDownController from MetricsProviderModule's createMetricsRecorder, which takes
 * no arguments. One stateless factory instance is therefore shared.
 */
package injection;

import app.injection.MetricsProviderModule;
import app.utils2.CountDownController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TimerModule_ProvideCountDownControllerFactory implements Factory<CountDownController> {
  @Override
  public CountDownController get() {
    return provideCountDownController();
  }

  /**
   * Returns the holder's lazily created instance, the same object on every call.
   */
  public static TimerModule_ProvideCountDownControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from createMetricsRecorder throws a NullPointerException.
   */
  public static CountDownController provideCountDownController() {
    return Preconditions.checkNotNullFromProvides(MetricsProviderModule.INSTANCE.createMetricsRecorder());
  }

  private static final class InstanceHolder {
    private static final TimerModule_ProvideCountDownControllerFactory INSTANCE = new TimerModule_ProvideCountDownControllerFactory();
  }
}
