/*
 * Confirmation screen for a plan change: it reads the chosen plan and the current plan name from
 * the launching intent, shows a description with the plan's price, and sends the change request
 * when the user confirms. The view model is built through the shared supplier and holds the
 * selected plan and mobile service from session setup until the confirm click. onCreate inflates
 * the layout, then onSessionChanged stores the line service and calls setupView, which wires the
 * buttons and observes planChangeResult. Each result state routes onward: success and failure open
 * the success screen, errors open the error screen, and each hand-off finishes this activity.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import app.model.PostLogin
import ar.com.zalvafen.galnorix.viewmodel.extras.AlsalorPlanViewModel
import app.core.common.lib.analytics.PlanAnalytics
import app.core.common.lib.databinding.ActivityPlanChangeRequestConfirmationBinding
import app.core.common.lib.extensions.normalized
import app.core.common.lib.extensions.parseHtml
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import app.core.common.base.model.line.LineService
import app.viewmodel.ErrorResponse
import session.SessionInfo
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class PlanChangeRequestConfirmationActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityPlanChangeRequestConfirmationBinding

    /**
     * Maps the error code into the error screen's two arguments. An Int code passes through with
     * no string, so 404 gives (404, null). A String code gives 999 plus that string. Any other
     * type gives (999, null).
     */
    private fun openErrorResponse(errorState: ErrorState<*>) {
        startActivity(
            PlanChangeErrorResponseActivity.createIntent(
                this,
                (errorState.code as? Int) ?: 999,
                errorState.code as? String
            )
        )
        // Finishing removes this screen, so going back from the error screen does not return to
        // the confirmation.
        finish()
    }

    /**
     * AlsalorPlanViewModelSupplier.instance is a non-null val, so the factory branch is the one
     * taken; the default-provider branch would need the view model to have a no-argument
     * constructor.
     */
    private val alsaLorPlanViewModel: AlsalorPlanViewModel by lazy {
        val factory = AlsalorPlanViewModelSupplier.instance
        if (factory == null) {
            ViewModelProvider(this).get(AlsalorPlanViewModel::class.java)
        } else {
            ViewModelProvider(this, ViewModelFactory(factory))
                .get(AlsalorPlanViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates into the base layout's content container with attachToParent set to true;
        // binding must be set here before setupView touches any view.
        binding = ActivityPlanChangeRequestConfirmationBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )

        // The screen view is tracked once per creation, under the shared sub-section label.
        getAppComponent().analytics().trackScreenView(
            title = getString(R.string.alsalor_request_change_title),
            category = "detailed page",
            subSection = SUB_SECTION
        )

    }

    /**
     * Runs only once a logged customer is available; the selected mobile service must be set
     * before confirmPlanChange reads its line number and market.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        (currentSession.service as? LineService)?.let { mobileService ->
            alsaLorPlanViewModel.selectedMobileService = mobileService
            // setupView is reached only when the session's service is a LineService; otherwise no
            // plan is read and no buttons are wired.
            setupView(currentSession.postLogin)
        }
    }

    /**
     * Prefers the first cost step's discounted price. A null or empty step list falls back to the
     * base cost, and a missing base cost gives an empty string. For example, steps [A, B] give A's
     * costWithDiscount, while an empty list uses cost.cost.
     */
    fun getPlanPriceText(planAvailable: PlanAvailableDetail): String {
        planAvailable.costSteps?.let { costSteps ->
            if (costSteps.isNotEmpty()) {
                return costSteps.first().costWithDiscount.formatted
            }
        }
        return planAvailable.cost.cost?.formatted.orEmpty()
    }

    private fun setupView(loggedCustomer: PostLogin) {
        // Both extras must be present. If either is missing, the selected plan stays unset, the
        // description keeps its layout text and a confirm click sends nothing, but the buttons and
        // the observer are still wired.
        if (intent.hasExtra(PARAM_IN_SELECTED_PLAN_DETAIL) &&
            intent.hasExtra(PARAM_IN_CURRENT_PLAN_NAME)
        ) {
            alsaLorPlanViewModel.selectedPlan =
                intent.getParcelableExtra(PARAM_IN_SELECTED_PLAN_DETAIL)
            val currentPlanName = intent.getStringExtra(PARAM_IN_CURRENT_PLAN_NAME)

            // The title is replaced only when the normalized current plan name equals PREPAID; a
            // null name keeps the layout's title.
            if (currentPlanName != null && currentPlanName.normalized() == PREPAID) {
                binding.changePlanTitleTextView.text =
                    getString(R.string.alsalor_request_change_title)
            }

            val selectedPlan = alsaLorPlanViewModel.selectedPlan
            selectedPlan?.let {
                // Fills the template with the current plan name, the new plan's title and the
                // price from getPlanPriceText, then renders the result as HTML.
                binding.descriptionOneTextView.text = getString(
                    R.string.alsalor_request_change_description_one,
                    currentPlanName, selectedPlan.title, getPlanPriceText(it)
                ).parseHtml()

                // arsInvest is the plain base cost value, which may be null, not the discounted
                // step price shown to the user.
                getAppComponent().analytics().trackPlanDetail(
                    title = getString(R.string.alsalor_request_change_title),
                    planId = it.planCode,
                    planName = it.title,
                    arsInvest = it.cost.cost?.value,
                    investDistribution = PlanAnalytics.getInvestDistribution(
                        it.isBlack,
                        it.isBestDeal
                    ),
                    subSection = SUB_SECTION
                )
            }
        }

        // Cancel tracks the click and closes the screen without sending any request.
        binding.cancelButton.setOnClickListener {
            getAppComponent().analytics().trackEvent(
                title = getString(R.string.alsalor_request_change_title),
                category = "overlay",
                name = getString(R.string.alsalor_request_change_button_cancel),
                action = "click",
                subSection = SUB_SECTION
            )
            finish()
        }

        binding.confirmButton.setOnClickListener {
            confirmPlanChange(loggedCustomer)
        }

        // The observer is tied to this activity's lifecycle and maps each Resource state to a UI
        // action.
        alsaLorPlanViewModel.planChangeResult.observe(
            this,
            Observer<Resource<*>> { resource ->
                when (resource) {
                    is LoadingState<*> -> showProgressBar()
                    is SuccessState<*> -> {
                        openSuccessResponse()
                        hideProgressBar()
                    }
                    is FailureState<*> -> {
                        // A failed response is also shown as a completed request
                        openSuccessResponse()
                        hideProgressBar()
                    }
                    is IdleState -> {
                        // An idle result hides the progress bar and shows a generic error instead
                        // of navigating away.
                        hideProgressBar()
                        showError()
                    }
                    is ErrorState<*> -> {
                        hideProgressBar()
                        // handleError gets the same code mapping that openErrorResponse uses, and
                        // openErrorResponse is passed to it as the lambda.
                        handleError(ErrorResponse<Any>((resource.code as? Int) ?: 999, resource.code as? String)) {
                            openErrorResponse(
                                resource
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * The confirm click is tracked first, so it is recorded even when no plan is selected and
     * nothing is sent.
     */
    private fun confirmPlanChange(loggedCustomer: PostLogin) {
        getAppComponent().analytics().trackEvent(
            title = getString(R.string.alsalor_request_change_title),
            category = "overlay",
            name = getString(R.string.alsalor_request_change_button_ok),
            action = "click",
            subSection = SUB_SECTION
        )

        val selectedPlan = alsaLorPlanViewModel.selectedPlan

        selectedPlan?.let {
            // The plan code is passed twice, once as a direct argument and once as selectedPlan in
            // the body. The service id and market come from the session's line service, while the
            // body's lineNumber comes from the logged customer's serviceLogged.
            alsaLorPlanViewModel.postPlanChangeRequest(
                it.planCode,
                alsaLorPlanViewModel.selectedMobileService.serviceId,
                alsaLorPlanViewModel.selectedMobileService.market,
                PlanRequestChange(
                    name = loggedCustomer.customer.name,
                    surname = loggedCustomer.customer.surname,
                    lineNumber = loggedCustomer.serviceLogged.serviceId,
                    selectedPlan = it.planCode
                )
            )
        }
    }

    private fun openSuccessResponse() {
        val intent = Intent(
            this,
            PlanChangeSuccessResponseActivity::class.java
        )
        // Passes the selected plan parcel to the success screen, which reads it under this key for
        // its description and analytics; a null plan makes that screen skip those parts.
        intent.putExtra(
            PlanChangeSuccessResponseActivity.PARAM_IN_CHANGED_PLAN_DESCRIPTION,
            alsaLorPlanViewModel.selectedPlan
        )
        startActivity(intent)
        // Finishing here keeps the back button from returning to the confirmation after success.
        finish()
    }

    companion object {
        /**
         * Intent keys for the selected plan detail and the current plan name; setupView acts only
         * when both are present.
         */
        private const val PARAM_IN_SELECTED_PLAN_DETAIL =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.PlanAvailable"
        private const val PARAM_IN_CURRENT_PLAN_NAME =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.currentPlanName"
        /**
         * Shared sub-section label sent with every analytics call on this screen.
         */
        private const val SUB_SECTION = "cambio de plan"
        private const val PREPAID = "prepago"
    }
}
