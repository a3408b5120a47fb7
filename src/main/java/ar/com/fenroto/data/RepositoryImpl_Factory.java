/*
 * Builds fully populated RepositoryImpl objects for Dagger. The factory is constructed once with
 * one javax.inject.Provider per dependency. Each get() call creates a bare RepositoryImpl through
 * newInstance and then fills its twenty-one fields, passing the value from each provider to the
 * matching static setter in RepositoryImpl_MembersInjector. The instance is therefore never handed
 * out before every setter has run. Because get() asks every provider again on each call, whether
 * two repositories share a DAO or data provider is decided by the providers passed in, not by this
 * class.
 */
package ar.com.fenroto.data;

import android.content.Context;

import ar.com.fenroto.app.utils.SharedPrefUtils;

import ar.com.fenroto.dao.impl.AccountDao;
import ar.com.fenroto.dao.impl.AddressDao;
import ar.com.fenroto.dao.impl.AlarmDao;
import ar.com.fenroto.dao.impl.FreeNumberFacturaDao;
import ar.com.fenroto.dao.impl.FreeNumberStatusFacturaDao;
import ar.com.fenroto.dao.impl.FreeNumberStatusTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FreeNumberTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FriendNumbersFacturaDao;
import ar.com.fenroto.dao.impl.FriendNumbersStatusFacturaDao;
import ar.com.fenroto.dao.impl.FriendNumbersStatusTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FriendNumbersTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FriendNumbersTransactionFacturaDao;
import ar.com.fenroto.dao.impl.FriendNumbersTransactionTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.OnLineBillDao;
import ar.com.fenroto.dao.impl.PackCategoryDao;
import ar.com.fenroto.dao.impl.PlanDao;
import ar.com.fenroto.dao.impl.UserDao;
import ar.com.fenroto.data.provider.impl.AlarmsOnLineBillDataProvider;
import ar.com.fenroto.data.provider.impl.OnLineBillDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the providers, not their values, so building the factory triggers no dependency
 * lookups; all work happens in get().
 */
public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {
  /**
   * Each provider field pairs with one constructor parameter, one create() parameter and one
   * setter call in get(). All twenty-one are final and assigned once, in the constructor.
   */
  private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OnLineBillDataProvider> onLineBillDataProvider;

  private final Provider<AlarmsOnLineBillDataProvider> alarmsOnLineBillDataProvider;

  private final Provider<AccountDao> accountDaoProvider;

  private final Provider<PackCategoryDao> packCategoryDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<PlanDao> planDaoProvider;

  private final Provider<FriendNumbersFacturaDao> friendNumbersFacturaDaoProvider;

  private final Provider<FriendNumbersStatusFacturaDao> friendNumbersStatusFacturaDaoProvider;

  private final Provider<FriendNumbersTransactionFacturaDao> friendNumbersTransactionFacturaDaoProvider;

  private final Provider<FreeNumberFacturaDao> freeNumberFacturaDaoProvider;

  private final Provider<FreeNumberStatusFacturaDao> freeNumberStatusFacturaDaoProvider;

  private final Provider<FriendNumbersTarjetaAbonoFijoDao> friendNumbersTarjetaAbonoFijoDaoProvider;

  private final Provider<FriendNumbersStatusTarjetaAbonoFijoDao> friendNumbersStatusTarjetaAbonoFijoDaoProvider;

  private final Provider<FriendNumbersTransactionTarjetaAbonoFijoDao> friendNumbersTransactionTarjetaAbonoFijoDaoProvider;

  private final Provider<FreeNumberTarjetaAbonoFijoDao> freeNumberTarjetaAbonoFijoDaoProvider;

  private final Provider<FreeNumberStatusTarjetaAbonoFijoDao> freeNumberStatusTarjetaAbonoFijoDaoProvider;

  private final Provider<OnLineBillDao> onLineBillDaoProvider;

  private final Provider<AlarmDao> alarmDaoProvider;

  /**
   * Stores the providers without null checks. A null provider is accepted here and only fails with
   * a NullPointerException when get() reaches its .get() call, after the earlier fields of that
   * instance have already been set.
   */
  public RepositoryImpl_Factory(Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<Context> contextProvider,
      Provider<OnLineBillDataProvider> onLineBillDataProvider,
      Provider<AlarmsOnLineBillDataProvider> alarmsOnLineBillDataProvider,
      Provider<AccountDao> accountDaoProvider, Provider<PackCategoryDao> packCategoryDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<AddressDao> addressDaoProvider,
      Provider<PlanDao> planDaoProvider,
      Provider<FriendNumbersFacturaDao> friendNumbersFacturaDaoProvider,
      Provider<FriendNumbersStatusFacturaDao> friendNumbersStatusFacturaDaoProvider,
      Provider<FriendNumbersTransactionFacturaDao> friendNumbersTransactionFacturaDaoProvider,
      Provider<FreeNumberFacturaDao> freeNumberFacturaDaoProvider,
      Provider<FreeNumberStatusFacturaDao> freeNumberStatusFacturaDaoProvider,
      Provider<FriendNumbersTarjetaAbonoFijoDao> friendNumbersTarjetaAbonoFijoDaoProvider,
      Provider<FriendNumbersStatusTarjetaAbonoFijoDao> friendNumbersStatusTarjetaAbonoFijoDaoProvider,
      Provider<FriendNumbersTransactionTarjetaAbonoFijoDao> friendNumbersTransactionTarjetaAbonoFijoDaoProvider,
      Provider<FreeNumberTarjetaAbonoFijoDao> freeNumberTarjetaAbonoFijoDaoProvider,
      Provider<FreeNumberStatusTarjetaAbonoFijoDao> freeNumberStatusTarjetaAbonoFijoDaoProvider,
      Provider<OnLineBillDao> onLineBillDaoProvider, Provider<AlarmDao> alarmDaoProvider) {
    // Plain assignments in the same order as the parameter list; each is the only write to its
    // field.
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
    this.contextProvider = contextProvider;
    this.onLineBillDataProvider = onLineBillDataProvider;
    this.alarmsOnLineBillDataProvider = alarmsOnLineBillDataProvider;
    this.accountDaoProvider = accountDaoProvider;
    this.packCategoryDaoProvider = packCategoryDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.planDaoProvider = planDaoProvider;
    this.friendNumbersFacturaDaoProvider = friendNumbersFacturaDaoProvider;
    this.friendNumbersStatusFacturaDaoProvider = friendNumbersStatusFacturaDaoProvider;
    this.friendNumbersTransactionFacturaDaoProvider = friendNumbersTransactionFacturaDaoProvider;
    this.freeNumberFacturaDaoProvider = freeNumberFacturaDaoProvider;
    this.freeNumberStatusFacturaDaoProvider = freeNumberStatusFacturaDaoProvider;
    this.friendNumbersTarjetaAbonoFijoDaoProvider = friendNumbersTarjetaAbonoFijoDaoProvider;
    this.friendNumbersStatusTarjetaAbonoFijoDaoProvider = friendNumbersStatusTarjetaAbonoFijoDaoProvider;
    this.friendNumbersTransactionTarjetaAbonoFijoDaoProvider = friendNumbersTransactionTarjetaAbonoFijoDaoProvider;
    this.freeNumberTarjetaAbonoFijoDaoProvider = freeNumberTarjetaAbonoFijoDaoProvider;
    this.freeNumberStatusTarjetaAbonoFijoDaoProvider = freeNumberStatusTarjetaAbonoFijoDaoProvider;
    this.onLineBillDaoProvider = onLineBillDaoProvider;
    this.alarmDaoProvider = alarmDaoProvider;
  }

  /**
   * Each call returns a new RepositoryImpl; nothing is cached in the factory between calls.
   */
  @Override
  public RepositoryImpl get() {
    // The object is created with the no-argument constructor before any setter runs, so
    // RepositoryImpl's constructor cannot use any of these fields; they are all still null at that
    // point.
    RepositoryImpl instance = newInstance();
    // Setters run in declaration order, from shared preferences through the alarm DAO. The order
    // matters when a provider's get() has side effects or throws. For example, if the account DAO
    // provider throws, the first four fields are already set on an instance that is then dropped,
    // and the exception reaches the caller of get().
    RepositoryImpl_MembersInjector.injectSharedPrefUtils(instance, sharedPrefUtilsProvider.get());
    RepositoryImpl_MembersInjector.injectContext(instance, contextProvider.get());
    RepositoryImpl_MembersInjector.injectOnLineBillDataProvider(instance, onLineBillDataProvider.get());
    RepositoryImpl_MembersInjector.injectAlarmsOnLineBillDataProvider(instance, alarmsOnLineBillDataProvider.get());
    RepositoryImpl_MembersInjector.injectAccountDao(instance, accountDaoProvider.get());
    RepositoryImpl_MembersInjector.injectPackCategoryDao(instance, packCategoryDaoProvider.get());
    RepositoryImpl_MembersInjector.injectUserDao(instance, userDaoProvider.get());
    RepositoryImpl_MembersInjector.injectAddressDao(instance, addressDaoProvider.get());
    RepositoryImpl_MembersInjector.injectPlanDao(instance, planDaoProvider.get());
    // The Factura and TarjetaAbonoFijo groups each take five DAOs: friend numbers, friend status,
    // friend transaction, free number and free status. get() does not call injectMembers. Adding a
    // field to RepositoryImpl therefore means adding a provider field, a constructor and create()
    // parameter and a setter call here, and making the same changes in
    // RepositoryImpl_MembersInjector.
    RepositoryImpl_MembersInjector.injectFriendNumbersFacturaDao(instance, friendNumbersFacturaDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFriendNumbersStatusFacturaDao(instance, friendNumbersStatusFacturaDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFriendNumbersTransactionFacturaDao(instance, friendNumbersTransactionFacturaDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFreeNumberFacturaDao(instance, freeNumberFacturaDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFreeNumberStatusFacturaDao(instance, freeNumberStatusFacturaDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFriendNumbersTarjetaAbonoFijoDao(instance, friendNumbersTarjetaAbonoFijoDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFriendNumbersStatusTarjetaAbonoFijoDao(instance, friendNumbersStatusTarjetaAbonoFijoDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFriendNumbersTransactionTarjetaAbonoFijoDao(instance, friendNumbersTransactionTarjetaAbonoFijoDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFreeNumberTarjetaAbonoFijoDao(instance, freeNumberTarjetaAbonoFijoDaoProvider.get());
    RepositoryImpl_MembersInjector.injectFreeNumberStatusTarjetaAbonoFijoDao(instance, freeNumberStatusTarjetaAbonoFijoDaoProvider.get());
    RepositoryImpl_MembersInjector.injectOnLineBillDao(instance, onLineBillDaoProvider.get());
    RepositoryImpl_MembersInjector.injectAlarmDao(instance, alarmDaoProvider.get());
    // Returned only after all twenty-one assignments have succeeded.
    return instance;
  }

  /**
   * Static entry point that forwards its arguments unchanged to the constructor. Every parameter
   * has a distinct Provider type argument, so passing them in the wrong order is rejected at
   * compile time.
   */
  public static RepositoryImpl_Factory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<Context> contextProvider,
      Provider<OnLineBillDataProvider> onLineBillDataProvider,
      Provider<AlarmsOnLineBillDataProvider> alarmsOnLineBillDataProvider,
      Provider<AccountDao> accountDaoProvider, Provider<PackCategoryDao> packCategoryDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<AddressDao> addressDaoProvider,
      Provider<PlanDao> planDaoProvider,
      Provider<FriendNumbersFacturaDao> friendNumbersFacturaDaoProvider,
      Provider<FriendNumbersStatusFacturaDao> friendNumbersStatusFacturaDaoProvider,
      Provider<FriendNumbersTransactionFacturaDao> friendNumbersTransactionFacturaDaoProvider,
      Provider<FreeNumberFacturaDao> freeNumberFacturaDaoProvider,
      Provider<FreeNumberStatusFacturaDao> freeNumberStatusFacturaDaoProvider,
      Provider<FriendNumbersTarjetaAbonoFijoDao> friendNumbersTarjetaAbonoFijoDaoProvider,
      Provider<FriendNumbersStatusTarjetaAbonoFijoDao> friendNumbersStatusTarjetaAbonoFijoDaoProvider,
      Provider<FriendNumbersTransactionTarjetaAbonoFijoDao> friendNumbersTransactionTarjetaAbonoFijoDaoProvider,
      Provider<FreeNumberTarjetaAbonoFijoDao> freeNumberTarjetaAbonoFijoDaoProvider,
      Provider<FreeNumberStatusTarjetaAbonoFijoDao> freeNumberStatusTarjetaAbonoFijoDaoProvider,
      Provider<OnLineBillDao> onLineBillDaoProvider, Provider<AlarmDao> alarmDaoProvider) {
    // Argument order here matches the constructor's parameter list one for one.
    return new RepositoryImpl_Factory(sharedPrefUtilsProvider, contextProvider, onLineBillDataProvider, alarmsOnLineBillDataProvider, accountDaoProvider, packCategoryDaoProvider, userDaoProvider, addressDaoProvider, planDaoProvider, friendNumbersFacturaDaoProvider, friendNumbersStatusFacturaDaoProvider, friendNumbersTransactionFacturaDaoProvider, freeNumberFacturaDaoProvider, freeNumberStatusFacturaDaoProvider, friendNumbersTarjetaAbonoFijoDaoProvider, friendNumbersStatusTarjetaAbonoFijoDaoProvider, friendNumbersTransactionTarjetaAbonoFijoDaoProvider, freeNumberTarjetaAbonoFijoDaoProvider, freeNumberStatusTarjetaAbonoFijoDaoProvider, onLineBillDaoProvider, alarmDaoProvider);
  }

  /**
   * Returns a RepositoryImpl with every injected field left null. Callers that use it directly
   * must populate the fields themselves, for example through RepositoryImpl_MembersInjector.
   */
  public static RepositoryImpl newInstance() {
    return new RepositoryImpl();
  }
}
