/*
 * Confirmation screen for buying an SOS recharge on the session's mobile line. onCreate only
 * stores a callback. When onSessionLoaded later finds a MobileService, the callback gives the view
 * model the service id, previous recharges and amount, and enables the confirm button. Recharge
 * states then drive the progress bar, a success return to MainActivity, or
 * RechargeSosErrorActivity. The callback must be stored before the session loads, because
 * onSessionLoaded does nothing while onMobileService is null.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import app.snackbar.SnackBarType
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import databinding.ActivityRechargeSosPurchaseBinding
import app.model.MobileService
import app.session.UserSession
import bl.show
import ar.com.zalvafen.galnorix.api.model.BusinessError
import errors.ErrorResult
import sosrecharge.SosViewModel
import viewmodel.RechargeState
import viewmodel.BaseViewModelFactory as ViewModelInitializerFactory

class RechargeSOSPurchaseActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityRechargeSosPurchaseBinding

    // Created on first use through a factory that reads the localized title from this activity
    private val viewModel: SosViewModel by lazy {
        ViewModelProvider(this, ViewModelInitializerFactory(SosViewModelFactory(this)))
            .get(SosViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeSosPurchaseBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
        loadSelectedMobileService { _, mobileService -> handleSelectedService(mobileService) }
    }


    private fun handleSelectedService(mobileService: MobileService) {
        // The service id is set before the amount and purchase calls that follow.
        viewModel.setServiceIdentifier(mobileService.serviceId)
        // Without this extra, the disclaimer is not shown and no previous recharges reach the view
        // model.
        intent.getStringExtra(PREVIOUS_RECHARGES_KEY)?.let { previousRecharges ->
            binding.sosRechargeConfirmationDisclaimer.show()
            binding.sosRechargeConfirmationDisclaimer.text = getString(R.string.recharge_sos_confirmation_disclaimer, previousRecharges)
            viewModel.setPreviousRecharges(previousRecharges)
        }
        if (intent.hasExtra(AMOUNT_EXTRA_KEY)) {
            // The observer and the click listener are attached only when an amount is present.
            // Without one, the confirm button does nothing and no state is observed.
            intent.getParcelableExtra<RechargeDetail>(AMOUNT_EXTRA_KEY)?.let { rechargeSosValue ->
                observeViewModel()
                viewModel.setRechargeAmount(rechargeSosValue)
                binding.amountText.text = rechargeSosValue.price.formatted
                binding.confirmButton.setOnClickListener {
                    // Each tap starts a purchase with the same amount.
                    viewModel.purchaseRecharge(rechargeSosValue)
                }

            }
        }
    }


    /**
     * Holds the block between onCreate and session load; null until loadSelectedMobileService
     * runs.
     */
    private var onMobileService: ((UserSession, MobileService) -> Unit)? = null

    /**
     * Runs the block with the session's service once the session loads, when it is a mobile line.
     */
    private fun loadSelectedMobileService(block: (UserSession, MobileService) -> Unit) {
        onMobileService = block
    }

    /**
     * Sessions whose service is not a MobileService skip the block, so the amount is never set up.
     */
    override fun onSessionLoaded(session: UserSession) {
        super.onSessionLoaded(session)
        (session.service as? MobileService)?.let { onMobileService?.invoke(session, it) }
    }

    /**
     * An expected error answer is shown as the business error of its code.
     */
    private fun handleErrorResponse(errorResponse: RechargeState.ErrorResponse) {
        handleError(ErrorResult(BusinessError(errorResponse.code, errorResponse.message)))
    }

    private fun observeViewModel() {
        // Bound to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.rechargeState().observe(this, Observer { onRechargeState(it) })
    }

    private fun onRechargeState(rechargeState: RechargeState) {
        when (rechargeState) {
            is RechargeState.Loading -> showProgressBar()
            is RechargeState.Success<*> -> {
                hideProgressBar()
                // The success result is cast to RechargeSOSResponse, and the cast throws for any
                // other type.
                showSuccess(rechargeState.result as RechargeSOSResponse, rechargeState.actualBalance)
            }
            is RechargeState.Failure<*> -> {
                hideProgressBar()
                handleError(ErrorResult(rechargeState.error))
            }
            is RechargeState.ErrorResponse -> {
                hideProgressBar()
                // Unexpected errors open the generic error screen and close this one. Expected
                // errors go through handleError, which keeps this activity open.
                if (!rechargeState.isExpectedError) {
                    startErrorActivity(rechargeState.code, messageCode = rechargeState.message ?: "mensaje no disponible", finish = true)
                } else {
                    handleErrorResponse(rechargeState)
                }
            }
        }
    }

    private fun handleError(errorResult: ErrorResult) {
        // Codes 101 and 2001 get SOS-specific title, subtitle and description. For example, 2001
        // fills its description from errorParams.value, while 101 uses the view model's
        // errorDescriptionArg. Any other code opens the error screen without custom texts.
        when (errorResult.error.code) {
            101 -> {
                // For 101 and 2001, null params means no error screen is opened at all.
                errorResult.error.params?.let {
                    startErrorActivity(
                        code = errorResult.error.code,
                        title = getString(R.string.recharge_sos_business_error_title),
                        subtitle = getString(R.string.recharge_sos_error_subtitle),
                        description = getString(R.string.recharge_sos_error_description_101, viewModel.errorDescriptionArg()),
                        httpCode = 209,
                        messageCode = errorResult.error.message ?: "mensaje no disponible",
                        finish = false
                    )
                }
            }
            2001 -> {
                errorResult.error.params?.let {
                    startErrorActivity(
                        code = errorResult.error.code,
                        title = getString(R.string.recharge_sos_business_error_title),
                        subtitle = getString(R.string.recharge_sos_error_subtitle),
                        description = getString(R.string.recharge_sos_error_description_post_2001, errorResult.errorParams.value),
                        httpCode = 209,
                        messageCode = errorResult.error.message ?: "mensaje no disponible",
                        finish = false
                    )
                }
            }
            else -> {
                startErrorActivity(
                    code = errorResult.error.code,
                    httpCode = 209,
                    messageCode = errorResult.error.message ?: "mensaje no disponible",
                    finish = false
                )
            }
        }
    }

    /**
     * Null title, subtitle or description are left out of the intent. The code, message and
     * httpCode are always added. With finish set, this activity closes after starting the error
     * screen.
     */
    private fun startErrorActivity(code: Int, title: String? = null, subtitle: String? = null, description: String? = null, httpCode: Int? = 209, messageCode: String, finish: Boolean) {
        val errorIntent = Intent(this, RechargeSosErrorActivity::class.java)
        title?.let { errorIntent.putExtra("ar.com.zalvafen.galnorix.view.sos.error.title", title) }
        subtitle?.let { errorIntent.putExtra("ar.com.zalvafen.galnorix.view.sos.error.subtitle", subtitle) }
        description?.let { errorIntent.putExtra("ar.com.zalvafen.galnorix.view.sos.error.description", description) }
        errorIntent.putExtra("ar.com.zalvafen.galnorix.view.sos.error_code", code)
        errorIntent.putExtra("ar.com.zalvafen.galnorix.view.sos.error_message_code", messageCode)
        errorIntent.putExtra("ar.com.zalvafen.galnorix.view.sos.http_code", httpCode)
        startActivity(errorIntent)
        if (finish) {
            finish()
        }
    }

    private fun showSuccess(response: RechargeSOSResponse, actualBalance: String) {
        // The recharge value may be null when the response has no recharge.
        viewModel.logRechargeSuccess(actualBalance, response.recharge?.value)
        // Returns to the main screen with the SOS success snackbar type and the response attached,
        // then closes this screen.
        val intent = MainActivity.buildIntent(this, true, SnackBarType.SOS_SUCCESS, true)
        intent.putExtra(
            "ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.due",
            response
        )
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Both keys are private, so createIntent is the only shown way to set these extras.
         */
        private val AMOUNT_EXTRA_KEY = RechargeSOSPurchaseActivity::class.simpleName + ".sosAmount"
        private val PREVIOUS_RECHARGES_KEY = "${RechargeSOSPurchaseActivity::class.java.canonicalName}.previousRecharges"

        fun createIntent(context: Context, amount: RechargeDetail, previousRecharges: String): Intent {
            val intent = Intent(context, RechargeSOSPurchaseActivity::class.java)
                .apply {
                    putExtra(AMOUNT_EXTRA_KEY, amount)
                    putExtra(PREVIOUS_RECHARGES_KEY, previousRecharges)
                }
            return intent
        }
    }


}
