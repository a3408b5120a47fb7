/*
 * Assembles the app's object graph as four nested component levels: app-wide singletons, a level
 * retained across activity recreation, one per activity, and one per view model request. Each
 * level comes from a builder that checks its required input and passes the parent component
 * objects down. Children reach shared singletons through appComponentImpl and per-call factories
 * through activityRetainedComponentImpl. Integer-keyed switching providers decide what each
 * binding builds, and only the singleton bindings and the retained lifecycle are cached in
 * DoubleCheck. View models are found by class through a String-keyed map and built fresh on every
 * provider call.
 */
package ar.com.zalvafen.galnorix;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import analytics.BenefitsTracker;
import analytics.GenericTracker;
import analytics.NotificationsTracker;
import analytics.OffersTracker;
import analytics.PacksTracker;
import analytics.PlanTracker;
import analytics.QuickAccessTracker;
import analytics.ServiceStatusTracker;
import analytics.ServicesTracker;
import analytics.SupportTracker;

import app.appointment.AppointmentStatusAdapter;

import appointment.status.StatusService;

import app.banner2.BannerRepositoryImpl;

import banner.BannerService;

import benefit.viewmodel.BenefitViewModel;
import benefit.BenefitViewModelFlag;
import benefit.BenefitViewModelFlagKey;
import benefit.BenefitViewModelKey;

import notification.BenefitsRepository;

import app.billing2.BillingRepository;

import app.billing3.BillingServiceImpl;

import app.dataclean.DataCleanModel;

import components.ActivityC;
import components.ActivityRetainedC;
import components.GalnorixApplication_MembersInjector;
import components.SingletonC;
import components.ViewModelC;

import app.dataclean.DataCleanService;

import datastore.proto.RechargeRepository;

import app.featureflags.FlagChecker;
import app.featureflags.UnleashStateRepository;

import fixedprice.viewmodel.FixedPriceFlowPassViewModel;
import fixedprice.FixedPriceFlowPassViewModelFlag;
import fixedprice.FixedPriceFlowPassViewModelFlagKey;
import fixedprice.FixedPriceFlowPassViewModelKey;
import fixedprice.viewmodel.FixedPriceTelmeLinViewModel;
import fixedprice.FixedPriceInternetPacksViewModelFlag;
import fixedprice.FixedPriceInternetPacksViewModelFlagKey;
import fixedprice.FixedPriceInternetPacksViewModelKey;
import fixedprice.viewmodel.FixedPriceWifiPassViewModel;
import fixedprice.FixedPriceWifiPassViewModelFlag;
import fixedprice.FixedPriceWifiPassViewModelFlagKey;
import fixedprice.FixedPriceWifiPassViewModelKey;
import fixedprice.viewmodel.PackFixedPricePurchaseRoamingViewModel;
import fixedprice.PackFixedPricePurchaseRoamingViewModelFlag;
import fixedprice.PackFixedPricePurchaseRoamingViewModelFlagKey;
import fixedprice.PackFixedPricePurchaseRoamingViewModelKey;
import fixedprice.viewmodel.PackFixedPricePurchaseViewModel;
import fixedprice.PackFixedPricePurchaseViewModelFlag;
import fixedprice.PackFixedPricePurchaseViewModelFlagKey;
import fixedprice.PackFixedPricePurchaseViewModelKey;
import fixedprice.viewmodel.PacksFixedPriceViewModel;
import fixedprice.PacksFixedPriceViewModelFlag;
import fixedprice.PacksFixedPriceViewModelFlagKey;
import fixedprice.PacksFixedPriceViewModelKey;
import fixedprice.viewmodel.PaymentSelectorViewModel;
import fixedprice.PaymentSelectorViewModelFlag;
import fixedprice.PaymentSelectorViewModelFlagKey;
import fixedprice.PaymentSelectorViewModelKey;

import initapp.InitApplicationActivity_MembersInjector;

import injection.BenefitsTrackerModule_ProvideBenefitsTrackerFactory;
import injection.CheckoutModule_ProvideCheckoutScreenFactory;
import injection.ConfirmPaymentModule_ProvideConfirmPaymentScreenFactory;
import injection.DetailedPassModule_ProvideDetailedPassTrackerFactory;
import injection.FixedPriceOfferModule_ProvideFixedPriceOfferScreenFactory;
import injection.GenericTrackerModule_ProvideGenericTrackerFactory;
import injection.InternetPacksModule_ProvideInternetPacksScreenFactory;
import injection.MercadoPagoModule_ProvideMercadoPagoPaymentScreenFactory;
import injection.MonthlyPackTrackerModule_ProvideMonthlyPackTrackerFactory;
import injection.OffersTrackerModule_ProvideOffersTrackerFactory;
import injection.PackPurchaseModule_Companion_ProvidePackPurchaseFactory;
import injection.PacksRoamingModule_Companion_ProvidePacksRoamingFactory;
import injection.PacksTrackerModule_ProvidePacksTrackerFactory;
import injection.PassesModule_ProvidePassesScreenFactory;
import injection.PaymentMethodModule_ProvidePaymentMethodScreenFactory;
import injection.PaymentSelectorModule_Companion_ProvidePaymentSelectorFactory;
import injection.PersonalPayModule_ProvidePersonalPayScreenFactory;
import injection.PlanTrackerModule_ProvidePlanTrackerFactory;
import injection.PrepaidPacksModule_ProvidePrepaidPacksScreenFactory;
import injection.QuickAccessTrackerModule_ProvideQuickAccessTrackerFactory;
import injection.RechargeAnalyticsModule_ProvideCardRechargeAnalyticsFactory;
import injection.RechargeDerivationTrackerModule_ProvideRechargeDerivationTrackerFactory;
import injection.RechargeRepositoryModule_ProvideRechargeRepositoryFactory;
import injection.RechargeStatusTrackerModule_ProvideRechargeStatusTrackerFactory;
import injection.RechargeValueTrackerModule_ProvideRechargeValueTrackerFactory;
import injection.RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory;
import injection.RoamingPurchaseModule_Companion_ProvideRoamingPurchaseFactory;
import injection.RtdOfferModule_ProvideRtdOfferScreenFactory;
import injection.ServiceStatusTrackerModule_ProvideServiceStatusTrackerFactory;
import injection.ServicesTrackerModule_ProvideServicesTrackerFactory;
import injection.SupportTrackerModule_ProvideSupportTrackerFactory;
import injection.SystemScreenModule_ProvideSystemScreenFactory;
import injection.TimerModule_ProvideCountDownControllerFactory;
import injection.UnleashClientModule_ProvideCacheFactory;
import injection.UnleashClientModule_ProvideUnleashFactory;
import injection.UnleashModule_ProvideDefaultUnleashFactory;

import app.mobile.AvailableMobileRepository;

import app.zalvoza.CopperPlanServiceImpl;
import app.zalvoza.HomePlanServiceImpl;
import app.zalvoza.ZalvoZaService;

import balance.api.StartMobileBalanceService;

import app.notification.NotificationService;

import app.offer.OfferService;

import offers.HighlightedOffersServiceAdapter;

import app.zenvador.FixedPriceOfferScreen;
import app.zenvador.PrepaidPacksScreen;
import app.zenvador.RtdOfferScreen;

import app.viewmodel2.TelmeLinViewModel;
import packs.InternetPacksViewModelFlag;
import packs.InternetPacksViewModelFlagKey;
import packs.InternetPacksViewModelKey;
import app.viewmodel2.PrepaidPacksViewModel;
import packs.PrepaidPacksViewModelFlag;
import packs.PrepaidPacksViewModelFlagKey;
import packs.PrepaidPacksViewModelKey;

import analytics.packs.DetailedPassTracker;
import analytics.packs.TelmeLinScreen;
import analytics.packs.MonthlyPackTracker;
import analytics.packs.PassesScreen;

import api.packs.PacksFixedPriceService;
import api.packs.PacksPrepaidService;
import api.packs.PacksService;

import app.packs2.FixedPricePackRepository;
import app.packs2.PrepaidPackRepository;
import app.packs2.RecommendedPackRepository;

import app.packs3.PacksPrepaidViewModel;
import packsprepaid.PacksPrepaidViewModelFlag;
import packsprepaid.PacksPrepaidViewModelFlagKey;
import packsprepaid.PacksPrepaidViewModelKey;

import payment.service.PaymentService;

import app.viewmodel.payments.ConfirmPaymentViewModel;
import payments.ConfirmPaymentViewModelFlag;
import payments.ConfirmPaymentViewModelFlagKey;
import payments.ConfirmPaymentViewModelKey;
import app.viewmodel.payments.MercadoPagoLoaderViewModel;
import payments.MercadoPagoLoaderViewModelFlag;
import payments.MercadoPagoLoaderViewModelFlagKey;
import payments.MercadoPagoLoaderViewModelKey;
import app.viewmodel.payments.MercadopagoPaymentSuccessViewModel;
import payments.MercadopagoPaymentSuccessViewModelFlag;
import payments.MercadopagoPaymentSuccessViewModelFlagKey;
import payments.MercadopagoPaymentSuccessViewModelKey;
import app.viewmodel.payments.PaymentMethodSelectionViewModel;
import payments.PaymentMethodSelectionViewModelFlag;
import payments.PaymentMethodSelectionViewModelFlagKey;
import payments.PaymentMethodSelectionViewModelKey;
import app.viewmodel.payments.PaymentResultViewModel;
import payments.PaymentResultViewModelFlag;
import payments.PaymentResultViewModelFlagKey;
import payments.PaymentResultViewModelKey;
import app.viewmodel.payments.RedirectPersonalPayCheckoutViewModel;
import payments.RedirectPersonalPayCheckoutViewModelFlag;
import payments.RedirectPersonalPayCheckoutViewModelFlagKey;
import payments.RedirectPersonalPayCheckoutViewModelKey;
import app.viewmodel.payments.StoredDataViewModel;
import payments.StoredDataViewModelFlag;
import payments.StoredDataViewModelFlagKey;
import payments.StoredDataViewModelKey;

import app.plan.CopperPlanModel;
import app.plan.HomePlanModel;
import app.plan.ZalvoZaModel;

import app.dashboard.products.CopperProductAndServicesViewModel;
import products.CopperProductAndServicesViewModelFlag;
import products.CopperProductAndServicesViewModelFlagKey;
import products.CopperProductAndServicesViewModelKey;
import app.dashboard.products.HomeProductsAndServicesViewModel;
import products.HomeProductsAndServicesViewModelFlag;
import products.HomeProductsAndServicesViewModelFlagKey;
import products.HomeProductsAndServicesViewModelKey;
import app.dashboard.products.PlanViewModel;
import products.PlanViewModelFlag;
import products.PlanViewModelFlagKey;
import products.PlanViewModelKey;

import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;
import quickaccess.BottomSheetQuickAccessViewModelFlag;
import quickaccess.BottomSheetQuickAccessViewModelFlagKey;
import quickaccess.BottomSheetQuickAccessViewModelKey;
import quickaccess.QuickAccessNotificationsViewModel;
import quickaccess.QuickAccessNotificationsViewModelFlag;
import quickaccess.QuickAccessNotificationsViewModelFlagKey;
import quickaccess.QuickAccessNotificationsViewModelKey;

import quickaccess.service.QuickAccessService;

import app.quickaccess.QuickAccessRepositoryImpl;

import app.recharge2.PpayRedirectionViewModel;
import recharge.PpayRedirectionViewModelFlag;
import recharge.PpayRedirectionViewModelFlagKey;
import recharge.PpayRedirectionViewModelKey;
import app.recharge2.RechargeErrorViewModel;
import recharge.RechargeErrorViewModelFlag;
import recharge.RechargeErrorViewModelFlagKey;
import recharge.RechargeErrorViewModelKey;
import app.recharge2.RechargeSuccessViewModel;
import recharge.RechargeSuccessViewModelFlag;
import recharge.RechargeSuccessViewModelFlagKey;
import recharge.RechargeSuccessViewModelKey;

import analytics.recharge.RechargeDerivationTracker;
import analytics.recharge.RechargeStatusTracker;
import analytics.recharge.RechargeValueTracker;

import app.recharge5.RechargeService;

import app.payment5.CardRechargeModel;
import app.payment5.RechargeOptionModel;

import recharge2.RechargePaymentViewModel;
import rechargepayment.RechargePaymentViewModelFlag;
import rechargepayment.RechargePaymentViewModelFlagKey;
import rechargepayment.RechargePaymentViewModelKey;

import app.data.remote.MainStickyService;
import app.data.remote.StartMobileRepository;

import roaming.viewmodel.PacksRoamingViewModel;
import roaming.PacksRoamingViewModelFlag;
import roaming.PacksRoamingViewModelFlagKey;
import roaming.PacksRoamingViewModelKey;
import roaming.viewmodel.RoamingPacksFixedPriceViewModel;
import roaming.RoamingPacksFixedPriceViewModelFlag;
import roaming.RoamingPacksFixedPriceViewModelFlagKey;
import roaming.RoamingPacksFixedPriceViewModelKey;
import roamingpacks.FixedPriceRoamingPacksViewModel;
import roamingpacks.FixedPriceRoamingPacksViewModelFlag;
import roamingpacks.FixedPriceRoamingPacksViewModelFlagKey;
import roamingpacks.FixedPriceRoamingPacksViewModelKey;
import viewmodel.PrepaidRoamingPacksViewModel;
import viewmodel.PrepaidRoamingPacksViewModelFlag;
import viewmodel.PrepaidRoamingPacksViewModelFlagKey;
import viewmodel.PrepaidRoamingPacksViewModelKey;

import app.billpayment.screens.MercadoPagoScreen;
import app.billpayment.screens.ConfirmPaymentScreen;
import app.billpayment.screens.MercadoPagoPaymentScreen;
import app.billpayment.screens.PaymentMethodSelectionScreen;
import app.billpayment.screens.PersonalPayScreen;
import app.billpayment.screens.SystemScreen;

import dashboard.start.StartCopperViewModel;
import start.StartCopperViewModelFlag;
import start.StartCopperViewModelFlagKey;
import start.StartCopperViewModelKey;
import dashboard.start.StartFwaViewModel;
import start.StartFwaViewModelFlag;
import start.StartFwaViewModelFlagKey;
import start.StartFwaViewModelKey;
import dashboard.start.StartHomeViewModel;
import start.StartHomeViewModelFlag;
import start.StartHomeViewModelFlagKey;
import start.StartHomeViewModelKey;
import dashboard.start.StartMobileViewModel;
import start.StartMobileViewModelFlag;
import start.StartMobileViewModelFlagKey;
import start.StartMobileViewModelKey;

import app.api.response.StickyRepositoryImpl;

import app.recharge.tracking.CardRechargeAnalytics2;

import transactional.TransactionViewModel;
import transactional.TransactionViewModelFlag;
import transactional.TransactionViewModelFlagKey;
import transactional.TransactionViewModelKey;

import telecom.transactional.TransactionalService;

import app.utils2.CountDownController;

import io.getunleash.android.DefaultUnleash;
import io.getunleash.android.Unleash;

import java.util.Map;

import ar.com.zalvafen.galnorix.view.InitApplicationActivity;
import ar.com.zalvafen.galnorix.view.main.MainActivity;
import ar.com.zalvafen.galnorix.view.mercadopago.payment.MercadopagoPaymentSuccessActivity;
import ar.com.zalvafen.galnorix.view.mercadopago.payment.RedirectMercadopagoActivity;
import ar.com.zalvafen.galnorix.view.packs.PacksFixedPriceActivity;
import ar.com.zalvafen.galnorix.view.packs.PacksPrepaidActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksFixedPriceConfirmationActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceFlowPassActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceWifiPassActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.internet.TelmeLinActivity;
import ar.com.zalvafen.galnorix.view.packs.packs.monthly.LorlaFenActivity;
import ar.com.zalvafen.galnorix.view.payments.ConfirmPaymentActivity;
import ar.com.zalvafen.galnorix.view.payments.PaymentMethodSelectionActivity;
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayCheckoutActivity;
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayErrorActivity;
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPaySuccessActivity;
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity;
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRechargeErrorActivity;
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPayRedirectionActivity;
import ar.com.zalvafen.galnorix.view.recharge.ppay.PPaySuccessRechargeActivity;
import ar.com.zalvafen.galnorix.view.roaming.FixedPriceRoamingZenvaDorActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingPacksActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingPacksFixedPriceActivity;
import ar.com.zalvafen.galnorix.view.roaming.FixedPriceRoamingPacksActivity;
import ar.com.zalvafen.galnorix.view.roaming.PrepaidRoamingPacksActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingExtraActivity;
import ar.com.zalvafen.galnorix.view.roaming.RoamingExtraFixedPriceActivity;

/**
 * The view model map stores typed Provider fields under raw Provider casts, and every
 * SwitchingProvider returns its result through an unchecked (T) cast. The unchecked and rawtypes
 * warnings these produce are silenced once for the whole class, nested types included.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent {

  // Entry point for the singleton level. The returned builder must receive an
  // ApplicationContextModule before build(), or build() throws.
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  // Collects the one input the singleton component needs. Each build() call creates a separate
  // AppComponentImpl with its own providers, so two builds yield two independent sets of
  // singletons that share only the module object.
  public static final class AppComponentBuilder {
    /**
     * Null until setApplicationModule is called. build() checks it, and later every Context-based
     * binding reads the application Context from it.
     */
    public ApplicationContextModule applicationModule;

    /**
     * Rejects null at once through checkNotNull, so a bad value fails at the call site rather than
     * later inside build(). Returns this for chaining.
     */
    public AppComponentBuilder setApplicationModule(ApplicationContextModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
     * the setter was never called. The module is handed over as is; the component stores it and
     * reads it only when a provider first asks for the Context.
     */
    public SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationModule);
    }
  }

  // Builds the retained level from a parent singleton component and a SavedStateHandleHolder.
  // AppComponentImpl.retainedComponentBuilder creates a new builder on each call, so the holder
  // set here is not shared between requests.
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Required by build(). It stays null until the setter runs.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public final AppComponentImpl appComponentImpl;

    public ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Fails with IllegalStateException when savedStateHandleHolder was not supplied. Otherwise it
     * creates a new retained component tied to the parent singleton component given at
     * construction.
     */
    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }

    /**
     * Refuses null with a NullPointerException, which leaves the later build() check to catch only
     * the never-set case.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }
  }

  // Builds the per-activity level. It carries both parents so ActivityCImpl can reach singletons
  // for member injection and the retained level for view model creation.
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public Activity activity;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    /**
     * Stores the activity after a null check. It must be called before build().
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException naming Activity when activity(...) was skipped. Each successful
     * call returns a fresh ActivityCImpl sharing the two parents held here.
     */
    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  // Builds the view model level. ActivityCImpl.getHiltInternalFactoryFactory creates one and hands
  // it to Hilt's view model factory, together with the parents of that activity.
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * Both this field and viewModelLifecycle start null, and build() requires both.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    /**
     * Checks savedStateHandle first, so when both inputs are missing the IllegalStateException
     * names SavedStateHandle. A successful call creates a new ViewModelCImpl, whose constructor
     * assigns all its providers right away.
     */
    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }

    /**
     * Both setters reject null with a NullPointerException and return this, so they can be chained
     * in either order before build().
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }
  }

  // Per-request view model component. It owns one provider field per view model class and exposes
  // them through createViewModelMap. It builds each view model from dependencies that the retained
  // component creates on demand. None of its providers cache, so each get() yields a new view
  // model.
  public static final class ViewModelCImpl extends ViewModelC {
    /**
     * Each provider field is assigned once, by initialize or initialize2, and is not reassigned by
     * this class. Until then it is null, so createViewModelMap must not run before construction
     * finishes.
     */
    public Provider<BenefitViewModel> benefitViewModelProvider;

    public Provider<BottomSheetQuickAccessViewModel> bottomSheetQuickAccessViewModelProvider;

    public Provider<ConfirmPaymentViewModel> confirmPaymentViewModelProvider;

    public Provider<CopperProductAndServicesViewModel> copperProductAndServicesViewModelProvider;

    public Provider<FixedPriceFlowPassViewModel> fixedPriceFlowPassViewModelProvider;

    public Provider<FixedPriceTelmeLinViewModel> fixedPriceTelmeLinViewModelProvider;

    public Provider<FixedPriceWifiPassViewModel> fixedPriceWifiPassViewModelProvider;

    public Provider<HomeProductsAndServicesViewModel> homeProductsAndServicesViewModelProvider;

    public Provider<TelmeLinViewModel> telmeLinViewModelProvider;

    public Provider<QuickAccessNotificationsViewModel> quickAccessNotificationsViewModelProvider;

    public Provider<MercadoPagoLoaderViewModel> mercadoPagoLoaderViewModelProvider;

    public Provider<MercadopagoPaymentSuccessViewModel> mercadopagoPaymentSuccessViewModelProvider;

    public Provider<PrepaidPacksViewModel> prepaidPacksViewModelProvider;

    public Provider<RechargeSuccessViewModel> rechargeSuccessViewModelProvider;

    public Provider<PackFixedPricePurchaseRoamingViewModel> packFixedPricePurchaseRoamingViewModelProvider;

    public Provider<PackFixedPricePurchaseViewModel> packFixedPricePurchaseViewModelProvider;

    public Provider<PacksFixedPriceViewModel> packsFixedPriceViewModelProvider;

    public Provider<PacksPrepaidViewModel> packsPrepaidViewModelProvider;

    public Provider<PacksRoamingViewModel> packsRoamingViewModelProvider;

    public Provider<PaymentMethodSelectionViewModel> paymentMethodSelectionViewModelProvider;

    public Provider<PaymentSelectorViewModel> paymentSelectorViewModelProvider;

    public Provider<PlanViewModel> planViewModelProvider;

    public Provider<RechargeErrorViewModel> rechargeErrorViewModelProvider;

    public Provider<PpayRedirectionViewModel> ppayRedirectionViewModelProvider;

    public Provider<RechargePaymentViewModel> rechargePaymentViewModelProvider;

    public Provider<RedirectPersonalPayCheckoutViewModel> redirectPersonalPayCheckoutViewModelProvider;

    public Provider<StoredDataViewModel> storedDataViewModelProvider;

    public Provider<PaymentResultViewModel> paymentResultViewModelProvider;

    public Provider<RoamingPacksFixedPriceViewModel> roamingPacksFixedPriceViewModelProvider;

    public Provider<StartCopperViewModel> startCopperViewModelProvider;

    public Provider<StartFwaViewModel> startFwaViewModelProvider;

    public Provider<StartHomeViewModel> startHomeViewModelProvider;

    public Provider<StartMobileViewModel> startMobileViewModelProvider;

    public Provider<TransactionViewModel> transactionViewModelProvider;

    public Provider<FixedPriceRoamingPacksViewModel> fixedPriceRoamingPacksViewModelProvider;

    public Provider<PrepaidRoamingPacksViewModel> prepaidRoamingPacksViewModelProvider;

    /**
     * Java runs this initializer before the constructor body, so the self reference is already set
     * when initialize hands it to each SwitchingProvider.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Stores both parents before the initialize calls because the providers created there copy
     * these fields at once. Assigning them afterwards would leave every provider holding null
     * parents.
     */
    public ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      // Must follow initialize. Together the two methods assign all 36 providers, ids 0 to 35.
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Returns a fresh map on every call, with 36 entries in the same order as the fields. Keys are
     * String constants from the *Key classes, and LazyClassKeyMap exposes them as a Class-keyed
     * map by matching class names. FixedPriceInternetPacksViewModelKey maps to
     * fixedPriceTelmeLinViewModelProvider, and InternetPacksViewModelKey maps to
     * telmeLinViewModelProvider. Guava's builder throws NullPointerException at put for a provider
     * field still null, and IllegalArgumentException at build() for a repeated key.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> createViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(36).put(BenefitViewModelKey.key, ((Provider) benefitViewModelProvider)).put(BottomSheetQuickAccessViewModelKey.key, ((Provider) bottomSheetQuickAccessViewModelProvider)).put(ConfirmPaymentViewModelKey.key, ((Provider) confirmPaymentViewModelProvider)).put(CopperProductAndServicesViewModelKey.key, ((Provider) copperProductAndServicesViewModelProvider)).put(FixedPriceFlowPassViewModelKey.key, ((Provider) fixedPriceFlowPassViewModelProvider)).put(FixedPriceInternetPacksViewModelKey.key, ((Provider) fixedPriceTelmeLinViewModelProvider)).put(FixedPriceWifiPassViewModelKey.key, ((Provider) fixedPriceWifiPassViewModelProvider)).put(HomeProductsAndServicesViewModelKey.key, ((Provider) homeProductsAndServicesViewModelProvider)).put(InternetPacksViewModelKey.key, ((Provider) telmeLinViewModelProvider)).put(QuickAccessNotificationsViewModelKey.key, ((Provider) quickAccessNotificationsViewModelProvider)).put(MercadoPagoLoaderViewModelKey.key, ((Provider) mercadoPagoLoaderViewModelProvider)).put(MercadopagoPaymentSuccessViewModelKey.key, ((Provider) mercadopagoPaymentSuccessViewModelProvider)).put(PrepaidPacksViewModelKey.key, ((Provider) prepaidPacksViewModelProvider)).put(RechargeSuccessViewModelKey.key, ((Provider) rechargeSuccessViewModelProvider)).put(PackFixedPricePurchaseRoamingViewModelKey.key, ((Provider) packFixedPricePurchaseRoamingViewModelProvider)).put(PackFixedPricePurchaseViewModelKey.key, ((Provider) packFixedPricePurchaseViewModelProvider)).put(PacksFixedPriceViewModelKey.key, ((Provider) packsFixedPriceViewModelProvider)).put(PacksPrepaidViewModelKey.key, ((Provider) packsPrepaidViewModelProvider)).put(PacksRoamingViewModelKey.key, ((Provider) packsRoamingViewModelProvider)).put(PaymentMethodSelectionViewModelKey.key, ((Provider) paymentMethodSelectionViewModelProvider)).put(PaymentSelectorViewModelKey.key, ((Provider) paymentSelectorViewModelProvider)).put(PlanViewModelKey.key, ((Provider) planViewModelProvider)).put(RechargeErrorViewModelKey.key, ((Provider) rechargeErrorViewModelProvider)).put(PpayRedirectionViewModelKey.key, ((Provider) ppayRedirectionViewModelProvider)).put(RechargePaymentViewModelKey.key, ((Provider) rechargePaymentViewModelProvider)).put(RedirectPersonalPayCheckoutViewModelKey.key, ((Provider) redirectPersonalPayCheckoutViewModelProvider)).put(StoredDataViewModelKey.key, ((Provider) storedDataViewModelProvider)).put(PaymentResultViewModelKey.key, ((Provider) paymentResultViewModelProvider)).put(RoamingPacksFixedPriceViewModelKey.key, ((Provider) roamingPacksFixedPriceViewModelProvider)).put(StartCopperViewModelKey.key, ((Provider) startCopperViewModelProvider)).put(StartFwaViewModelKey.key, ((Provider) startFwaViewModelProvider)).put(StartHomeViewModelKey.key, ((Provider) startHomeViewModelProvider)).put(StartMobileViewModelKey.key, ((Provider) startMobileViewModelProvider)).put(TransactionViewModelKey.key, ((Provider) transactionViewModelProvider)).put(FixedPriceRoamingPacksViewModelKey.key, ((Provider) fixedPriceRoamingPacksViewModelProvider)).put(PrepaidRoamingPacksViewModelKey.key, ((Provider) prepaidRoamingPacksViewModelProvider)).build());
    }

    /**
     * Always returns an empty immutable map, so no entry in this component is offered for assisted
     * creation.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Creates providers 0 to 24. Construction only records parent references and an id, so it is
     * cheap and cannot fail on a missing dependency. Any such failure surfaces on the first get()
     * of that provider.
     */
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.benefitViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 0);
      this.bottomSheetQuickAccessViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 1);
      this.confirmPaymentViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 2);
      this.copperProductAndServicesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 3);
      this.fixedPriceFlowPassViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 4);
      this.fixedPriceTelmeLinViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 5);
      this.fixedPriceWifiPassViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 6);
      this.homeProductsAndServicesViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 7);
      this.telmeLinViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 8);
      this.quickAccessNotificationsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 9);
      this.mercadoPagoLoaderViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 10);
      this.mercadopagoPaymentSuccessViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 11);
      this.prepaidPacksViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 12);
      this.rechargeSuccessViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 13);
      this.packFixedPricePurchaseRoamingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 14);
      this.packFixedPricePurchaseViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 15);
      this.packsFixedPriceViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 16);
      this.packsPrepaidViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 17);
      this.packsRoamingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 18);
      this.paymentMethodSelectionViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 19);
      this.paymentSelectorViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 20);
      this.planViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 21);
      this.rechargeErrorViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 22);
      this.ppayRedirectionViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 23);
      this.rechargePaymentViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 24);
    }

    /**
     * Creates providers 25 to 35. If one assignment were dropped, its field would stay null and
     * createViewModelMap would throw NullPointerException while adding that entry.
     */
    public final void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.redirectPersonalPayCheckoutViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 25);
      this.storedDataViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 26);
      this.paymentResultViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 27);
      this.roamingPacksFixedPriceViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 28);
      this.startCopperViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 29);
      this.startFwaViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 30);
      this.startHomeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 31);
      this.startMobileViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 32);
      this.transactionViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 33);
      this.fixedPriceRoamingPacksViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 34);
      this.prepaidRoamingPacksViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 35);
    }

    /**
     * Provider for every view model in this component. The int id picks the branch in get(). Ids 0
     * to 35 must match the order of assignments in initialize and initialize2. A field wired to an
     * id with no case fails with AssertionError only when it is first requested, not at
     * construction.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The parents are read only inside get(). activityRetainedComponentImpl supplies per-call
       * dependencies, and appComponentImpl supplies the shared singletons through storeProvider
       * and loggerProvider.
       */
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(). It is fixed at construction, so a given provider always builds
       * the same type.
       */
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Switches on id and constructs a new view model on each call, with freshly created
       * dependencies; nothing is cached here. For example, two calls on provider 2 return two view
       * models, each with its own object from createPaymentStore. Any case reading
       * appComponentImpl.storeProvider, though, gets the one shared RechargeRepository.
       */
      @Override
      public T get() {
        switch (id) {
          case 0: // benefit.viewmodel.BenefitViewModel
          // The BenefitsRepository comes from createSocketClient as a new object over a new
          // NotificationService. The tracker comes from a module factory given the application
          // Context.
          return (T) new BenefitViewModel(activityRetainedComponentImpl.createSocketClient(), activityRetainedComponentImpl.provideBannerRepository());

          case 1: // quickaccess.viewmodel.BottomSheetQuickAccessViewModel
          return (T) new BottomSheetQuickAccessViewModel(activityRetainedComponentImpl.provideConfigRepository());

          case 2: // app.viewmodel.payments.ConfirmPaymentViewModel
          return (T) new ConfirmPaymentViewModel(activityRetainedComponentImpl.createPaymentStore(), activityRetainedComponentImpl.provideSessionManager());

          case 3: // app.dashboard.products.CopperProductAndServicesViewModel
          return (T) new CopperProductAndServicesViewModel(activityRetainedComponentImpl.createImageLoader(), activityRetainedComponentImpl.provideHomeRepository());

          case 4: // fixedprice.viewmodel.FixedPriceFlowPassViewModel
          return (T) new FixedPriceFlowPassViewModel(activityRetainedComponentImpl.createSessionDataSource(), activityRetainedComponentImpl.provideAnalyticsRepository());

          case 5: // fixedprice.viewmodel.FixedPriceTelmeLinViewModel
          return (T) new FixedPriceTelmeLinViewModel(activityRetainedComponentImpl.createSessionDataSource(), activityRetainedComponentImpl.provideAuthRepository());

          case 6: // fixedprice.viewmodel.FixedPriceWifiPassViewModel
          return (T) new FixedPriceWifiPassViewModel(activityRetainedComponentImpl.createSessionDataSource(), activityRetainedComponentImpl.provideNavigationRepository());

          case 7: // app.dashboard.products.HomeProductsAndServicesViewModel
          return (T) new HomeProductsAndServicesViewModel(activityRetainedComponentImpl.createImageCache(), activityRetainedComponentImpl.provideRechargeRepository());

          case 8: // app.viewmodel2.TelmeLinViewModel
          return (T) new TelmeLinViewModel(activityRetainedComponentImpl.createCookieDataSource(), activityRetainedComponentImpl.provideUserPreferences());

          case 9: // quickaccess.QuickAccessNotificationsViewModel
          // The only case that builds its dependency inline, with no Context or factory: each view
          // model gets its own NotificationsTracker.
          return (T) new QuickAccessNotificationsViewModel(new NotificationsTracker());

          case 10: // app.viewmodel.payments.MercadoPagoLoaderViewModel
          return (T) new MercadoPagoLoaderViewModel(activityRetainedComponentImpl.createPaymentStore(), activityRetainedComponentImpl.provideRemoteConfig());

          case 11: // app.viewmodel.payments.MercadopagoPaymentSuccessViewModel
          return (T) new MercadopagoPaymentSuccessViewModel(activityRetainedComponentImpl.createPaymentStore(), activityRetainedComponentImpl.provideFeatureFlags());

          case 12: // app.viewmodel2.PrepaidPacksViewModel
          return (T) new PrepaidPacksViewModel(activityRetainedComponentImpl.provideSecureStorage());

          case 13: // app.recharge2.RechargeSuccessViewModel
          // Mixes scopes. The RechargeRepository is the singleton from storeProvider, while the
          // RechargeService is new here and distinct from the ones createHttpClient and
          // createPreferences make.
          return (T) new RechargeSuccessViewModel(appComponentImpl.storeProvider.get(), activityRetainedComponentImpl.provideUserRepository(), new RechargeService());

          case 14: // fixedprice.viewmodel.PackFixedPricePurchaseRoamingViewModel
          // The second argument comes straight from a static module factory method that takes no
          // arguments, with no caching at component level around it.
          return (T) new PackFixedPricePurchaseRoamingViewModel(activityRetainedComponentImpl.createSessionDataSource(), RoamingPurchaseModule_Companion_ProvideRoamingPurchaseFactory.provideRoamingPurchase());

          case 15: // fixedprice.viewmodel.PackFixedPricePurchaseViewModel
          // createEventTracker returns a BannerRepositoryImpl over a new BannerService. The third
          // argument comes from the static factory method provideZenvaDor.
          return (T) new PackFixedPricePurchaseViewModel(activityRetainedComponentImpl.createSessionDataSource(), activityRetainedComponentImpl.createEventTracker(), PackPurchaseModule_Companion_ProvidePackPurchaseFactory.provideZenvaDor());

          case 16: // fixedprice.viewmodel.PacksFixedPriceViewModel
          return (T) new PacksFixedPriceViewModel(activityRetainedComponentImpl.createSessionDataSource(), activityRetainedComponentImpl.provideSubscriptionRepository());

          case 17: // app.packs3.PacksPrepaidViewModel
          return (T) new PacksPrepaidViewModel(activityRetainedComponentImpl.createCookieDataSource(), activityRetainedComponentImpl.provideLoginRepository());

          case 18: // roaming.viewmodel.PacksRoamingViewModel
          return (T) new PacksRoamingViewModel(activityRetainedComponentImpl.createCookieDataSource(), PacksRoamingModule_Companion_ProvidePacksRoamingFactory.providePacksRoaming());

          case 19: // app.viewmodel.payments.PaymentMethodSelectionViewModel
          // Receives the singleton RechargeRepository as its third argument. Cases 13, 19 and 22
          // to 26 and InitApplicationActivity all hold that same object.
          return (T) new PaymentMethodSelectionViewModel(activityRetainedComponentImpl.createPaymentStore(), activityRetainedComponentImpl.provideProfileRepository(), appComponentImpl.storeProvider.get());

          case 20: // fixedprice.viewmodel.PaymentSelectorViewModel
          // createSessionDataSource and createPaymentStore are separate calls, so this view model
          // never shares those objects with another view model, even one built by the same
          // component.
          return (T) new PaymentSelectorViewModel(activityRetainedComponentImpl.createSessionDataSource(), activityRetainedComponentImpl.createPaymentStore(), PaymentSelectorModule_Companion_ProvidePaymentSelectorFactory.providePaymentSelector());

          case 21: // app.dashboard.products.PlanViewModel
          return (T) new PlanViewModel(activityRetainedComponentImpl.createImageDecoder(), activityRetainedComponentImpl.provideMenuRepository());

          case 22: // app.recharge2.RechargeErrorViewModel
          return (T) new RechargeErrorViewModel(appComponentImpl.storeProvider.get(), activityRetainedComponentImpl.provideOrderRepository());

          case 23: // app.recharge2.PpayRedirectionViewModel
          // createPreferences gives a RechargeOptionModel over its own new RechargeService, next
          // to the shared RechargeRepository.
          return (T) new PpayRedirectionViewModel(activityRetainedComponentImpl.createPreferences(), appComponentImpl.storeProvider.get(), activityRetainedComponentImpl.provideAccountRepository());

          case 24: // recharge2.RechargePaymentViewModel
          return (T) new RechargePaymentViewModel(activityRetainedComponentImpl.createHttpClient(), appComponentImpl.storeProvider.get(), activityRetainedComponentImpl.provideContactRepository());

          case 25: // app.viewmodel.payments.RedirectPersonalPayCheckoutViewModel
          // Besides the shared RechargeRepository, it takes the singleton CountDownController from
          // loggerProvider. No other case reads that provider, so the controller is created on the
          // first request for this view model.
          return (T) new RedirectPersonalPayCheckoutViewModel(activityRetainedComponentImpl.createPaymentStore(), appComponentImpl.storeProvider.get(), activityRetainedComponentImpl.provideBillingRepository(), appComponentImpl.loggerProvider.get());

          case 26: // app.viewmodel.payments.StoredDataViewModel
          return (T) new StoredDataViewModel(activityRetainedComponentImpl.provideInvoiceRepository(), appComponentImpl.storeProvider.get());

          case 27: // app.viewmodel.payments.PaymentResultViewModel
          // provideBillingRepository is called afresh here and in case 25. The two view models get
          // separate results unless the module factory itself hands back a shared one.
          return (T) new PaymentResultViewModel(activityRetainedComponentImpl.provideBillingRepository());

          case 28: // roaming.viewmodel.RoamingPacksFixedPriceViewModel
          return (T) new RoamingPacksFixedPriceViewModel(activityRetainedComponentImpl.createSessionDataSource(), RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory.provideRoamingPacksFixedPrice());

          case 29: // dashboard.start.StartCopperViewModel
          // Takes six arguments, five of them from create* methods. Each get() therefore builds
          // ten new objects, five wrappers each over its own new service, plus one tracker from a
          // module factory.
          return (T) new StartCopperViewModel(activityRetainedComponentImpl.createImageLoader(), activityRetainedComponentImpl.createCrashReporter(), activityRetainedComponentImpl.createLocalCache(), activityRetainedComponentImpl.createStorage(), activityRetainedComponentImpl.provideCatalogRepository(), activityRetainedComponentImpl.createLogSender());

          case 30: // dashboard.start.StartFwaViewModel
          // Takes the same eight kinds of dependency as case 31, but the two constructors list
          // them in different orders. A change to one case's argument list does not carry over to
          // the other.
          return (T) new StartFwaViewModel(activityRetainedComponentImpl.createSocketClient(), activityRetainedComponentImpl.createLocalCache(), activityRetainedComponentImpl.createCheckoutDataSource(), activityRetainedComponentImpl.createCrashReporter(), activityRetainedComponentImpl.createImageCache(), activityRetainedComponentImpl.createStorage(), activityRetainedComponentImpl.provideSupportRepository(), activityRetainedComponentImpl.createLogSender());

          case 31: // dashboard.start.StartHomeViewModel
          return (T) new StartHomeViewModel(activityRetainedComponentImpl.createSocketClient(), activityRetainedComponentImpl.createLocalCache(), activityRetainedComponentImpl.createCrashReporter(), activityRetainedComponentImpl.createImageCache(), activityRetainedComponentImpl.createCheckoutDataSource(), activityRetainedComponentImpl.createStorage(), activityRetainedComponentImpl.provideSupportRepository(), activityRetainedComponentImpl.createLogSender());

          case 32: // dashboard.start.StartMobileViewModel
          // The widest constructor, with nine arguments. Eight come from create* methods that each
          // build a wrapper over a new service, so one get() allocates sixteen objects before the
          // view model itself. The OffersTracker from provideProductRepository comes on top of
          // those.
          return (T) new StartMobileViewModel(activityRetainedComponentImpl.createAnalyticsTracker(), activityRetainedComponentImpl.createSocketClient(), activityRetainedComponentImpl.createLocalCache(), activityRetainedComponentImpl.createWebSocket(), activityRetainedComponentImpl.createCrashReporter(), activityRetainedComponentImpl.createImageDecoder(), activityRetainedComponentImpl.createStorage(), activityRetainedComponentImpl.provideProductRepository(), activityRetainedComponentImpl.createLogSender());

          case 33: // transactional.TransactionViewModel
          // createNotificationService returns an AvailableMobileRepository over a
          // TransactionalService, and createTokenDataSource returns a RecommendedPackRepository
          // over a PacksService. Both are new on each call.
          return (T) new TransactionViewModel(activityRetainedComponentImpl.createNotificationService(), activityRetainedComponentImpl.createLocalCache(), activityRetainedComponentImpl.createTokenDataSource(), activityRetainedComponentImpl.createWebSocket(), activityRetainedComponentImpl.createStorage(), activityRetainedComponentImpl.provideCartRepository(), activityRetainedComponentImpl.createLogSender());

          case 34: // roamingpacks.FixedPriceRoamingPacksViewModel
          // Uses the same static factory as case 28, so ids 28 and 34 get arguments of the same
          // two kinds while building different view model classes.
          return (T) new FixedPriceRoamingPacksViewModel(activityRetainedComponentImpl.createSessionDataSource(), RoamingPacksFixedPriceModule_Companion_ProvideRoamingPacksFixedPriceFactory.provideRoamingPacksFixedPrice());

          case 35: // viewmodel.PrepaidRoamingPacksViewModel
          // Mirrors case 18: a new PrepaidPackRepository from createCookieDataSource plus the
          // result of the static packs roaming factory.
          return (T) new PrepaidRoamingPacksViewModel(activityRetainedComponentImpl.createCookieDataSource(), PacksRoamingModule_Companion_ProvidePacksRoamingFactory.providePacksRoaming());

          // Reached only if an id outside 0 to 35 is passed. A new view model needs a case here, a
          // field, an id in the initialize methods, and a map entry in both key maps.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained level. Every create* method constructs a fresh wrapper around a fresh service, and
  // every provide* method resolves the application Context and passes it to a module factory. The
  // only cached value is the lifecycle, kept once per retained component. View model cases reach
  // these methods through their activityRetainedComponentImpl field.
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedC {
    /**
     * Assigned in initialize as a DoubleCheck wrapper, so getActivityRetainedLifecycle returns one
     * lifecycle object for the life of this component.
     */
    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * This self reference is set before the constructor body runs, so initialize can pass it to
     * the lifecycle provider.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public final AppComponentImpl appComponentImpl;

    /**
     * Stores the parent first because initialize builds a provider that copies appComponentImpl
     * immediately.
     */
    public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Like every create* method in this class, returns a new object on each call and keeps no
     * reference to it. Only case 32 calls this one.
     */
    public StartMobileRepository createAnalyticsTracker() {
      return new StartMobileRepository(new StartMobileBalanceService());
    }

    /**
     * Used by the start view models with ids 30 and 31. Each call wraps a new StatusService.
     */
    public AppointmentStatusAdapter createCheckoutDataSource() {
      return new AppointmentStatusAdapter(new StatusService());
    }

    public PrepaidPackRepository createCookieDataSource() {
      return new PrepaidPackRepository(new PacksPrepaidService());
    }

    /**
     * Returns a BillingRepository over a new BillingServiceImpl. Cases 29 to 32 each ask for one,
     * so those four view models never share it.
     */
    public BillingRepository createCrashReporter() {
      return new BillingRepository(new BillingServiceImpl());
    }

    /**
     * Only case 24 calls this. Its RechargeService is separate from the ones made in case 13 and
     * in createPreferences.
     */
    public CardRechargeModel createHttpClient() {
      return new CardRechargeModel(new RechargeService());
    }

    public HighlightedOffersServiceAdapter createWebSocket() {
      return new HighlightedOffersServiceAdapter(new OfferService());
    }

    public DataCleanModel createStorage() {
      return new DataCleanModel(new DataCleanService());
    }

    /**
     * Called by cases 0, 30, 31 and 32. Each gets its own BenefitsRepository and
     * NotificationService.
     */
    public BenefitsRepository createSocketClient() {
      return new BenefitsRepository(new NotificationService());
    }

    public AvailableMobileRepository createNotificationService() {
      return new AvailableMobileRepository(new TransactionalService());
    }

    public BannerRepositoryImpl createEventTracker() {
      return new BannerRepositoryImpl(new BannerService());
    }

    /**
     * Supplies the last argument of cases 29 to 33. Each call builds a MainStickyService over a
     * new StickyRepositoryImpl.
     */
    public MainStickyService createLogSender() {
      return new MainStickyService(new StickyRepositoryImpl());
    }

    public RecommendedPackRepository createTokenDataSource() {
      return new RecommendedPackRepository(new PacksService());
    }

    /**
     * Called by cases 29 to 33, with one new QuickAccessRepositoryImpl per call.
     */
    public QuickAccessRepositoryImpl createLocalCache() {
      return new QuickAccessRepositoryImpl(new QuickAccessService());
    }

    /**
     * Written with its full package because the simple name PaymentService already refers to the
     * imported payment.service class, which is passed in as the inner service. Cases 2, 10, 11,
     * 19, 20 and 25 call it.
     */
    public app.payment3.PaymentService createPaymentStore() {
      return new app.payment3.PaymentService(new PaymentService());
    }

    public ZalvoZaModel createImageDecoder() {
      return new ZalvoZaModel(new ZalvoZaService());
    }

    /**
     * The most used factory here: cases 4, 5, 6, 14, 15, 16, 20, 28 and 34 each get their own
     * FixedPricePackRepository.
     */
    public FixedPricePackRepository createSessionDataSource() {
      return new FixedPricePackRepository(new PacksFixedPriceService());
    }

    public CopperPlanModel createImageLoader() {
      return new CopperPlanModel(new CopperPlanServiceImpl());
    }

    /**
     * Only case 23 calls this.
     */
    public RechargeOptionModel createPreferences() {
      return new RechargeOptionModel(new RechargeService());
    }

    public HomePlanModel createImageCache() {
      return new HomePlanModel(new HomePlanServiceImpl());
    }

    /**
     * Every provide* method follows this shape. It reads the Context from the
     * ApplicationContextModule the singleton component was built with, then calls a static module
     * factory. No result is stored here, so any reuse between calls is up to that factory.
     */
    public CardRechargeAnalytics2 provideContactRepository() {
      return RechargeAnalyticsModule_ProvideCardRechargeAnalyticsFactory.provideCardRechargeAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public SystemScreen provideInvoiceRepository() {
      return SystemScreenModule_ProvideSystemScreenFactory.provideSystemScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public PersonalPayScreen provideBillingRepository() {
      return PersonalPayModule_ProvidePersonalPayScreenFactory.providePersonalPayScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public RtdOfferScreen provideLoginRepository() {
      return RtdOfferModule_ProvideRtdOfferScreenFactory.provideRtdOfferScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public MercadoPagoScreen provideRemoteConfig() {
      return CheckoutModule_ProvideCheckoutScreenFactory.provideCheckoutScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public ConfirmPaymentScreen provideSessionManager() {
      return ConfirmPaymentModule_ProvideConfirmPaymentScreenFactory.provideConfirmPaymentScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public FixedPriceOfferScreen provideSubscriptionRepository() {
      return FixedPriceOfferModule_ProvideFixedPriceOfferScreenFactory.provideFixedPriceOfferScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public MercadoPagoPaymentScreen provideFeatureFlags() {
      return MercadoPagoModule_ProvideMercadoPagoPaymentScreenFactory.provideMercadoPagoPaymentScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public PaymentMethodSelectionScreen provideProfileRepository() {
      return PaymentMethodModule_ProvidePaymentMethodScreenFactory.providePaymentMethodScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public BenefitsTracker provideBannerRepository() {
      return BenefitsTrackerModule_ProvideBenefitsTrackerFactory.provideBenefitsTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public QuickAccessTracker provideConfigRepository() {
      return QuickAccessTrackerModule_ProvideQuickAccessTrackerFactory.provideQuickAccessTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public OffersTracker provideProductRepository() {
      return OffersTrackerModule_ProvideOffersTrackerFactory.provideOffersTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public DetailedPassTracker provideNavigationRepository() {
      return DetailedPassModule_ProvideDetailedPassTrackerFactory.provideDetailedPassTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public PlanTracker provideMenuRepository() {
      return PlanTrackerModule_ProvidePlanTrackerFactory.providePlanTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public TelmeLinScreen provideAuthRepository() {
      return InternetPacksModule_ProvideInternetPacksScreenFactory.provideTelmeLinScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public PassesScreen provideAnalyticsRepository() {
      return PassesModule_ProvidePassesScreenFactory.providePassesScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public RechargeValueTracker provideUserRepository() {
      return RechargeValueTrackerModule_ProvideRechargeValueTrackerFactory.provideRechargeValueTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public ServicesTracker provideCatalogRepository() {
      return ServicesTrackerModule_ProvideServicesTrackerFactory.provideServicesTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public SupportTracker provideSupportRepository() {
      return SupportTrackerModule_ProvideSupportTrackerFactory.provideSupportTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public PacksTracker provideCartRepository() {
      return PacksTrackerModule_ProvidePacksTrackerFactory.providePacksTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public GenericTracker provideHomeRepository() {
      return GenericTrackerModule_ProvideGenericTrackerFactory.provideGenericTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public ServiceStatusTracker provideRechargeRepository() {
      return ServiceStatusTrackerModule_ProvideServiceStatusTrackerFactory.provideServiceStatusTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public PrepaidPacksScreen provideUserPreferences() {
      return PrepaidPacksModule_ProvidePrepaidPacksScreenFactory.providePrepaidPacksScreen(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public RechargeStatusTracker provideOrderRepository() {
      return RechargeStatusTrackerModule_ProvideRechargeStatusTrackerFactory.provideRechargeStatusTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public RechargeDerivationTracker provideAccountRepository() {
      return RechargeDerivationTrackerModule_ProvideRechargeDerivationTrackerFactory.provideRechargeDerivationTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    public MonthlyPackTracker provideSecureStorage() {
      return MonthlyPackTrackerModule_ProvideMonthlyPackTrackerFactory.provideMonthlyPackTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));
    }

    /**
     * Wraps the lifecycle provider in DoubleCheck. The first getActivityRetainedLifecycle call
     * creates the lifecycle through id 0, and later calls return that same object.
     */
    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedComponentImpl, 0));
    }

    /**
     * Each call returns a new builder bound to this retained component. Every activity created
     * under it shares the same retained lifecycle and parent singletons.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(appComponentImpl, activityRetainedComponentImpl);
    }

    /**
     * Delegates to the cached provider. Only the first call reaches the module factory.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Handles only id 0, the lifecycle. Any other id fails with AssertionError when get() is
     * called.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Activity level. It performs member injection for the one activity that receives values here,
  // and it starts the view model path by pairing the view model key map with a new
  // ViewModelCBuilder.
  public static final class ActivityCImpl extends ActivityC {
    public final ActivityCImpl activityCImpl = this;

    public final AppComponentImpl appComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    /**
     * Each call rebuilds the key map through getViewModelKeys and creates a new ViewModelCBuilder
     * tied to this activity's retained component, then passes both to Hilt's factory. View models
     * built through it therefore reach the retained component's create* and provide* methods and
     * the app singletons.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponentImpl, activityRetainedComponentImpl));
    }

    /**
     * Delegates to injectInitApplicationActivity, which sets three members from app singletons.
     * The instance it returns is ignored here.
     */
    @Override
    public void injectInitApplication(InitApplicationActivity initApplicationActivity) {
      injectInitApplicationActivity(initApplicationActivity);
    }

    /**
     * The body is empty, so no members are set. The same holds for every inject method from here
     * through injectRechargePaymentActivity. InitApplicationActivity is the only activity that
     * receives values from this component.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectFixedPriceFlowPassActivity(
        FixedPriceFlowPassActivity fixedPriceFlowPassActivity) {
    }

    @Override
    public void injectFixedPriceTelmeLinActivity(
        FixedPriceTelmeLinActivity fixedPriceTelmeLinActivity) {
    }

    @Override
    public void injectFixedPriceWifiPassActivity(
        FixedPriceWifiPassActivity fixedPriceWifiPassActivity) {
    }

    @Override
    public void injectFixedPricePaymentSelectorActivity(
        FixedPricePaymentSelectorActivity fixedPricePaymentSelectorActivity) {
    }

    @Override
    public void injectTelmeLinActivity(TelmeLinActivity telmeLinActivity) {
    }

    @Override
    public void injectLorlaFenActivity(LorlaFenActivity lorlaFenActivity) {
    }

    @Override
    public void injectConfirmPaymentActivity(ConfirmPaymentActivity confirmPaymentActivity) {
    }

    @Override
    public void injectPacksFixedPriceActivity(PacksFixedPriceActivity packsFixedPriceActivity) {
    }

    @Override
    public void injectPacksFixedPriceConfirmationActivity(
        PacksFixedPriceConfirmationActivity packsFixedPriceConfirmationActivity) {
    }

    @Override
    public void injectPacksPrepaidActivity(PacksPrepaidActivity packsPrepaidActivity) {
    }

    /**
     * The parameter type is written with its full package because the extras activity classes are
     * not imported.
     */
    @Override
    public void injectExtrasFixedPriceActivity(
        ar.com.zalvafen.galnorix.view.extras.ExtrasFixedPriceActivity extrasFixedPriceActivity) {
    }

    @Override
    public void injectExtrasPrepaidActivity(
        ar.com.zalvafen.galnorix.view.extras.ExtrasPrepaidActivity extrasPrepaidActivity) {
    }

    @Override
    public void injectExtrasFixedPricePurchaseActivity(
        ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasFixedPricePurchaseActivity extrasFixedPricePurchaseActivity) {
    }

    @Override
    public void injectPaymentMethodSelectionActivity(
        PaymentMethodSelectionActivity paymentMethodSelectionActivity) {
    }

    @Override
    public void injectFixedPriceRoamingZenvaDorActivity(
        FixedPriceRoamingZenvaDorActivity fixedPriceRoamingZenvaDorActivity) {
    }

    @Override
    public void injectRoamingPacksFixedPriceActivity(
        RoamingPacksFixedPriceActivity roamingPacksFixedPriceActivity) {
    }

    @Override
    public void injectRoamingPacksActivity(RoamingPacksActivity roamingPacksActivity) {
    }

    @Override
    public void injectFixedPriceRoamingPacksActivity(
        FixedPriceRoamingPacksActivity fixedPriceRoamingPacksActivity) {
    }

    @Override
    public void injectPrepaidRoamingPacksActivity(
        PrepaidRoamingPacksActivity prepaidRoamingPacksActivity) {
    }

    @Override
    public void injectRoamingExtraActivity(RoamingExtraActivity roamingExtraActivity) {
    }

    @Override
    public void injectRoamingExtraFixedPriceActivity(
        RoamingExtraFixedPriceActivity roamingExtraFixedPriceActivity) {
    }

    @Override
    public void injectPPayRedirectionActivity(PPayRedirectionActivity pPayRedirectionActivity) {
    }

    @Override
    public void injectRedirectPersonalPaySuccessActivity(
        RedirectPersonalPaySuccessActivity redirectPersonalPaySuccessActivity) {
    }

    @Override
    public void injectRedirectPersonalPayErrorActivity(
        RedirectPersonalPayErrorActivity redirectPersonalPayErrorActivity) {
    }

    @Override
    public void injectRedirectPersonalPayCheckoutActivity(
        RedirectPersonalPayCheckoutActivity redirectPersonalPayCheckoutActivity) {
    }

    @Override
    public void injectRedirectMercadopagoActivity(
        RedirectMercadopagoActivity redirectMercadopagoActivity) {
    }

    @Override
    public void injectMercadopagoPaymentSuccessActivity(
        MercadopagoPaymentSuccessActivity mercadopagoPaymentSuccessActivity) {
    }

    @Override
    public void injectPPaySuccessRechargeActivity(
        PPaySuccessRechargeActivity pPaySuccessRechargeActivity) {
    }

    @Override
    public void injectPPayRechargeErrorActivity(PPayRechargeErrorActivity pPayRechargeErrorActivity) {
    }

    @Override
    public void injectRechargePaymentActivity(RechargePaymentActivity rechargePaymentActivity) {
    }

    /**
     * Builds a fresh 36-entry map on each call, keyed by the *FlagKey String constants in the same
     * order as createViewModelMap. Each value is whatever the matching *Flag.isEnabled() returns
     * at that moment, so isEnabled runs 36 times per call. A value that changes between calls
     * appears in the next factory built. A repeated key makes Guava's build() throw
     * IllegalArgumentException.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(36).put(BenefitViewModelFlagKey.key, BenefitViewModelFlag.isEnabled()).put(BottomSheetQuickAccessViewModelFlagKey.key, BottomSheetQuickAccessViewModelFlag.isEnabled()).put(ConfirmPaymentViewModelFlagKey.key, ConfirmPaymentViewModelFlag.isEnabled()).put(CopperProductAndServicesViewModelFlagKey.key, CopperProductAndServicesViewModelFlag.isEnabled()).put(FixedPriceFlowPassViewModelFlagKey.key, FixedPriceFlowPassViewModelFlag.isEnabled()).put(FixedPriceInternetPacksViewModelFlagKey.key, FixedPriceInternetPacksViewModelFlag.isEnabled()).put(FixedPriceWifiPassViewModelFlagKey.key, FixedPriceWifiPassViewModelFlag.isEnabled()).put(HomeProductsAndServicesViewModelFlagKey.key, HomeProductsAndServicesViewModelFlag.isEnabled()).put(InternetPacksViewModelFlagKey.key, InternetPacksViewModelFlag.isEnabled()).put(QuickAccessNotificationsViewModelFlagKey.key, QuickAccessNotificationsViewModelFlag.isEnabled()).put(MercadoPagoLoaderViewModelFlagKey.key, MercadoPagoLoaderViewModelFlag.isEnabled()).put(MercadopagoPaymentSuccessViewModelFlagKey.key, MercadopagoPaymentSuccessViewModelFlag.isEnabled()).put(PrepaidPacksViewModelFlagKey.key, PrepaidPacksViewModelFlag.isEnabled()).put(RechargeSuccessViewModelFlagKey.key, RechargeSuccessViewModelFlag.isEnabled()).put(PackFixedPricePurchaseRoamingViewModelFlagKey.key, PackFixedPricePurchaseRoamingViewModelFlag.isEnabled()).put(PackFixedPricePurchaseViewModelFlagKey.key, PackFixedPricePurchaseViewModelFlag.isEnabled()).put(PacksFixedPriceViewModelFlagKey.key, PacksFixedPriceViewModelFlag.isEnabled()).put(PacksPrepaidViewModelFlagKey.key, PacksPrepaidViewModelFlag.isEnabled()).put(PacksRoamingViewModelFlagKey.key, PacksRoamingViewModelFlag.isEnabled()).put(PaymentMethodSelectionViewModelFlagKey.key, PaymentMethodSelectionViewModelFlag.isEnabled()).put(PaymentSelectorViewModelFlagKey.key, PaymentSelectorViewModelFlag.isEnabled()).put(PlanViewModelFlagKey.key, PlanViewModelFlag.isEnabled()).put(RechargeErrorViewModelFlagKey.key, RechargeErrorViewModelFlag.isEnabled()).put(PpayRedirectionViewModelFlagKey.key, PpayRedirectionViewModelFlag.isEnabled()).put(RechargePaymentViewModelFlagKey.key, RechargePaymentViewModelFlag.isEnabled()).put(RedirectPersonalPayCheckoutViewModelFlagKey.key, RedirectPersonalPayCheckoutViewModelFlag.isEnabled()).put(StoredDataViewModelFlagKey.key, StoredDataViewModelFlag.isEnabled()).put(PaymentResultViewModelFlagKey.key, PaymentResultViewModelFlag.isEnabled()).put(RoamingPacksFixedPriceViewModelFlagKey.key, RoamingPacksFixedPriceViewModelFlag.isEnabled()).put(StartCopperViewModelFlagKey.key, StartCopperViewModelFlag.isEnabled()).put(StartFwaViewModelFlagKey.key, StartFwaViewModelFlag.isEnabled()).put(StartHomeViewModelFlagKey.key, StartHomeViewModelFlag.isEnabled()).put(StartMobileViewModelFlagKey.key, StartMobileViewModelFlag.isEnabled()).put(TransactionViewModelFlagKey.key, TransactionViewModelFlag.isEnabled()).put(FixedPriceRoamingPacksViewModelFlagKey.key, FixedPriceRoamingPacksViewModelFlag.isEnabled()).put(PrepaidRoamingPacksViewModelFlagKey.key, PrepaidRoamingPacksViewModelFlag.isEnabled()).build());
    }

    /**
     * Sets three members from app singletons: the shared RechargeRepository, the FlagChecker and
     * the UnleashStateRepository. The first FlagChecker request calls provideUnleash, which
     * creates the DefaultUnleash if injectGalnorixApplication2 has not already done so.
     */
    public final InitApplicationActivity injectInitApplicationActivity(
        InitApplicationActivity instance) {
      InitApplicationActivity_MembersInjector.injectLocalDataSource(instance, appComponentImpl.storeProvider.get());
      InitApplicationActivity_MembersInjector.injectCache(instance, appComponentImpl.cacheProvider.get());
      InitApplicationActivity_MembersInjector.injectClient(instance, appComponentImpl.clientProvider.get());
      return instance;
    }
  }

  // Singleton level. Its five providers are DoubleCheck wrappers created in initialize. Each
  // binding is built once, on its first get(), and shared by every retained, activity and view
  // model component created under this one.
  public static final class AppComponentImpl extends SingletonC {
    /**
     * Holds the one DefaultUnleash. provideUnleash and the FlagChecker binding both read through
     * it, so all Unleash use in this graph goes to the same client.
     */
    public Provider<DefaultUnleash> unleashProvider;

    /**
     * The shared UnleashStateRepository, given both to the application and to
     * InitApplicationActivity.
     */
    public Provider<UnleashStateRepository> clientProvider;

    /**
     * The shared RechargeRepository, read by seven view model cases and by
     * InitApplicationActivity.
     */
    public Provider<RechargeRepository> storeProvider;

    /**
     * FlagChecker built from the Unleash client. Only InitApplicationActivity injection reads it.
     */
    public Provider<FlagChecker> cacheProvider;

    /**
     * Read only by view model case 25, so the controller is not created until that view model is
     * first requested.
     */
    public Provider<CountDownController> loggerProvider;

    /**
     * This self reference is set before the constructor body runs, so initialize can give it to
     * each SwitchingProvider.
     */
    public final AppComponentImpl appComponentImpl = this;

    public final ApplicationContextModule applicationModule;

    /**
     * Stores the module before initialize. The providers read appComponentImpl.applicationModule
     * only when get() runs, but the field must be set by then.
     */
    public AppComponentImpl(ApplicationContextModule applicationModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam);

    }

    /**
     * Delegates to injectGalnorixApplication2. Calling it creates the DefaultUnleash and
     * UnleashStateRepository singletons if they do not exist yet.
     */
    @Override
    public void injectGalnorixApplication(GalnorixApplication arg0) {
      injectGalnorixApplication2(arg0);
    }

    /**
     * Returns a new builder each time. Every retained component built from it shares this
     * component's singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    /**
     * Ids 0 to 4 must match the cases in SwitchingProvider.get. The DoubleCheck wrapping is what
     * makes these bindings single instances; without it each get() would build a new Unleash
     * client or repository.
     */
    public final void initialize(final ApplicationContextModule applicationModuleParam) {
      this.unleashProvider = DoubleCheck.provider(new SwitchingProvider<DefaultUnleash>(appComponentImpl, 0));
      this.clientProvider = DoubleCheck.provider(new SwitchingProvider<UnleashStateRepository>(appComponentImpl, 1));
      this.storeProvider = DoubleCheck.provider(new SwitchingProvider<RechargeRepository>(appComponentImpl, 2));
      this.cacheProvider = DoubleCheck.provider(new SwitchingProvider<FlagChecker>(appComponentImpl, 3));
      this.loggerProvider = DoubleCheck.provider(new SwitchingProvider<CountDownController>(appComponentImpl, 4));
    }

    /**
     * Sets the application's Unleash client first and its state repository second, both from the
     * singleton providers. injectGalnorixApplication ignores the returned instance.
     */
    public final GalnorixApplication injectGalnorixApplication2(GalnorixApplication instance) {
      GalnorixApplication_MembersInjector.injectUnleash(instance, unleashProvider.get());
      GalnorixApplication_MembersInjector.injectUnleashStateRepository(instance, clientProvider.get());
      return instance;
    }

    /**
     * Each call forwards the single DefaultUnleash to UnleashClientModule's factory and returns
     * its result. Nothing is stored here.
     */
    public Unleash provideUnleash() {
      return UnleashClientModule_ProvideUnleashFactory.provideUnleash(unleashProvider.get());
    }

    /**
     * Switch for the singleton level. Its results are reached through the DoubleCheck wrappers set
     * up in initialize.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // io.getunleash.android.DefaultUnleash
          // Needs the application Context, so it depends on applicationModule having been set by
          // the constructor.
          return (T) UnleashModule_ProvideDefaultUnleashFactory.provideDefaultUnleash(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 1: // app.featureflags.UnleashStateRepository
          // The only case constructed directly, with no module factory or Context.
          return (T) new UnleashStateRepository();

          case 2: // datastore.proto.RechargeRepository
          // Built with the application Context. The single result is shared through storeProvider.
          return (T) RechargeRepositoryModule_ProvideRechargeRepositoryFactory.provideRechargeRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationModule));

          case 3: // app.featureflags.FlagChecker
          // Depends on case 0 through provideUnleash, so the first FlagChecker request also
          // creates the DefaultUnleash if it was not created yet. There is no cycle, because case
          // 0 reads no other provider.
          return (T) UnleashClientModule_ProvideCacheFactory.provideCache(appComponentImpl.provideUnleash());

          case 4: // app.utils2.CountDownController
          // Takes no inputs. It is created on the first loggerProvider.get(), which only view
          // model case 25 performs.
          return (T) TimerModule_ProvideCountDownControllerFactory.provideCountDownController();

          // Fails for any id other than 0 to 4.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
