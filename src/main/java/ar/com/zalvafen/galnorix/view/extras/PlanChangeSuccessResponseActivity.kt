/*
 * Success screen shown after a plan change request. It reads the changed plan passed in by the
 * confirmation screen, shows a description with its title, and reports purchase and plan-change
 * analytics. onCreate inflates the layout before bindChangedPlanResult, which also records the
 * screen view and wires the OK button. Pressing OK tracks the click, opens the main screen and
 * finishes this one.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.os.Bundle
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import app.core.common.lib.analytics.PlanAnalytics
import app.core.common.lib.databinding.ActivityPlanChangeSuccessResponseBinding
import app.core.common.lib.extensions.parseHtml

class PlanChangeSuccessResponseActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityPlanChangeSuccessResponseBinding

    private fun navigateToDashboard() {
        startActivity(
            MainActivity.buildIntent(
                this
            )
        )
        // Finishing after starting the main screen removes this screen from the back stack.
        finish()
    }

    /**
     * Display the result of the plan change request
     */
    private fun bindChangedPlanResult() {
        // With no extra, or a null plan in it, no description or plan analytics are produced; the
        // screen view and the OK button below still run.
        if (intent.hasExtra(PARAM_IN_CHANGED_PLAN_DESCRIPTION)) {
            val planAvailableDetail = intent.getParcelableExtra<PlanAvailableDetail>(
                PARAM_IN_CHANGED_PLAN_DESCRIPTION
            )

            // The template is filled with the plan title and then rendered as HTML.
            planAvailableDetail?.let { selectedPlan ->
                binding.descriptionOneTextView.text = String.format(
                    getString(R.string.alsalor_request_change_result_ok_description_one),
                    selectedPlan.title
                ).parseHtml()

                // value is the base cost as a Double, or null when the plan has no cost; both
                // analytics calls derive the same investment distribution from isBlack and
                // isBestDeal.
                getAppComponent().analytics().trackPurchase(
                    category = SUB_SECTION,
                    label = LABEL,
                    productCategory = "planes",
                    value = selectedPlan.cost.cost?.value?.toDouble(),
                    investDistribution = PlanAnalytics.getInvestDistribution(
                        selectedPlan.isBlack,
                        selectedPlan.isBestDeal
                    ),
                    planId = selectedPlan.planCode,
                    planName = selectedPlan.title,
                    currencyCode = "ARS",
                    title = getString(R.string.alsalor_request_change_result_ok_title),
                    subSection = SUB_SECTION,
                    screenType = "overlay"
                )

                // Reports the same plan again in plan-change terms, with planCode as
                // codeAccumulator and the base cost as valueDocument.
                getAppComponent().analytics().trackPlanChange(
                    title = getString(R.string.alsalor_request_change_result_ok_title),
                    typeActivate = PlanAnalytics.getInvestDistribution(
                        selectedPlan.isBlack,
                        selectedPlan.isBestDeal
                    ),
                    planDescription = selectedPlan.title,
                    codeAccumulator = selectedPlan.planCode,
                    valueDocument = selectedPlan.cost.cost?.value?.toDouble(),
                    certDocument = "planes",
                    label = SUB_SECTION,
                    subSection = "overlay"
                )
            }
        }

        // The screen view is tracked whether or not the plan extra was found.
        getAppComponent().analytics().trackScreenView(
            title = getString(R.string.alsalor_request_change_result_ok_title),
            category = "overlay",
            subSection = SUB_SECTION
        )

        binding.okButton.setOnClickListener {
            getAppComponent().analytics().trackEvent(
                title = getString(R.string.alsalor_plan_detail_title),
                category = "overlay",
                name = getString(R.string.alsalor_request_change_result_ok_telephone_ok_button),
                action = "click",
                subSection = SUB_SECTION
            )
            navigateToDashboard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanChangeSuccessResponseBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )

        // binding must be inflated first because bindChangedPlanResult writes to its views.
        bindChangedPlanResult()
    }

    companion object {
        /**
         * Public key shared with the confirmation screen, which puts the selected plan under it.
         */
        const val PARAM_IN_CHANGED_PLAN_DESCRIPTION =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.changedPlanDescription"
        private const val SUB_SECTION = "cambio de plan"
        private const val LABEL = "galnorix monetaria"
    }
}
