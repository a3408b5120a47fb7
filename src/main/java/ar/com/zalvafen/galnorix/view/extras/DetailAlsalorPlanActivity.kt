/*
 * Shows the detail of a suggested plan and lets the user go on to request a change to it. The
 * launcher packs the current plan name and suggested plan code into extras. Once the session
 * resolves to a mobile line, observePlanDetail subscribes to the view model's LiveData and then
 * asks it to fetch the detail. Each state emitted drives the loader, an error screen or
 * bindPlanDetail. bindPlanDetail fills the views, wires the upgrade and terms buttons, and reports
 * analytics events.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity
import ar.com.zalvafen.galnorix.viewmodel.extras.DetailAlsaLorPlanViewModel

import ar.com.zalvafen.galnorix.repository.plan.PlanRepository
import app.core.base.common.databinding.ActivityDetailUpsellingPlanBinding
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.core.common.base.model.line.LineService
import app.core.base.common.ui.plan.adapter.PlanFeaturesAdapter
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import app.session.UserSession
import extensions.hide
import extensions.show

class DetailAlsalorPlanActivity : LightBaseActivity() {

    companion object DetailAlsalorPlanLauncher {
        /**
         * Both values travel under extras keys that carry the ExtrasPurchaseActivity prefix, and
         * the rest of this class reads them back under those same keys. The suggested code is
         * non-null here, so an intent built this way always has the extra that starts the fetch.
         */
        fun createIntent(context: Context, currentPlanName: String? = null, suggestedPlanCode: String):
                Intent {
            val intent = Intent(context, DetailAlsalorPlanActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.currentPlanName", currentPlanName)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode", suggestedPlanCode)
            return intent
        }

    }

    private lateinit var binding: ActivityDetailUpsellingPlanBinding

    /**
     * Built lazily on first use, which is the first observe call, with a factory that wires
     * repository and service by hand. ViewModelProvider keeps the instance across configuration
     * changes.
     */
    private val detailAlsaLorPlanViewModel: DetailAlsaLorPlanViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            DetailAlsaLorPlanViewModel(PlanRepository(PlanService()))
        }).get(DetailAlsaLorPlanViewModel::class.java)
    }

    /**
     * The loader lives in the binding set up in onCreate. A call before that throws because the
     * lateinit property is not yet initialized.
     */
    override fun hideProgressBar() {
        binding.alsalorDetailLoader.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached into the base activity's content container rather than set as the
        // content view, so the base toolbar and frame stay in place.
        binding = ActivityDetailUpsellingPlanBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        val screenTitle = getString(R.string.alsalor_plan_detail_title)
        setToolbarTitle(screenTitle)

        getAnalytics().getTracker().trackNavigationState(
            getString(R.string.alsalor_plan_detail_title),
            "detailed page",
            "cambio de plan"
        )
    }

    /**
     * The detail is loaded only once the session's chosen service is a mobile line.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.service as? LineService)?.let { this.observePlanDetail(it) }
    }

    private fun observePlanDetail(selectedMobileService: LineService) {

        with(binding.headerContainer) {
            headerTitleTextView.text = getString(R.string.alsalor_plan_detail_title)
        }

        // IdleState is handled like FailureState, so an idle emission shows the generic error
        // rather than leaving the loader up.
        detailAlsaLorPlanViewModel.getPlanAvailableDetailLiveData().observe(this,
            Observer { resource ->
                when (resource) {
                    is LoadingState -> showProgressBar()
                    is SuccessState -> {
                        hideProgressBar()
                        bindPlanDetail(resource.data)
                    }
                    is IdleState, is FailureState -> {
                        hideProgressBar()
                        showGenericError()
                    }
                    is ErrorState -> {
                        hideProgressBar()
                        showErrorScreen()
                    }
                }
            })
        // The fetch runs only after the observer is registered, and only when the suggested-code
        // extra exists. A null stored value is sent as an empty code.
        if(intent.hasExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode")) detailAlsaLorPlanViewModel.fetchPlanAvailableDetail(selectedMobileService.serviceId,intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode")?:"")
    }

    override fun showProgressBar() {
        binding.alsalorDetailLoader.show()
    }

    private fun bindPlanDetail(detail: PlanAvailableDetail) {
        // This runs on every SuccessState, so a repeated success rebuilds the layout manager and
        // adapter instead of updating them.
        binding.detailsRecycleView.layoutManager = LinearLayoutManager(this)
        binding.detailsRecycleView.adapter = PlanFeaturesAdapter(detail.features, this)
        binding.titleDetailPlanTextView.text = detail.title


        // Only the first cost step is shown. With a null or empty list, both format calls below
        // receive null arguments.
        val costAndDuration = detail.costSteps?.firstOrNull()

        binding.alsalorPlanCostWithDiscountTextView.text = HtmlFormatter.fromHtml(
            getString(
                R.string.alsalor_plan_detail_cost_description,
                costAndDuration?.costWithDiscount?.formatted,
                costAndDuration?.duration
            )
        )



        binding.alsalorPlanCostTextView.text = HtmlFormatter.fromHtml(getString(R.string.alsalor_plan_detail_cost_description_without_discount, costAndDuration?.cost?.formatted))

        // These views are revealed only here, so they stay hidden until a detail arrives.
        binding.planDetailTypeCard.show()
        binding.termsAndConditionsCard.show()
        binding.upSellSelectedPlanButton.show()

        binding.upSellSelectedPlanButton.setOnClickListener {
            // Falls back to an empty name when the extra is absent or holds null, so the next
            // screen always gets a non-null string.
            val currentPlanName = if(intent.hasExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.currentPlanName")){
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.currentPlanName")?:""
            } else {
                ""
            }
            val planChangeIntent = Intent(this, PlanChangeRequestConfirmationActivity::class.java).apply {
                // The whole detail object goes into the intent, which the putExtra overload
                // requires to be Parcelable or Serializable.
                putExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.PlanAvailable", detail)
                putExtra("ar.com.zalvafen.galnorix.view.extras.PlanChangeRequestFormActivity.currentPlanName", currentPlanName)
            }
            getAnalytics().getTracker().trackClickEvent(
                getString(R.string.alsalor_plan_detail_title),
                "detailed page",
                getString(R.string.alsalor_detail_plan_upgrade_button_label),
                "click",
                "cambio de plan"
            )
            startActivity(planChangeIntent)
        }

        binding.termsAndConditionsCard.setOnClickListener {
            getAnalytics().getTracker().trackClickEvent(
                getString(R.string.alsalor_plan_detail_title),
                "detailed page",
                getString(R.string.global_terms_conditions),
                "click",
                "cambio de plan"
            )
            // The plan code is read again from the launching intent, not from the loaded detail.
            startActivity(
                PlanTermsActivity.createIntent(
                    this,
                    intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.suggestedPlanCode")
                )
            )
        }

        // The selection event is sent only when the plan's base cost value is non-null. This uses
        // detail.cost, not the cost step displayed above.
        detail.cost.cost?.value?.let {
            getAnalytics().getTracker().trackUpgradePlanSelection(
                detail.planCode,
                detail.title,
                detail.isBlack,
                detail.isBestDeal,
                it.toDouble(),
                getString(R.string.alsalor_plan_detail_title),
                "cambio de plan",
                "detailed page"
            )
        }
    }

}
