/*
 * Runs identity validation for an eSIM request and then sends the user to checkout. A result
 * launcher is registered in onCreate. After the session succeeds, the validation screen is shown
 * and the user-validation flow is started right away with that launcher. The flow's result code
 * decides whether the view model submits a validation with operation identifiers or the activity
 * closes. The screen is driven by validationState and emits CheckoutUrlAction events: a URL opens
 * the checkout web view and ends this activity, while an error opens a generic error screen on top
 * of it.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.GenericWhiteErrorActivity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.ppay.CheckOutWebViewActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigation
import esim.ESIMService
import app.esim.ESimServiceDelegate
import app.res.StringResourceIds
import session.UserSession
import analytics2.AnalyticsTracker as ConfigParser
import mysim.screens.CheckoutUrlAction
import mysim.screens.ValidateRequestESIMScreen
import simviewmodels.ValidateRequestViewModel
import viewmodel.BaseViewModelFactory

class ValidateRequestESIMActivity: LightBaseActivity() {

    override val viewModel: ValidateRequestViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                val service = ESIMService()
                val delegate = ESimServiceDelegate(service)
                val requestDescription = getString(StringResourceIds.esimValidationDescription)
                val requestConfig = ConfigParser(requestDescription)

                ValidateRequestViewModel(
                    eSimService = delegate,
                    configParser = requestConfig
                )
            }
        ).get(ValidateRequestViewModel::class.java)
    }

    /**
     * This field is assigned only in onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userValidationActivityForResult: ActivityResultLauncher<Intent>

    private fun registerResultLauncher(){
        userValidationActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()
            ) { result ->
                when (result.resultCode) {
                    // Code 3 carries both operationId and operationGuid. If the data or an extra
                    // is missing, an empty string is submitted instead of aborting.
                    3 -> {
                        val operationId = result.data?.getStringExtra("operationId") ?: ""
                        val operationGuid = result.data?.getStringExtra("operationGuid") ?: ""
                        viewModel.submitValidation(
                            operationId = operationId,
                            operationGuid = operationGuid,
                            flow = "documentacion_biometria"
                        )
                    }
                    // Code 6 sends faceLoginGuid in the operationId slot with no operationGuid,
                    // under the biometria flow.
                    6 -> {
                        val faceLoginGuid = result.data?.getStringExtra("faceLoginGuid") ?: ""
                        viewModel.submitValidation(operationId = faceLoginGuid, flow = "biometria")
                    }
                    // These codes close the activity. Any other code is ignored and leaves the
                    // validation screen open with nothing submitted.
                    0, 4, 5, 7, 8, 99 -> finish()
                }
            }


    }

    override fun onSessionSuccess(currentSession: UserSession) {
        viewModel.postLogin = currentSession.postLoginData
        showBaseScreen(
            session = currentSession
        ) {
            ValidateRequestESIMScreen(
                lightBaseActions = { action ->
                    handleLightBaseActions(action)
                },
                validateRequestESIMUiState = viewModel.validationState,
                validateRequestESIMActions = { action ->
                    handleRequestResult(action)
                }
            )
        }

        // The flow is launched every time onSessionSuccess runs, asking for high security and a
        // logged-in user. It depends on the launcher already being registered.
        UserValidationNavigation.startFlowActivity(
            context = this,
            launcher = userValidationActivityForResult,
            flow = "esim",
            highSecurity = true,
            userLogin = true
        )
    }

    fun handleRequestResult(action: CheckoutUrlAction){
        when(action){
            is CheckoutUrlAction.OnSuccessGetCheckoutUrl -> {
                startActivity(
                    CheckOutWebViewActivity.createIntent(
                        context = this,
                        url = action.url,
                        title = getString(StringResourceIds.checkoutTitle)
                    )
                )
                // Finishing here means going back from checkout does not return to this validation
                // screen.
                finish()
            }
            CheckoutUrlAction.OnErrorGetCheckoutUrl -> {
                // On error this activity stays open beneath the error screen; the message is read
                // from the view model at that moment.
                startActivity(
                    GenericWhiteErrorActivity.createIntent(
                        context = this,
                        flow = "esim",
                        screenName = getString(StringResourceIds.checkoutTitle),
                        errorSubtitle = viewModel.getErrorMessage()
                    )
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens during creation because the Activity Result API rejects registering
        // once the activity is started; the lateinit launcher depends on this call.
        registerResultLauncher()
    }

    companion object
}
