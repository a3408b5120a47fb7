/*
 * Runs the confirmation step of buying a prepaid pack. Once a session arrives, it reads the pack
 * id and flags from the launching intent, loads the pack detail into the view model and renders
 * the Compose purchase screen. Actions from that screen come back through handleEvent. A confirm
 * click calls buyPack, and every state it emits is sent to handleState. Success opens one of two
 * success screens, and business or other errors are tracked and then open
 * PacksPurchaseErrorActivity. The activity's view model is the shared state behind every step and
 * is created on first access.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.confirmation

import analytics.events.AnalyticsEvent
import analytics.events.PacksPurchaseScreen
import analytics.events.getBodyRes
import analytics.events.getTitleRes
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import api.packs.PacksPrepaidService
import app.analytics4.AnalyticsUtils
import app.model.MobileService
import app.zenvador.PurchaseConfirmScreen
import app.packs.mapper.PackMapper
import app.packs2.PrepaidPackRepository
import app.packs3.PackPrepaidPurchaseViewModel
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.AutopayInfo
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData
import ar.com.zalvafen.galnorix.view.packs.SuccessAutoPayZenvaDorActivity
import ar.com.zalvafen.galnorix.view.packs.SuccessPacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import tallevik.getCountryCode
import session.UserSession

class PacksPurchaseActivity : LightBaseActivity() {

    companion object IntentFactory {
        /**
         * ViewModelProvider scopes the instance to this activity, so repeated calls return the
         * same view model. The factory lambda only runs when no instance exists yet, and it wires
         * a repository over PacksPrepaidService together with a PurchaseConfirmScreen.
         */
        private fun createViewModel(activity: PacksPurchaseActivity): PackPrepaidPurchaseViewModel {
            return ViewModelProvider(
                activity,
                BaseViewModelFactory { PackPrepaidPurchaseViewModel(PrepaidPackRepository(PacksPrepaidService()), PurchaseConfirmScreen()) }
            ).get(PackPrepaidPurchaseViewModel::class.java)
        }

        @Composable
        private fun composeContent(activity: PacksPurchaseActivity, session: UserSession) {
            val uiState = activity.viewModel.uiState
            val serviceId = session.service.serviceId

            // Each time the screen reports a header title, the callback updates the title,
            // reapplies the current flow and tracks a dismiss. It then routes BeginCheckOut
            // through handleEvent, which ends in confirmPurchase.
            PacksPurchaseScreen(
                packsPurchaseResponse = uiState,
                lightBaseActions = { activity.handleLightBaseActions(it) },
                serviceId = serviceId,
                packsPurchaseActions = { activity.handleEvent(it) },
                headerTitle = { title ->
                    activity.viewModel.updateTitle(title)
                    activity.viewModel.setFlow(activity.viewModel.getFlow())
                    activity.viewModel.trackDismiss()
                    activity.handleEvent(AnalyticsEvent.BeginCheckOut)
                }
            )
        }

        /**
         * This expects an ErrorResponse and is only reached from the ErrorResponse branch of
         * handleState. The error code fills both the status and error-code arguments, and a null
         * message is replaced by the fixed fallback text.
         */
        private fun onPurchaseFailure(activity: PacksPurchaseActivity, activePacksState: UiState<*>) {
            with(activePacksState as ErrorResponse<*>) {
                activity.startErrorActivity(this.errorCode, this.errorMessage ?: "mensaje no disponible", this.errorCode, false)
            }
        }

        private fun setScreenTitle(activity: PacksPurchaseActivity) {
            activity.viewModel.trackElementClick(activity.getString(StringResourceIds.packsPurchaseConfTitle))
        }

        /**
         * The success branch passes the transaction id into navigateToSuccess's packId parameter,
         * which forwards it as the success screen's transactionId. The loader is hidden on every
         * non-loading branch except success.
         */
        private fun handleState(activity: PacksPurchaseActivity, state: UiState<ResponseBuyPack>) {
            when (state) {
                is LoadingState -> activity.viewModel.showLoader()
                is SuccessState -> activity.navigateToSuccess(state.transactionId, state.data.availableAutopayInfo)
                is BasicEmptyResponse -> {
                    activity.viewModel.hideLoader()
                    activity.showDefaultScreen()
                }
                is BusinessErrorResponse -> {
                    activity.viewModel.hideLoader()
                    // Business errors always report status 209 and pass the business error's own
                    // code, flagged as business, so the error screen is keyed by that code.
                    activity.startErrorActivity(
                        209,
                        state.businessError.message ?: "mensaje no disponible",
                        state.businessError.code,
                        true
                    )
                }
                is ErrorResponse -> {
                    // The ErrorResponse is handed to handleError along with a callback that opens
                    // the purchase error screen.
                    activity.handleError(state) { onPurchaseFailure(activity, state) }
                    activity.viewModel.hideLoader()
                }
            }
        }

        /**
         * The category extra is written only when non-empty, so an empty category leaves the extra
         * absent. Boolean defaults of false match the defaults used when the extras are read back.
         */
        fun createIntent(
            context: Context,
            packId: String,
            category: String = "",
            isRtd: Boolean = false,
            monthlyPack: Boolean = false
        ) = Intent(context, PacksPurchaseActivity::class.java).apply {
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.packId", packId)
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.isRtd", isRtd)
            putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.monthlyPack", monthlyPack)
            if (category.isNotEmpty()) putExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.category", category)
        }
    }

    /**
     * The title and body are resolved from errorCode for tracking, and the title is passed twice.
     * The status message only reaches tracking. The error screen receives just errorCode, and this
     * activity stays open beneath it.
     */
    private fun startErrorActivity(statusCode: Int, statusMessage: String, errorCode: Int, isBusiness: Boolean) {
        viewModel.trackHttpError(statusCode, statusMessage, errorCode, getString(getTitleRes(errorCode)), getString(getBodyRes(errorCode)), isBusiness, getString(getTitleRes(errorCode)))
        startActivity(PacksPurchaseErrorActivity.createIntent(this, errorCode))
    }

    private fun openTermsAndConditions(packId: String, type: String) {
        viewModel.trackElementClick("conocer terminos y condiciones")
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                packId,
                type,
                AnalyticsUtils.getPackTypeLabel(viewModel.packDetail.type)
            )
        )
    }

    /**
     * Every call runs buyPack again and attaches a new observer bound to this activity's
     * lifecycle. Two confirm clicks therefore start two purchase requests.
     */
    private fun observePurchase(packId: String) {
        viewModel.buyPack(packId)
            .observe(this) { state -> handleState(this, state) }
    }

    /**
     * The pack detail fetch is started and the title click tracked before the Compose content is
     * set, so the screen first renders whatever state the view model holds at that moment.
     */
    fun init(packId: String, isRtd: Boolean, session: UserSession) {
        viewModel.fetchPackDetail(packId, isRtd)
        setScreenTitle(this)
        this.startBaseScreenContent(currentSession = session,
            content = { composeContent(this, session) })
    }

    fun navigateToSuccess(packId: String, autopayInfo: AutopayInfo?) {
        // When the caller flagged a monthly pack, the category is forced to "MENSUAL" before
        // mapping, whatever category the fetched detail carries. A missing extra counts as false, and the
        // detail is used unchanged.
        val adjustedDetail = if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.monthlyPack", false)) {
            viewModel.packDetail.copy(category = "MENSUAL")
        } else {
            viewModel.packDetail
        }

        // The alternate title is requested exactly when autopay info came back, whether or not the
        // autopay screen ends up being shown.
        val successData = PackMapper.toSuccessData(adjustedDetail, useAlternateTitle = autopayInfo != null)

        // Both conditions must hold for the autopay screen. Autopay info with a non-monthly
        // mapping, or a monthly mapping without autopay info, both fall through to the plain
        // success screen.
        if (autopayInfo != null && successData is SuccessPurchasePacksData.MonthlyPack) {
            val intent = SuccessAutoPayZenvaDorActivity.createIntent(
                context = this,
                transactionId = packId,
                itemName = adjustedDetail.name,
                successScreenData = successData,
                autopayData = autopayInfo
            )
            startActivity(intent)
        } else {
            val intent = SuccessPacksPurchaseActivity.createIntent(
                context = this,
                transactionId = packId,
                itemName = adjustedDetail.name,
                successScreenData = successData
            )
            startActivity(intent)
        }
    }

    /**
     * This is the single entry point for the screen's actions. Only ConfirmClick starts a
     * purchase, CancelClick finishes the activity after tracking, and the other branches delegate
     * to tracking, terms or confirmPurchase on the view model.
     */
    fun handleEvent(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.ConfirmClick -> {
                viewModel.trackElementClick("Comprar")
                observePurchase(event.packId)
            }
            is AnalyticsEvent.CancelClick -> {
                viewModel.trackElementClick(getString(StringResourceIds.zenvaDorNegativeOptionBF))
                finish()
            }
            is AnalyticsEvent.TermsAndConditionsClick -> {
                openTermsAndConditions(
                    packId = viewModel.packDetail.id,
                    type = viewModel.packDetail.type.toString()
                )
            }
            is AnalyticsEvent.BannerImpression -> viewModel.reportError(event.message)
            is AnalyticsEvent.BeginCheckOut -> viewModel.confirmPurchase()
            is AnalyticsEvent.ScreenView -> viewModel.trackScreen()
        }
    }

    /**
     * The delegate defers creation until first use, after the activity instance exists, which
     * ViewModelProvider needs.
     */
    override val viewModel: PackPrepaidPurchaseViewModel by lazy { createViewModel(this) }

    /**
     * When the packId extra is missing, nothing is rendered. When the session's service is not a
     * MobileService, the default screen is shown instead.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.packId")?.let { packId ->

            (currentSession.service as? MobileService)?.let {
                val isRtd = intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity.isRtd", false)
                // The selected service and country are stored before init, which starts the pack
                // detail fetch.
                viewModel.selectedService = it
                viewModel.setCountry(currentSession.postLogin.getCountryCode())
                init(packId, isRtd, currentSession)
            } ?: showDefaultScreen()
        }
    }
}
