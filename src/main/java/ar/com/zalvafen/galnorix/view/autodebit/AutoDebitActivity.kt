package ar.com.zalvafen.galnorix.view.autodebit

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import autodebit.api.AccountRepository
import app.viewmodel.BaseViewModelFactory
import banner.BannerService
import app.lifecycle.getStringValue
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.banner2.BannerRepositoryImpl
import res.R
import app.autodebit.events.AutoDebitEvent
import app.autodebit.events.AutoDebitStartScreen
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

    // ViewModel para manejar el estado de adherencion
    override val viewModel by lazy {
        // ViewModelProvider keeps the instance across configuration changes, so the factory lambda
        // runs only when no stored AutoDebitViewModel exists. Because of the lazy delegate,
        // getString is not called before the activity has a context.
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                AutoDebitViewModel(
                    model = AutoDebitServiceImpl(AccountRepository()),
                    bannerModel = BannerRepositoryImpl(BannerService()),
                    analyticsInteractor = BrareTecBannerTracker(getString(R.string.TITLE_AUTO_DEBIT_DETAIL)),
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
        bindSession(currentSession.selectedService)

        // Iniciar encuesta Pririmex si se provee uno
        val pririmex = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(PRIRIMEX, PririmexWrapper::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(PRIRIMEX) as? PririmexWrapper
        }
        pririmex?.let {
            PririmexManager.showSurvey(this, pririmex, trackSurveyDialog = { surveyId, channelName ->
                viewModel.trackModalOpen("$surveyId $channelName")
            })
        }

        startBaseScreenContent(
            currentSession = currentSession,
        ) {
            val state = viewModel.detailState
            // The remote flag is read inside the content lambda, so it is checked each time this
            // content runs, not once per session.
            val showBanner = isFeatureAvailable(RemoteConfigFlag.SHOW_BANNER_AUTO_DEBIT)
            // Composable de la pantalla de detalle de adhesion
            AutoDebitStartScreen(
                autoDebitResponse = state,
                showPromotionalBanner = showBanner,
                lightBaseActions = { handleLightBaseActions(it) },
                autoDebitActions = { handleUiEvent(it) },
            )
        }
    }

    /**
     * Vincula los datos del servicio de la sesion al ViewModel.
     */
    private fun bindSession(info: ServiceInfo) {
        serviceId = info.serviceId
        serviceType = info.type.name
        viewModel.getAutoDebitDetail(serviceId, serviceType)
    }

    private var serviceId: String = ""
    private var serviceType: String = ""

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

            is AutoDebitEvent.EmptyScreenClick -> {
                viewModel.trackInteraction(event.element)
                openSubscriptionMode()
            }

            is AutoDebitEvent.RetryAction -> viewModel.getAutoDebitDetail(serviceId, serviceType)

            is AutoDebitEvent.InProgressCaseImpression -> viewModel.trackSubscribed(getString(event.caseType), null)

            is AutoDebitEvent.CancelAutoDebitClick -> {
                // Flujo de baja de debito automatico
                viewModel.trackInteraction(event.element)
                openRemoveAutoDebit(event.paymentMethod, event.brand.orEmpty())
            }

            is AutoDebitEvent.MethodChangeClick -> {
                // Flujo para cambiar el metodo de pago usado en la adhesion
                viewModel.trackInteraction(event.actionTitle)
                openSubscriptionMode(isModifyingPaymentMethod = true)
            }

            is AutoDebitEvent.ContactClickRejectedBanner -> {
                // When the link flow calls back, the session is reloaded, so the screen reflects
                // any status change made from the commercial contact page.
                openUrlExternally(getStringValue("CONFIG_COMMERCIAL_CONTACT_URL"))
                val message = "${getString(event.title)} ${getString(event.info)}"
                viewModel.trackErrorMessage(message, getString(event.actionTitle))
            }

            is AutoDebitEvent.AutoDebitBannerImpression -> {
                viewModel.trackSubscribed(event.title, event.content)
            }

            is AutoDebitEvent.AutoDebitSetSection -> {
                val section = getString(event.section)
                viewModel.trackModalOpen(section)
            }

            is AutoDebitEvent.AutoDebitRejectedBannerImpression -> {
                // Unlike ContactClickRejectedBanner, only the title is a string resource here. The
                // message is appended as it is, joined with one space.
                val message = "${getString(event.title)} ${event.info}"
                viewModel.trackFailure(message)
            }

            is AutoDebitEvent.PromotionalBannerClick -> {
                viewModel.trackPaymentSelection(
                    event.link, event.bannerItem.title, event.bannerItem.content.html
                )
                // Promotional banners without a detail still get tracked but open nothing.
                event.bannerItem.detail?.let { detail ->
                    startActivity(
                        BannerDetailModalActivity.createIntent(
                            this, detail, viewModel.getScreenName()
                        )
                    )
                }
            }

            is AutoDebitEvent.RejectedStatusBannerImpression -> {
                viewModel.trackFailure(event.description)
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
                    method = paymentMethod.method
                ),
            )
        )
    }
}
