/*
 * Copies dependencies into the fields of an existing RepositoryImpl. The injector is built,
 * usually through create(), with one provider per field; injectMembers then asks each provider for
 * a value and writes it through the matching static setter. RepositoryImpl_Factory.get() also
 * calls those static setters directly, so each field has a single place where it is written. The
 * order of calls is kept separately, in injectMembers and in the factory. No value is checked, so
 * a provider that returns null leaves that field null.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the factory, this type never creates a RepositoryImpl. It works on an instance the caller
 * already has, which lets objects built outside the dependency graph receive the same fields.
 */
public final class RepositoryImpl_MembersInjector implements MembersInjector<RepositoryImpl> {
  /**
   * The twenty-one provider fields mirror those of RepositoryImpl_Factory one for one and are only
   * read inside injectMembers.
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

  /**
   * Providers are kept per DAO rather than per Factura or TarjetaAbonoFijo group, so each DAO can
   * be supplied independently of the others in its group.
   */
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
   * Keeps the providers as given without calling them. Constructing the injector is cheap and
   * cannot fail because of a dependency; any failure surfaces on the first injectMembers call.
   */
  public RepositoryImpl_MembersInjector(Provider<SharedPrefUtils> sharedPrefUtilsProvider,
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
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers and not on this concrete class.
   */
  public static MembersInjector<RepositoryImpl> create(
      Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<Context> contextProvider,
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
    // Parameters pass through in the same order as the constructor's. The distinct generic types
    // make a swapped pair a compile error rather than a silent mix-up.
    return new RepositoryImpl_MembersInjector(sharedPrefUtilsProvider, contextProvider, onLineBillDataProvider, alarmsOnLineBillDataProvider, accountDaoProvider, packCategoryDaoProvider, userDaoProvider, addressDaoProvider, planDaoProvider, friendNumbersFacturaDaoProvider, friendNumbersStatusFacturaDaoProvider, friendNumbersTransactionFacturaDaoProvider, freeNumberFacturaDaoProvider, freeNumberStatusFacturaDaoProvider, friendNumbersTarjetaAbonoFijoDaoProvider, friendNumbersStatusTarjetaAbonoFijoDaoProvider, friendNumbersTransactionTarjetaAbonoFijoDaoProvider, freeNumberTarjetaAbonoFijoDaoProvider, freeNumberStatusTarjetaAbonoFijoDaoProvider, onLineBillDaoProvider, alarmDaoProvider);
  }

  /**
   * May be called more than once on the same instance. Each call fetches fresh values from every
   * provider and overwrites whatever the fields held, including values already set by the factory.
   */
  @Override
  public void injectMembers(RepositoryImpl instance) {
    // Writes happen in a fixed sequence ending with the alarm DAO. If a provider throws partway,
    // the instance keeps the new values for the fields written before it and its old values for
    // the rest, and the exception propagates to the caller.
    injectSharedPrefUtils(instance, sharedPrefUtilsProvider.get());
    injectContext(instance, contextProvider.get());
    injectOnLineBillDataProvider(instance, onLineBillDataProvider.get());
    injectAlarmsOnLineBillDataProvider(instance, alarmsOnLineBillDataProvider.get());
    injectAccountDao(instance, accountDaoProvider.get());
    injectPackCategoryDao(instance, packCategoryDaoProvider.get());
    injectUserDao(instance, userDaoProvider.get());
    injectAddressDao(instance, addressDaoProvider.get());
    injectPlanDao(instance, planDaoProvider.get());
    // The five Factura setters run before the five TarjetaAbonoFijo setters, matching field
    // declaration order. Keep this list aligned with RepositoryImpl_Factory.get() when fields are
    // added or removed.
    injectFriendNumbersFacturaDao(instance, friendNumbersFacturaDaoProvider.get());
    injectFriendNumbersStatusFacturaDao(instance, friendNumbersStatusFacturaDaoProvider.get());
    injectFriendNumbersTransactionFacturaDao(instance, friendNumbersTransactionFacturaDaoProvider.get());
    injectFreeNumberFacturaDao(instance, freeNumberFacturaDaoProvider.get());
    injectFreeNumberStatusFacturaDao(instance, freeNumberStatusFacturaDaoProvider.get());
    injectFriendNumbersTarjetaAbonoFijoDao(instance, friendNumbersTarjetaAbonoFijoDaoProvider.get());
    injectFriendNumbersStatusTarjetaAbonoFijoDao(instance, friendNumbersStatusTarjetaAbonoFijoDaoProvider.get());
    injectFriendNumbersTransactionTarjetaAbonoFijoDao(instance, friendNumbersTransactionTarjetaAbonoFijoDaoProvider.get());
    injectFreeNumberTarjetaAbonoFijoDao(instance, freeNumberTarjetaAbonoFijoDaoProvider.get());
    injectFreeNumberStatusTarjetaAbonoFijoDao(instance, freeNumberStatusTarjetaAbonoFijoDaoProvider.get());
    injectOnLineBillDao(instance, onLineBillDaoProvider.get());
    injectAlarmDao(instance, alarmDaoProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so that field in RepositoryImpl must be visible
   * from this package. Making it private would stop both this class and the factory from
   * compiling.
   */
  public static void injectSharedPrefUtils(RepositoryImpl instance,
      SharedPrefUtils sharedPrefUtils) {
    // There is no null check: passing null stores null, and the failure appears only when
    // RepositoryImpl later dereferences the field.
    instance.sharedPrefUtils = sharedPrefUtils;
  }

  /**
   * This class places no restriction on which Context is stored; the field receives exactly the
   * value the caller passes.
   */
  public static void injectContext(RepositoryImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * The two data-provider setters take the bill and alarm data provider types. They fill fields
   * separate from the DAO setters that follow.
   */
  public static void injectOnLineBillDataProvider(RepositoryImpl instance,
      OnLineBillDataProvider onLineBillDataProvider) {
    instance.onLineBillDataProvider = onLineBillDataProvider;
  }

  public static void injectAlarmsOnLineBillDataProvider(RepositoryImpl instance,
      AlarmsOnLineBillDataProvider alarmsOnLineBillDataProvider) {
    instance.alarmsOnLineBillDataProvider = alarmsOnLineBillDataProvider;
  }

  /**
   * The setters from here on take DAO types from the dao.impl package and, like the others,
   * overwrite any previous value.
   */
  public static void injectAccountDao(RepositoryImpl instance, AccountDao accountDao) {
    instance.accountDao = accountDao;
  }

  public static void injectPackCategoryDao(RepositoryImpl instance,
      PackCategoryDao packCategoryDao) {
    instance.packCategoryDao = packCategoryDao;
  }

  public static void injectUserDao(RepositoryImpl instance, UserDao userDao) {
    instance.userDao = userDao;
  }

  public static void injectAddressDao(RepositoryImpl instance, AddressDao addressDao) {
    instance.addressDao = addressDao;
  }

  public static void injectPlanDao(RepositoryImpl instance, PlanDao planDao) {
    instance.planDao = planDao;
  }

  /**
   * Public and static so RepositoryImpl_Factory can reuse it without an injector instance; the
   * remaining setters follow the same pattern.
   */
  public static void injectFriendNumbersFacturaDao(RepositoryImpl instance,
      FriendNumbersFacturaDao friendNumbersFacturaDao) {
    instance.friendNumbersFacturaDao = friendNumbersFacturaDao;
  }

  public static void injectFriendNumbersStatusFacturaDao(RepositoryImpl instance,
      FriendNumbersStatusFacturaDao friendNumbersStatusFacturaDao) {
    instance.friendNumbersStatusFacturaDao = friendNumbersStatusFacturaDao;
  }

  public static void injectFriendNumbersTransactionFacturaDao(RepositoryImpl instance,
      FriendNumbersTransactionFacturaDao friendNumbersTransactionFacturaDao) {
    instance.friendNumbersTransactionFacturaDao = friendNumbersTransactionFacturaDao;
  }

  public static void injectFreeNumberFacturaDao(RepositoryImpl instance,
      FreeNumberFacturaDao freeNumberFacturaDao) {
    instance.freeNumberFacturaDao = freeNumberFacturaDao;
  }

  public static void injectFreeNumberStatusFacturaDao(RepositoryImpl instance,
      FreeNumberStatusFacturaDao freeNumberStatusFacturaDao) {
    instance.freeNumberStatusFacturaDao = freeNumberStatusFacturaDao;
  }

  /**
   * The parameter type is FriendNumbersTarjetaAbonoFijoDao, but the field and setter carry a Fijo
   * suffix. Renaming either side means updating both the setter and the factory call.
   */
  public static void injectFriendNumbersTarjetaAbonoFijoDao(RepositoryImpl instance,
      FriendNumbersTarjetaAbonoFijoDao friendNumbersTarjetaAbonoFijoDao) {
    instance.friendNumbersTarjetaAbonoFijoDao = friendNumbersTarjetaAbonoFijoDao;
  }

  public static void injectFriendNumbersStatusTarjetaAbonoFijoDao(RepositoryImpl instance,
      FriendNumbersStatusTarjetaAbonoFijoDao friendNumbersStatusTarjetaAbonoFijoDao) {
    // Each TarjetaAbonoFijo setter writes a field separate from its Factura counterpart, so the
    // two groups can hold different DAO objects.
    instance.friendNumbersStatusTarjetaAbonoFijoDao = friendNumbersStatusTarjetaAbonoFijoDao;
  }

  public static void injectFriendNumbersTransactionTarjetaAbonoFijoDao(RepositoryImpl instance,
      FriendNumbersTransactionTarjetaAbonoFijoDao friendNumbersTransactionTarjetaAbonoFijoDao) {
    instance.friendNumbersTransactionTarjetaAbonoFijoDao = friendNumbersTransactionTarjetaAbonoFijoDao;
  }

  public static void injectFreeNumberTarjetaAbonoFijoDao(RepositoryImpl instance,
      FreeNumberTarjetaAbonoFijoDao freeNumberTarjetaAbonoFijoDao) {
    instance.freeNumberTarjetaAbonoFijoDao = freeNumberTarjetaAbonoFijoDao;
  }

  public static void injectFreeNumberStatusTarjetaAbonoFijoDao(RepositoryImpl instance,
      FreeNumberStatusTarjetaAbonoFijoDao freeNumberStatusTarjetaAbonoFijoDao) {
    instance.freeNumberStatusTarjetaAbonoFijoDao = freeNumberStatusTarjetaAbonoFijoDao;
  }

  /**
   * This setter is separate from injectOnLineBillDataProvider; the two fill different fields of
   * different types.
   */
  public static void injectOnLineBillDao(RepositoryImpl instance, OnLineBillDao onLineBillDao) {
    instance.onLineBillDao = onLineBillDao;
  }

  public static void injectAlarmDao(RepositoryImpl instance, AlarmDao alarmDao) {
    // Last write in both injectMembers and the factory's get(). Once it returns in either path,
    // all twenty-one fields have been set by that pass.
    instance.alarmDao = alarmDao;
  }
}
