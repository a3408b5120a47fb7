/*
 * Sets the two feature-flag members of the application object: the Unleash client and the store of
 * its state. Each call to injectMembers asks both providers for a value and writes it straight
 * into the application's fields through the static helpers.
 */
package components;

import app.featureflags.UnleashStateRepository;

import ar.com.zalvafen.galnorix.GalnorixApplication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import io.getunleash.android.DefaultUnleash;

import javax.inject.Provider;

@QualifierMetadata
public final class GalnorixApplication_MembersInjector implements MembersInjector<GalnorixApplication> {
  private final Provider<DefaultUnleash> unleashClientProvider;

  private final Provider<UnleashStateRepository> unleashStateRepositoryProvider;

  public GalnorixApplication_MembersInjector(Provider<DefaultUnleash> unleashClientProvider,
      Provider<UnleashStateRepository> unleashStateRepositoryProvider) {
    this.unleashClientProvider = unleashClientProvider;
    this.unleashStateRepositoryProvider = unleashStateRepositoryProvider;
  }

  public static MembersInjector<GalnorixApplication> create(
      Provider<DefaultUnleash> unleashClientProvider,
      Provider<UnleashStateRepository> unleashStateRepositoryProvider) {
    // create only wraps the providers; nothing is fetched until injectMembers runs.
    return new GalnorixApplication_MembersInjector(unleashClientProvider, unleashStateRepositoryProvider);
  }

  @Override
  public void injectMembers(GalnorixApplication instance) {
    // The client is set before the state repository, and each get() may return a new object unless
    // the binding is scoped.
    injectUnleash(instance, unleashClientProvider.get());
    injectUnleashStateRepository(instance, unleashStateRepositoryProvider.get());
  }

  @InjectedFieldSignature("ar.com.zalvafen.galnorix.GalnorixApplication.unleashClient")
  public static void injectUnleash(GalnorixApplication instance, DefaultUnleash unleashClient) {
    // This is a direct field write from another package, so unleashClient has to be public on the
    // application.
    instance.unleashClient = unleashClient;
  }

  @InjectedFieldSignature("ar.com.zalvafen.galnorix.GalnorixApplication.unleashStateRepository")
  public static void injectUnleashStateRepository(GalnorixApplication instance,
      UnleashStateRepository unleashStateRepository) {
    instance.unleashStateRepository = unleashStateRepository;
  }
}
