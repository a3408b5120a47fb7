/*
 * Shows a confirmation screen for moving a mobile line to a plan handed over in the launch Intent,
 * then submits the change and opens a success or error screen. newIntent stores the current plan
 * name and the plan detail as extras. Once the session yields a MobileService, the view model
 * receives that service, and onPostLoginReady reads the extras, fills the texts, wires both
 * buttons and observes the plan change state. The view model, which holds the line number and the
 * chosen plan, is the state shared by every step.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import analytics.AnalyticsTracker
import api.UpsellingApi
import app.core.common.lib.extensions.normalized
import app.model.MobileService
import app.model.PostLogin
import app.viewmodel.ErrorResponse

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanCaplanRequestChange
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.view.DarkBaseActivity

import common.ApiErrorState
import common.EmptyState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import databinding.ActivityUpsellingCaplanConfirmationBinding

import repository.UpsellingRepository

import session.SessionInfo

import al.fromHtml

import viewmodel.UpsellingCaplanViewModel

class AlsalorCaplanConfirmationActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityUpsellingCaplanConfirmationBinding

    /**
     * Built lazily, so the factory, which reads a string resource, runs only on first use in
     * onCreate, after the activity has a context.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory({
            UpsellingCaplanViewModel(
                UpsellingRepository(UpsellingApi()),
                AnalyticsTracker(getString(R.string.alsalor_request_change_title))
            )
        })).get(UpsellingCaplanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates into the base layout's content container with attachToParent set, so this
        // screen sits inside the dark base chrome instead of replacing it.
        binding = ActivityUpsellingCaplanConfirmationBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        viewModel.onScreenCreated()

        setupToolbar()
    }

    /**
     * Sessions whose service is not a MobileService are ignored, leaving the screen unfilled and
     * the buttons unwired; the service is set on the view model before the extras are read.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        (currentSession.service as? MobileService)?.let { mobileService ->
            viewModel.setMobileService(mobileService)
            onPostLoginReady(currentSession.postLogin)
        }
    }

    private fun onPostLoginReady(postLogin: PostLogin) = with(binding) {
        intent.run {
            // Both extras must be present; if either is missing, no plan is given to the view
            // model and the description stays at its layout default.
            if (
                hasExtra(EXTRA_PLAN_AVAILABLE) &&
                hasExtra(EXTRA_CURRENT_PLAN_NAME)
            ) {
                viewModel.setPlanAvailable(getParcelableExtra(EXTRA_PLAN_AVAILABLE))
                val currentPlanName = getStringExtra(EXTRA_CURRENT_PLAN_NAME)

                // The title is only replaced when the normalized current plan name equals
                // "prepago"; any other name keeps the layout's title.
                if (currentPlanName?.normalized() == "prepago") {
                    textViewTitle.text = getString(R.string.alsalor_request_change_title)
                }

                // Fills the description with the current plan name, the new plan title and the
                // tax-inclusive charge, and logs the confirmation view only when a plan is
                // available.
                viewModel.planAvailable()?.let {
                    // The description resource holds HTML markup
                    textViewDescription.text = getString(
                        R.string.alsalor_request_change_description_one,
                        currentPlanName,
                        it.title,
                        it.price.planCharge.totalWithTaxAmount.formatted
                    ).fromHtml()
                    viewModel.trackConfirmationShown()
                }
            }

            buttonCancel.setOnClickListener { view ->
                viewModel.trackButtonClick(getString(R.string.alsalor_request_change_button_cancel))
                finish()
            }

            // Sends a request only when the view model holds a plan; the line number goes both as
            // the call argument and inside the body, with the customer's name, surname and the
            // plan code.
            buttonOk.setOnClickListener { view ->
                viewModel.trackButtonClick(getString(R.string.alsalor_request_change_button_ok))
                viewModel.planAvailable()?.let {
                    viewModel.requestPlanChange(
                        viewModel.lineNumber().value,
                        PlanCaplanRequestChange(
                            postLogin.customer.name,
                            postLogin.customer.surname,
                            viewModel.lineNumber().value,
                            it.planCode
                        )
                    )
                }
            }

            viewModel.planChangeState().observe(this@AlsalorCaplanConfirmationActivity) { state ->
                when (state) {
                    is LoadingState -> showProgressBar()

                    is SuccessState -> {
                        // The response message is passed as currentPlanName, which is only used
                        // for tracking, and the response code is forwarded to the success screen.
                        navigateToSuccess(
                            currentPlanName = (state.data as PlanChangeResponse).message,
                            code = (state.data as PlanChangeResponse).code
                        )
                        hideProgressBar()
                    }

                    is EmptyState -> {
                        // With no response body the defaults apply, so tracking gets "" and the
                        // success screen gets code 0.
                        navigateToSuccess()
                        hideProgressBar()
                    }

                    is ApiErrorState -> {
                        hideProgressBar()
                        showBusinessError(BusinessError(state.code, state.message))
                    }

                    is ErrorState -> {
                        hideProgressBar()
                        // The exception message may be null; showError is given to handleError as
                        // the lambda.
                        handleError(ErrorResponse<Any>(errorMessage = state.exception?.message)) {
                            showError()
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Opens the error screen with the API code and message, then finishes so back does not return
     * here.
     */
    private fun showBusinessError(
        businessError: BusinessError
    ) {
        startActivity(
            AlsalorCaplanErrorActivity.createIntent(
                this,
                businessError.code,
                businessError.message
            )
        )
        finish()
    }

    fun navigateToSuccess(
        currentPlanName: String = "",
        code: Int = 0
    ) {
        viewModel.run {
            planAvailable()?.let {
                trackPlanChangeSuccess(it, currentPlanName)
                startActivity(
                    AlsalorCaplanSuccessActivity.createIntent(
                        this@AlsalorCaplanConfirmationActivity,
                        it,
                        code
                    )
                )
            }
            // Runs even when no plan is available, so the screen closes without opening the
            // success screen.
            finish()
        }
    }

    companion object {
        /**
         * The same key strings are used to write the extras in newIntent and to read them in
         * onPostLoginReady.
         */
        private const val EXTRA_PLAN_AVAILABLE =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.PlanAvailable"
        private const val EXTRA_CURRENT_PLAN_NAME =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.currentPlanName"

        fun newIntent(
            context: Context,
            currentPlanName: String,
            planAvailable: PlanCaplanAvailableDetail
        ): Intent {
            val intent = Intent(context, AlsalorCaplanConfirmationActivity::class.java)
            intent.putExtra(EXTRA_CURRENT_PLAN_NAME, currentPlanName)
            // Read back with getParcelableExtra when the session becomes ready.
            intent.putExtra(EXTRA_PLAN_AVAILABLE, planAvailable)
            return intent
        }
    }
}
