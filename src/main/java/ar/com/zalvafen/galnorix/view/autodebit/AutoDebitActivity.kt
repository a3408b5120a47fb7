package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import accounts.AccountRepository
import base.BaseViewModelFactory
import banner.BannerService
import config.getStringValue
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.banner2.BannerRepositoryImpl
import res.R
import app.autodebit.events.AutoDebitEvent
import screens.startScreen
import autodebit.service.AutoDebitServiceImpl
import session.UserSession
import app.braretec.BrareTecBannerTracker
import app.model.ServiceInfo
import autodebit.viewmodel.AutoDebitViewModel
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.SubscriptionData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetailModalActivity
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity

/**
 * Activity que muestra el detalle de adhesion al debito automatico.
 * Utiliza Compose para la pantalla pero el patron de sesion/segmento
 * se maneja a nivel de Activity (LightBaseActivity).
 */
class AutoDebitActivity : LightBaseActivity() {

    override fun getBaseViewModel(): AutoDebitViewModel = viewModel

    // ViewModel para manejar el estado de adherencion
    override val viewModel by lazy {
        // ViewModelProvider keeps the instance across configuration changes, so the factory lambda
        // runs only when no stored AutoDebitViewModel exists. Because of the lazy delegate,
        // getString is not called before the activity has a context.
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                AutoDebitViewModel(
                    autodebitService = AutoDebitServiceImpl(AccountRepository()),
                    bannerService = BannerRepositoryImpl(BannerService()),
                    bannerTracker = BrareTecBannerTracker(getString(R.string.TITLE_AUTO_DEBIT_DETAIL)),
                )
            },
        ).get(AutoDebitViewModel::class.java)
    }

    companion object Launcher {
        // Crea un intent con los datos opcionales de Pririmex
        fun createIntent(
            context: Context,
            pririmex: PririmexWrapper? = null,
        ): Intent =
            Intent(context, AutoDebitActivity::class.java).apply {
                // The wrapper may be null. An intent built without Pririmex still carries the
                // key, and it reads back as null in onSessionSuccess.
                putExtra(PRIRIMEX, pririmex)
                // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and drops the
                // activities above it, instead of stacking a second detail screen.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        private const val PRIRIMEX = "ar.com.zalvafen.galnorix.view.autodebit.pririmex"
    }

    /**
     * Una vez obtenida la sesion del usuario, se vinculan los datos del servicio,
     * se inicia Pririmex si corresponde y se muestra el contenido de Compose.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        // The alias is set before the screen is composed, so the ViewModel has the service id and
        // type name before any tracking or loading the screen starts.
        bindSession(currentSession.postLogin.selectedService)

        // Iniciar encuesta Pririmex si se provee uno
        val pririmex = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableExtra(PRIRIMEX, PririmexWrapper::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(PRIRIMEX) as? PririmexWrapper
        }
        pririmex?.let {
            PririmexManager.startSurvey(this, pririmex, onIntercept = { interceptId, flow ->
                viewModel.onIntercept(interceptId, flow)
            })
        }

        startBaseScreen(
            session = currentSession,
        ) {
            val state = viewModel.state
            // The remote flag is read inside the content lambda, so it is checked each time this
            // content runs, not once per session.
            val showBanner = isFeatureAvailable(RemoteConfigFlag.SHOW_BANNER_AUTO_DEBIT)
            // Composable de la pantalla de detalle de adhesion
            startScreen(
                state = state,
                showBanner = showBanner,
                onBannerAction = { handleLightBaseActions(it) },
                onUiEvent = { handleUiEvent(it) },
            )
        }
    }

    /**
     * Vincula los datos del servicio de la sesion al ViewModel.
     */
    private fun bindSession(info: ServiceInfo) {
        viewModel.setAlias(info.serviceId, info.type.name)
    }

    /**
     * Traduce los clics de Compose en navegaciones concretas a otras pantallas.
     */
    fun handleUiEvent(event: AutoDebitEvent) {
        when (event) {
            is AutoDebitEvent.AddAutoDebitClick -> {
                // Flujo de alta de debito automatico
                viewModel.trackInteraction(event.element)
                openSubscriptionMode()
            }

            is AutoDebitEvent.CancelAutoDebitClick -> {
                // Flujo de baja de debito automatico
                viewModel.trackInteraction(event.element)
                openRemoveAutoDebit(event.paymentMethod, event.brand)
            }

            is AutoDebitEvent.MethodChangeClick -> {
                // Flujo para cambiar el metodo de pago usado en la adhesion
                viewModel.trackInteraction(event.element)
                openSubscriptionMode(isModifyingPaymentMethod = true)
            }

            is AutoDebitEvent.ContactClickRejectedBanner -> {
                // When the link flow calls back, the session is reloaded, so the screen reflects
                // any status change made from the commercial contact page.
                openLink(
                    url = getStringValue("CONFIG_COMMERCIAL_CONTACT_URL"),
                ) { viewModel.reloadSession() }
                val message = "${getString(event.title)} ${getString(event.message)}"
                viewModel.trackErrorMessage(message, getString(event.element))
            }

            is AutoDebitEvent.AutoDebitBannerImpression -> {
                viewModel.trackSubscribed(event.title, event.message)
            }

            is AutoDebitEvent.AutoDebitSetSection -> {
                val section = getString(event.section)
                viewModel.trackModalScreenShown(section)
            }

            is AutoDebitEvent.AutoDebitRejectedBannerImpression -> {
                // Unlike ContactClickRejectedBanner, only the title is a string resource here. The
                // message is appended as it is, joined with one space.
                val message = "${getString(event.title)} ${event.message}"
                viewModel.trackFailure(message)
            }

            is AutoDebitEvent.PromotionalBannerClick -> {
                viewModel.trackPaymentSelection(
                    event.element, event.bannerItem.title, event.bannerItem.content.html
                )
                // Promotional banners without a detail still get tracked but open nothing.
                event.bannerItem.detail?.let { detail ->
                    startActivity(
                        BannerDetailModalActivity.createIntent(
                            this, detail, viewModel.getAnalyticsConfig().section
                        )
                    )
                }
            }

            is AutoDebitEvent.RejectedStatusBannerImpression -> {
                viewModel.trackFailure(event.message)
            }

            // This branch tracks through trackErrorMessage with fixed section and button strings,
            // then sends the user to choose an amount.
            AutoDebitEvent.ClickHtmlSpannableText -> {
                val section = getString(R.string.AUTO_DEBIT_MODAL_ADD_2_SECTION)
                val button = getString(R.string.AUTO_DEBIT_MENU_ENHANCE_PAYMENT_METHOD)
                viewModel.trackErrorMessage(section, button)
                startActivity(ChooseAmountActivity.createIntent(this))
            }

        }
    }

    /**
     * Abre la pantalla para adherir un metodo de debito.
     */
    fun openSubscriptionMode(isModifyingPaymentMethod: Boolean = false) {
        startActivity(
            AutoDebitSubscriptionModeActivity.createIntent(
                this,
                isModifyingPaymentMethod = isModifyingPaymentMethod,
            )
        )
    }

    /**
     * Abre la pantalla para cancelar un debito automatico existente.
     */
    fun openRemoveAutoDebit(paymentMethod: AutoDebitPaymentMethodDetail, brand: String) {
        startActivity(
            RemoveAutoDebitActivity.createIntent(
                context = this,
                subscriptionData = SubscriptionData(
                    number = paymentMethod.number,
                    brand = brand,
                    paymentMethod = paymentMethod.method
                ),
            )
        )
    }
}
