/*
 * Confirms an autopay setup once a session is available. It reads the autopay data model and pack
 * flag from the launching intent, lets the view model select the mobile service, and shows the
 * Compose screen only if that selection succeeds. Screen actions return through
 * handleAutoPayEvent: confirm posts the autopay, and the screen later reports success or failure,
 * which leads to a result activity. This activity finishes after starting any result activity;
 * non-mobile sessions or a failed selection get the generic error.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.model.MobileService
import app.offline.ScreenAction
import app.payment5.AutoPayRemote
import app.recharge.analytics.ScheduledRechargeSummaryScreen
import app.recharge5.AutoPayService
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import autopay.screens.AutoPayPeriod
import autopay.screens.AutoPayScreenAction
import autopay.viewmodel.AutoPayConfirmViewModel
import tallevik.getCountryCode
import session.UserSession
import unnamed.AutoPayConfirmPurchaseStartScreen

/**
 * Confirms an autopay setup and sends the user to a success or error screen chosen by whether the
 * program is a Pack period.
 */
class AutoPayConfirmPurchaseActivity : LightBaseActivity() {

    /**
     * Built lazily through the companion factory on first access; ViewModelProvider keeps the same
     * instance for this activity across configuration changes.
     */
    override val viewModel: AutoPayConfirmViewModel by lazy { provideViewModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.secureWindow()
    }

    @Composable
    private fun renderContent(){

        val state = viewModel.getUiState()

        AutoPayConfirmPurchaseStartScreen(
            autoPayConfirmPurchaseUIState = state,
            onLightBaseActions = { unit -> handleUiEvent(unit)},
            autoPayConfirmPurchaseActions = { type: AutoPayScreenAction -> handleAutoPayEvent(type)}
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {

        // Defaults to false when the extra is absent. It only chooses the tracking label; success
        // and error routing instead check the program type inside the view model's data model.
        val isPackAutopay = this.intent.getBooleanExtra(EXTRA_IS_PACK_AUTOPAY, false)

        val rechargeType = if (isPackAutopay) "pack mensual" else "recarga"
        viewModel.trackFlowStep(rechargeType)

        // Only a MobileService session can continue; any other service type, including none, shows
        // the generic error.
        when(val service = currentSession.service){

            is MobileService -> {
                // The model comes straight from the intent and is null when the extra is missing
                // or not an AutoPayDataModel. The Boolean result alone decides between showing
                // content and the generic error.
                val selectService =
                    viewModel.selectService(
                        service,
                        intent.getModel(EXTRA_AUTO_PAY_DATA_MODEL),
                        currentSession.postLogin.getCountryCode())

                if(selectService) {
                    // The title is set before the content is started, and only on the success
                    // path.
                    title = getString(StringResourceIds.autoPayTitle)
                    startBaseScreenContent { renderContent() }
                }
                else
                    showGenericError()
            }

            else ->  showGenericError()
        }


    }

    private fun handleUiEvent(uiViewEvents: ScreenAction) = handleLightBaseActions(uiViewEvents)


    /**
     * Confirm and cancel both record the tapped element before acting. OnSuccess and OnFailure
     * arrive from the screen after postAutoPay, so they read the view model state that post left
     * behind.
     */
    private fun handleAutoPayEvent(autoPayAction: AutoPayScreenAction) = when (autoPayAction) {
        is AutoPayScreenAction.OnConfirmClick -> {
            viewModel.trackUiInteraction(autoPayAction.element)
            viewModel.postAutoPay()
        }

        is AutoPayScreenAction.OnCancelClick -> {
            viewModel.trackUiInteraction(autoPayAction.element)
            goHome()
        }

        is AutoPayScreenAction.OnSuccess -> showSuccessScreen()

        is AutoPayScreenAction.OnFailure -> handleResultState()

        is AutoPayScreenAction.OnAutoPayConfirmPurchaseScreenView -> viewModel.onScreenOpened()
    }

    private fun handleResultState(){
        // Picks the error screen by response type. A business error uses 209 plus its own code and
        // message, with an empty string for a null message. An empty response uses 204 with fixed
        // text. An ErrorResponse goes to the base handler, with handleRetryResult as its generic
        // fallback. Anything else goes to loadGenericError.
        when(val response = viewModel.getUiState().autoPayResponse) {
            is BusinessErrorResponse-> response.businessError.let {
                showErrorScreen(209, it.code.toString(), it.message.orEmpty())
            }
            is BasicEmptyResponse-> showErrorScreen(204, "204", "mensaje no disponible")

            is ErrorResponse -> handleError(response, onGenericError = { handleRetryResult(response) })

            else -> loadGenericError(response)
        }


    }

    private fun handleRetryResult(uiState: UiState<*>) {
        // The cast holds because the only caller passes a response already matched as
        // ErrorResponse. Passing any other UiState would throw ClassCastException.
        val errorResponse = uiState as ErrorResponse<*>
        // The numeric code is also sent as the string code, so 500 becomes 500 and "500".
        showErrorScreen(
            errorResponse.errorCode,
            errorResponse.errorCode.toString(),
            errorResponse.errorMessage.orEmpty()
        )
    }

    private fun showErrorScreen(errorCode: Int, errorMessageCode: String, errorMessage: String) {
        val autoPayDataModel = viewModel.getUiState().autoPayDataModel
        val autoPayProgram = autoPayDataModel?.programDetail?.autoPayProgram

        // Pack programs get their own error activity; every other program, including a null
        // model, uses the recharge error activity.
        if (autoPayProgram is AutoPayPeriod.Pack) {
            startActivity(
                ErrorAutopayActivity.createIntent(
                    this,
                    errorCode,
                    errorMessageCode,
                    errorMessage
                )
            )
            finish()
        } else {
            startActivity(
                AutoPayRechargeErrorActivity.createIntent(
                    this,
                    errorCode,
                    errorMessageCode,
                    errorMessage,
                )
            )
        }
        // Runs on both branches, so this screen never stays behind the error activity.
        finish()
    }

    private fun showSuccessScreen() {
        val autoPayDataModel = viewModel.getUiState().autoPayDataModel
        val autoPayProgram = autoPayDataModel?.programDetail?.autoPayProgram

        if (autoPayProgram is AutoPayPeriod.Pack) {
            // The Pack success screen gets no extras. The recharge success screen receives the
            // program, which may be null, and the amount from the view model.
            startActivity(Intent(this@AutoPayConfirmPurchaseActivity, SuccessAutopayActivity::class.java))
        } else {
            startActivity(
                AutoPayRechargeSuccessActivity.createIntent(
                    this,
                    autoPayProgram,
                    viewModel.getRechargeAmount()
                )
            )
        }
        finish()
    }

    companion object {
        /**
         * Keys are prefixed with the class's qualified name, giving for example
         * "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayConfirmPurchaseActivity.autoPayDataModel".
         */
        private val EXTRA_AUTO_PAY_DATA_MODEL = AutoPayConfirmPurchaseActivity::class.qualifiedName + ".autoPayDataModel"
        private val EXTRA_IS_PACK_AUTOPAY = AutoPayConfirmPurchaseActivity::class.qualifiedName + ".isPackAutopay"

        private fun Intent.getModel(key: String): AutoPayDataModel? {
            // Above TIRAMISU it uses the typed overload. Otherwise it uses the deprecated untyped
            // read with a safe cast, so a missing or foreign value yields null rather than an
            // exception.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) getParcelableExtra(key, AutoPayDataModel::class.java)
            else @Suppress("DEPRECATION") getParcelableExtra<Parcelable>(key) as? AutoPayDataModel
        }

        //ViewModel
        private fun provideViewModel(activity: AutoPayConfirmPurchaseActivity) =
            ViewModelProvider(activity, BaseViewModelFactory2 { createViewModel(activity) }).
            get(AutoPayConfirmViewModel::class.java)


        /**
         * Called only when the factory is asked for an instance. It builds fresh service,
         * repository and analytics objects each time, and the screen name comes from the
         * activity's string resources.
         */
        private fun createViewModel(activity: AutoPayConfirmPurchaseActivity): AutoPayConfirmViewModel{

            val servicesDelegate: AutoPayService = AutoPayService()
            val autopayRepository = AutoPayRemote(servicesDelegate)

            val screenName = activity.getString(StringResourceIds.autoPayConfirmScreenName)
            val analyticsConfig = ScheduledRechargeSummaryScreen(screenName)

            return AutoPayConfirmViewModel(autopayRepository, analyticsConfig,)
        }

        /**
         * isPackAutopay is nullable and defaults to false. Callers that omit it get the "recarga"
         * tracking label.
         */
        fun createIntent(
            context: Context,
            autoPayDataModel: AutoPayDataModel,
            isPackAutopay: Boolean? = false
        ) = Intent(context, AutoPayConfirmPurchaseActivity::class.java).apply {
            putExtra(EXTRA_AUTO_PAY_DATA_MODEL, autoPayDataModel)
            putExtra(EXTRA_IS_PACK_AUTOPAY, isPackAutopay)
        }
    }
}
