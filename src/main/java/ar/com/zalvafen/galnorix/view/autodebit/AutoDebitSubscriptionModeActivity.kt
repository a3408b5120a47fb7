/*
 * Lets the user choose how an automatic debit is paid (card, CBU or CVU), either for a new
 * adhesion or to change the current method, as set by a boolean intent extra. onSessionSuccess
 * copies that extra into isModifyingPaymentMethod, loads the banner when its remote flag is on,
 * shows the Compose screen and sends its events to handleEvent. CBU and CVU open their screens
 * directly with the flag. A card choice goes through cardResultLauncher, which turns the returned
 * card into SubscriptionData and opens the add or the modify screen.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import banner.BannerService
import app.lifecycle.isFeatureAvailable
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.remoteconfig.RemoteConfigFlag
import app.creditcard.PaymentFlowCase
import app.banner2.BannerRepositoryImpl
import res.R
import app.autodebit.events.AutoDebitSubscriptionModeScreenAction as AutoDebitSubscriptionEvent
import app.autodebit.events.AutoDebitSubscriptionModeStartScreen
import session.UserSession
import app.braretec.AutoDebitSubscriptionTracker
import app.model.PostLogin
import autodebit.viewmodel.AutoDebitSubscriptionModeViewModel
import ar.com.zalvafen.galnorix.api.model.BannerNewItem
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import kotlinx.coroutines.launch

class AutoDebitSubscriptionModeActivity : LightBaseActivity() {

    fun getBaseViewModel(): AutoDebitSubscriptionModeViewModel = viewModel

    /**
     * The view model is built directly instead of through a ViewModelProvider, so each activity
     * instance creates its own on first access, and getBaseViewModel shares that same instance.
     */
    override val viewModel by lazy {
        AutoDebitSubscriptionModeViewModel(
            bannerModel = BannerRepositoryImpl(BannerService()),
            analytics = AutoDebitSubscriptionTracker(
                getString(R.string.TITLE_CHANGE_AUTO_DEBIT_METHOD_QR),
            ),
        )
    }

    /**
     * Stays false until onSessionSuccess reads the extra, so openCardScreen, openAddCbu and
     * openAddCvu must only run after that.
     */
    private var isModifyingPaymentMethod = false

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED.
     */
    private val cardResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Resultado 1: la pantalla de tarjetas devuelve la tarjeta elegida
        if (result.resultCode == 1) {
            // Missing result data or a missing card extra ends the callback without navigating.
            result.data?.let { intent ->
                val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                        CreditCard::class.java,
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>(
                        "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
                    ) as? CreditCard
                }
                creditCard?.let { card ->
                    val modifying = getIntent().getBooleanExtra(
                        IS_MODIFYING_PAYMENT_METHOD, false
                    )
                    // The brand is the enum constant's name, so a card whose brand is an enum
                    // value VISA is sent as the string "VISA".
                    val subscriptionData = SubscriptionData(
                        number = card.number,
                        brand = card.brand.name,
                        expirationDate = card.expirationDate,
                        method = PaymentMethodType.CARD_METHOD,
                    )
                    // A new adhesion goes to AddAutoDebitActivity. A payment-method change goes to
                    // ModifyAutoDebitActivity. Both receive the same SubscriptionData, which
                    // carries the expiration date.
                    if (!modifying) {
                        startActivity(
                            AddAutoDebitActivity.createIntent(
                                context = this,
                                subscriptionData = subscriptionData,
                            )
                        )
                    } else {
                        startActivity(
                            ModifyAutoDebitActivity.createIntent(
                                context = this,
                                subscriptionData = subscriptionData,
                                expirationDate = card.expirationDate,
                            )
                        )
                    }
                }
            }
        }
    }

    companion object Launcher {
        fun createIntent(context: Context, isModifyingPaymentMethod: Boolean): Intent =
            Intent(context, AutoDebitSubscriptionModeActivity::class.java).apply {
                putExtra(IS_MODIFYING_PAYMENT_METHOD, isModifyingPaymentMethod)
                // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused and the
                // activities above it are closed, instead of stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        private const val IS_MODIFYING_PAYMENT_METHOD =
            "ar.com.zalvafen.galnorix.view.autodebit.isModifyingPaymentMethod"
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        isModifyingPaymentMethod =
            intent.getBooleanExtra(IS_MODIFYING_PAYMENT_METHOD, false)

        // The flag only controls loading here; it is read again inside the content lambda to
        // decide whether the banner is shown.
        if (isFeatureAvailable(RemoteConfigFlag.SHOW_BANNER_PERSONAL_PAY_AUTO_DEBIT)) {
            viewModel.getBanner()
        }

        showBaseScreen(
            session = currentSession,
        ) {
            val showBanner =
                isFeatureAvailable(RemoteConfigFlag.SHOW_BANNER_PERSONAL_PAY_AUTO_DEBIT)
            val bannerState = viewModel.bannerState
            AutoDebitSubscriptionModeStartScreen(
                showBanner = showBanner,
                bannerResponse = bannerState,
                lightBaseActions = { action -> handleLightBaseActions(action) },
                autoDebitSubscriptionModeActions = { event -> handleEvent(event, currentSession.postLogin) },
            )
        }

        // Runs once per session callback, after the content is set up.
        viewModel.trackScreenView()
    }

    fun navigateToPersonalPay(bannerInfo: BannerNewItem, postLogin: PostLogin) {
        lifecycleScope.launch {
            // A banner with no action or no redirect returns from the coroutine, so the click does
            // nothing.
            val redirect = bannerInfo.action?.redirect ?: return@launch
            BannerActionHandler.handleDeeplink(
                this@AutoDebitSubscriptionModeActivity,
                redirect,
                LinkManager(postLogin),
            )
        }
    }

    fun handleEvent(event: AutoDebitSubscriptionEvent, postLogin: PostLogin) {
        when (event) {
            is AutoDebitSubscriptionEvent.OnAddCreditCard -> {
                // The event holds a string resource id, which is turned into text so the tracker
                // gets readable labels.
                val element = getString(event.element)
                viewModel.trackInteraction(element)
                openCardScreen()
            }

            is AutoDebitSubscriptionEvent.OnAddCbu -> {
                val element = getString(event.element)
                viewModel.trackInteraction(element)
                openAddCbu()
            }

            is AutoDebitSubscriptionEvent.OnAddCvu -> {
                val element = getString(event.element)
                viewModel.trackInteraction(element)
                openAddCvu()
            }

            is AutoDebitSubscriptionEvent.OnKnowMoreBanner -> {
                navigateToPersonalPay(event.bannerInfo, postLogin)
            }
        }
    }

    fun openCardScreen() {
        val region = getString(R.string.AUTODEBIT_CARD_DESCRIPTOR)
        val section = viewModel.getAnalyticsConfig().section
        // Started through the launcher rather than startActivity so that the chosen card comes
        // back to the callback above; the header comes from a string resource, the flow from the
        // analytics section, and the modify flag goes along as well.
        cardResultLauncher.launch(
            CardActivity.newIntent(
                context = this,
                cardOptions = PaymentFlowCase.AutoDebitCase(
                    headerTitle = region,
                    flow = section,
                    isModifyingAutoDebit = isModifyingPaymentMethod,
                ),
            )
        )
    }

    fun openAddCbu() {
        startActivity(AddCbuActivity.createIntent(this, isModifyingPaymentMethod))
    }

    fun openAddCvu() {
        startActivity(AddCvuActivity.createIntent(this, isModifyingPaymentMethod))
    }
}
