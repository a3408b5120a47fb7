/*
 * Provides a DefaultUnleash created by UnleashModule's createUnleashClient from a Context. get()
 * fetches the context and calls the module each time, so this factory on its own does not keep a
 * single client.
 */
package injection;

import android.content.Context;
import app.injection.UnleashModule;
import io.getunleash.android.DefaultUnleash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnleashModule_ProvideDefaultUnleashFactory implements Factory<DefaultUnleash> {
  private final Provider<Context> contextProvider;

  public UnleashModule_ProvideDefaultUnleashFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultUnleash get() {
    return provideDefaultUnleash(contextProvider.get());
  }

  /**
   * Builds a new factory around the given provider on each call.
   */
  public static UnleashModule_ProvideDefaultUnleashFactory create(Provider<Context> contextProvider) {
    return new UnleashModule_ProvideDefaultUnleashFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException if createUnleashClient returns null.
   */
  public static DefaultUnleash provideDefaultUnleash(Context context) {
    return Preconditions.checkNotNullFromProvides(UnleashModule.INSTANCE.createUnleashClient(context));
  }
}
