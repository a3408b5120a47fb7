package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import analytics.ScreenTracker

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanCaplanRequestChange
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.view.DarkBaseActivity

import core.BusinessFailure
import core.Failure
import core.Loading
import core.NoContent
import core.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import databinding.ActivityUpsellingCaplanConfirmationBinding

import remote.PlanDataSource

import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository

import session.PostLogin

import utils.fromHtml
import utils.normalized

import viewmodel.UpsellingCaplanViewModel

class AlsalorCaplanConfirmationActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityUpsellingCaplanConfirmationBinding

    /**
     * The view model is created lazily because getString needs the activity's context. The factory
     * lambda only runs when the provider has no existing instance, so it survives configuration
     * changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory({
            UpsellingCaplanViewModel(
                PlanRepository(PlanDataSource()),
                ScreenTracker(getString(R.string.alsalor_request_change_title))
            )
        })).get(UpsellingCaplanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpsellingCaplanConfirmationBinding.inflate(layoutInflater, baseBinding().content, true)

        viewModel.onScreenCreated()

        setupToolbar()
        // The view model gets the mobile service before the listeners and the observer are
        // attached in onPostLoginReady.
        onPostLogin { postLogin, mobileService ->
            viewModel.setMobileService(mobileService)
            onPostLoginReady(postLogin)
        }
    }

    private fun onPostLoginReady(postLogin: PostLogin) = with(binding) {
        intent.run {
            // Both extras are required. If either is missing, no plan is set, so the description
            // is never filled and the OK button sends nothing because planAvailable() stays null.
            if (
                hasExtra(EXTRA_PLAN_AVAILABLE) &&
                hasExtra(EXTRA_CURRENT_PLAN_NAME)
            ) {
                viewModel.setPlanAvailable(getParcelableExtra(EXTRA_PLAN_AVAILABLE))
                val currentPlanName = getStringExtra(EXTRA_CURRENT_PLAN_NAME)

                // Only a current plan name that normalizes to "prepago" replaces the title; any
                // other name keeps the layout's default title.
                if (currentPlanName?.normalized() == "prepago") {
                    textViewTitle.text = getString(R.string.alsalor_request_change_title)
                }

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

            buttonOk.setOnClickListener { view ->
                viewModel.trackButtonClick(getString(R.string.alsalor_request_change_button_ok))
                viewModel.planAvailable()?.let {
                    // The same line number goes both as the request target and inside the request
                    // body.
                    viewModel.requestPlanChange(
                        viewModel.lineNumber().value,
                        PlanCaplanRequestChange(
                            postLogin.user().name,
                            postLogin.user().surname,
                            viewModel.lineNumber().value,
                            it.planCode
                        )
                    )
                }
            }

            // The observer is tied to this activity's lifecycle, so states are delivered only
            // while it is started and the observer is removed on destroy.
            viewModel.planChangeState().observe(this@AlsalorCaplanConfirmationActivity) { state ->
                when (state) {
                    is Loading -> showProgressBar()

                    is Success -> {
                        navigateToSuccess(
                            currentPlanName = state.message(),
                            code = (state.data() as PlanChangeResponse).code
                        )
                        hideProgressBar()
                    }

                    is NoContent -> {
                        navigateToSuccess()
                        hideProgressBar()
                    }

                    is BusinessFailure -> {
                        hideProgressBar()
                        showBusinessError(state.error())
                    }

                    is Failure -> {
                        hideProgressBar()
                        handleFailure(state) {
                            showFailure(state)
                        }
                    }
                }
            }
        }
    }

    private fun showBusinessError(
        businessError: BusinessError
    ) {
        startActivity(
            AlsalorCaplanErrorActivity.newIntent(
                this,
                businessError.code,
                businessError.message
            )
        )
        // The error screen replaces this one, so back navigation does not return to the
        // confirmation.
        finish()
    }

    /**
     * NoContent calls this with the defaults, so tracking receives an empty plan name and the
     * success screen receives code 0.
     */
    fun navigateToSuccess(
        currentPlanName: String = "",
        code: Int = 0
    ) {
        viewModel.run {
            planAvailable()?.let {
                trackPlanChangeSuccess(it, currentPlanName)
                startActivity(
                    AlsalorCaplanSuccessActivity.newIntent(
                        this@AlsalorCaplanConfirmationActivity,
                        it,
                        code
                    )
                )
            }
            // finish() runs even when no plan is available, so this screen closes on every success
            // path, with or without opening the success screen.
            finish()
        }
    }

    companion object {
        /**
         * These keys are private and paired with newIntent, so only intents built there carry the
         * extras this screen reads.
         */
        private const val EXTRA_PLAN_AVAILABLE =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.PlanAvailable"
        private const val EXTRA_CURRENT_PLAN_NAME =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.currentPlanName"

        /**
         * Pass the name of the line's current plan. A value of "prepago" switches the title, and
         * the name is also formatted into the description.
         */
        fun newIntent(
            context: Context,
            currentPlanName: String,
            planAvailable: PlanCaplanAvailableDetail
        ): Intent {
            val intent = Intent(context, AlsalorCaplanConfirmationActivity::class.java)
            intent.putExtra(EXTRA_CURRENT_PLAN_NAME, currentPlanName)
            intent.putExtra(EXTRA_PLAN_AVAILABLE, planAvailable)
            return intent
        }
    }
}
