/*
 * Fills three fields of InitApplicationActivity, one from each provider given at construction.
 * injectMembers asks each provider for a value at the time of the call and hands it to a static
 * setter, which assigns the named field directly, so those fields cannot be private. The static
 * setters can also be called on their own to set a single field.
 */
package initapp;

import app.featureflags.FlagChecker;
import app.featureflags.UnleashStateRepository;

import ar.com.zalvafen.galnorix.view.InitApplicationActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import datastore.proto.RechargeRepository;

import javax.inject.Provider;

@QualifierMetadata
public final class InitApplicationActivity_MembersInjector implements MembersInjector<InitApplicationActivity> {
  /**
   * Each provider is asked once per injectMembers call; the provider decides whether the same
   * instance comes back.
   */
  private final Provider<RechargeRepository> protoDataStoreRepositoryProvider;

  private final Provider<FlagChecker> featureFlagsProvider;

  private final Provider<UnleashStateRepository> unleashStateRepositoryProvider;

  public InitApplicationActivity_MembersInjector(
      Provider<RechargeRepository> protoDataStoreRepositoryProvider,
      Provider<FlagChecker> featureFlagsProvider,
      Provider<UnleashStateRepository> unleashStateRepositoryProvider) {
    this.protoDataStoreRepositoryProvider = protoDataStoreRepositoryProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.unleashStateRepositoryProvider = unleashStateRepositoryProvider;
  }

  /**
   * Same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<InitApplicationActivity> create(
      Provider<RechargeRepository> protoDataStoreRepositoryProvider,
      Provider<FlagChecker> featureFlagsProvider,
      Provider<UnleashStateRepository> unleashStateRepositoryProvider) {
    return new InitApplicationActivity_MembersInjector(protoDataStoreRepositoryProvider, featureFlagsProvider, unleashStateRepositoryProvider);
  }

  @Override
  public void injectMembers(InitApplicationActivity instance) {
    // Fields are set in this order: the recharge repository, then the flag checker, then the
    // Unleash state repository.
    injectLocalDataSource(instance, protoDataStoreRepositoryProvider.get());
    injectCache(instance, featureFlagsProvider.get());
    injectClient(instance, unleashStateRepositoryProvider.get());
  }

  /**
   * The annotation's string is the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("ar.com.zalvafen.galnorix.view.InitApplicationActivity.protoDataStoreRepository")
  public static void injectLocalDataSource(InitApplicationActivity instance,
      RechargeRepository protoDataStoreRepository) {
    instance.protoDataStoreRepository = protoDataStoreRepository;
  }

  @InjectedFieldSignature("ar.com.zalvafen.galnorix.view.InitApplicationActivity.featureFlags")
  public static void injectCache(InitApplicationActivity instance, FlagChecker featureFlags) {
    instance.featureFlags = featureFlags;
  }

  @InjectedFieldSignature("ar.com.zalvafen.galnorix.view.InitApplicationActivity.unleashStateRepository")
  public static void injectClient(InitApplicationActivity instance,
      UnleashStateRepository unleashStateRepository) {
    instance.unleashStateRepository = unleashStateRepository;
  }
}
