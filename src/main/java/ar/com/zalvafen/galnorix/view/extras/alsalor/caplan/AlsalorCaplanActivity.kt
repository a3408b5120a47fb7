/*
 * Shows a mobile subscriber the plans they can move to, their current plan as a collapsible card,
 * and a status banner. When a session arrives, a mobile service passes through a remote config
 * check; then the list and observers are wired and the view model is asked to load plans and
 * status. LiveData results from the view model decide which views appear. The view model holds the
 * session, plan list and current plan that the callbacks share. Tapping a plan opens the detail
 * screen with the current plan's title.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsTracker

import api.UpsellingApi

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanProductPrice
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.adapters.AlsalorCaplanListAdapter

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.remoteconfig.RemoteConfigFlag
import app.session.UserSession
import app.viewmodel.ErrorResponse

import common.ApiErrorState
import common.ErrorState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import databinding.ActivityUpsellingCaplanBinding

import extensions.gone
import extensions.visible

import app.core.common.base.ui.components.FeatureView as PlanFeatureView
import formatting.toPlainText
import kotlinx.coroutines.launch

import repository.UpsellingRepository

import services.MobileService

import viewmodel.UpsellingCaplanViewModel

class AlsalorCaplanActivity : LightBaseActivity() {

    /**
     * Built lazily, so the repository and tracker are only created on first access; the tracker
     * receives the localized plan title string.
     */
    override val viewModel: UpsellingCaplanViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            UpsellingCaplanViewModel(
                UpsellingRepository(UpsellingApi()),
                AnalyticsTracker(getString(R.string.alsalor_plan_title))
            )
        })[UpsellingCaplanViewModel::class.java]
    }

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityUpsellingCaplanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into the base container with attachToParent true, so this content scrolls
        // inside the base layout's sv_main used later for auto-scroll.
        binding = ActivityUpsellingCaplanBinding.inflate(layoutInflater, baseBinding.container, true)

        setToolbarTitle(getString(R.string.alsalor_plan_title))
    }

    /**
     * Only a MobileService continues; any other service type loads nothing. The session is stored
     * before the flag check so later banner taps can read postLogin from it.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.service as? MobileService)?.let { mobileService ->
            viewModel.setSession(currentSession)
            checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_ALSALOR) {
                viewModel.selectMobileService(mobileService)
                applyMobileService(mobileService)
            }
        }
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, AlsalorCaplanActivity::class.java)
    }

    /**
     * Order matters: the adapter must exist before observers fire, because showPlanList casts it.
     * With no plan or planCode the plan load is skipped and the plans observer never reports, but
     * the status banner still loads.
     */
    private fun applyMobileService(mobileService: MobileService) {
        setupPlanList()
        observeViewModel()
        mobileService
            .plan
            ?.planCode
            ?.let { viewModel.loadAvailablePlans(mobileService.serviceId, it) }
        viewModel.loadAlsalorStatus()
    }

    /**
     * A null plan leaves the card untouched. isCollapsed lives in the click listener's closure and
     * is the only toggle state.
     */
    private fun bindCurrentPlan(currentPlan: PlanCaplanAvailable?) {
        if (currentPlan != null) {
            var isCollapsed = true
            with(binding.currentPlanCard) {
                planTitleTextView.text = currentPlan.title
                // Prepaid plans only show their title
                if (currentPlan.title.toPlainText() == getString(R.string.alsalor_current_plan_prepaid_text)) {
                    planDetailView.gone()
                    sectionExpandableImageView.gone()
                    planSubTitleTextView.gone()
                } else {
                    bindPlanPrice(currentPlan.price)
                    sectionExpandableImageView.setImageResource(R.drawable.ic_arrow_up_white)
                    // Non-prepaid plans must carry a features list; each entry becomes one feature
                    // view in the detail container.
                    for (feature in currentPlan.features!!) {
                        val view = PlanFeatureView(this@AlsalorCaplanActivity).apply { setupView(feature) }
                        planDetailView.addView(view)
                    }

                    planDetailView.gone()

                    // Trace: isCollapsed starts true, so the first tap shows details with the down
                    // arrow and flips it to false; the second tap hides them and flips it back to
                    // true.
                    collapsibleHeaderLayout.setOnClickListener {
                        if (isCollapsed) {
                            sectionExpandableImageView.setImageResource(R.drawable.ic_arrow_down_white)
                            planDetailView.visible()
                            // Posted so the scroll runs after the newly visible details are laid
                            // out; scrolling immediately would stop short of their height.
                            baseBinding.sv_main.post {
                                baseBinding.sv_main.fullScroll(View.FOCUS_DOWN)
                            }
                        } else {
                            sectionExpandableImageView.setImageResource(R.drawable.ic_arrow_up_white)
                            planDetailView.gone()
                        }
                        isCollapsed = !isCollapsed
                        // Reports the state after the flip, so the first tap sends false.
                        viewModel.trackCurrentPlanToggle(
                            isCollapsed,
                            getString(R.string.alsalor_current_plan_header)
                        )
                    }
                }
            }
            binding.currentPlanCard.root.visible()
        }
    }

    private fun showPlanList(plans: List<PlanCaplanAvailable>) {
        // The cast throws if setupPlanList has not installed this adapter.
        val adapter = binding.planAlsalorRecyclerView.adapter as AlsalorCaplanListAdapter
        adapter.updateList(plans)
        binding.planAlsalorRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showBanner(alsalor: AlsalorStatus) {
        with(binding.bannerAlsalorStatusView) {
            val banner = alsalor.banner
            // Without a banner the view is never made visible by this method.
            if (banner != null) {
                setupBanner(banner, viewModel.getScreenName()) { action ->
                    lifecycleScope.launch {
                        // Launched in lifecycleScope so the handler is cancelled if the activity
                        // is destroyed; the LinkManager is built from the session at tap time.
                        BannerActionHandler.handleBannerAction(
                            this@AlsalorCaplanActivity,
                            action,
                            LinkManager(viewModel.getSession().postLogin)
                        )
                    }
                }
                visible()
            }
        }
    }

    /**
     * The subtitle always shows the total with tax; the discount rows are either filled or all
     * four hidden.
     */
    private fun bindPlanPrice(price: PlanProductPrice) {
        with(binding.currentPlanCard) {
            planSubTitleTextView.text = price.planCharge.totalWithTaxAmount.formatted
            val discount = price.planDiscount
            if (discount != null) {
                planCostBeforeDiscountText.text = price.planCharge.taxAmount.formatted
                // Assignment replaces any existing paint flags with strike-through alone.
                planCostBeforeDiscountText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                textDiscountValue.text = getString(
                    R.string.alsalor_plan_discount_price,
                    discount.taxDiscountAmount.formatted,
                    discount.duration
                )
                // A discount without a period hides only the duration line, keeping the discount
                // value.
                if (discount.period != null) {
                    textDiscountDuration.text = getString(
                        R.string.alsalor_plan_discount_duration,
                        discount.period
                    )
                } else {
                    textDiscountDuration.gone()
                }
            } else {
                planTitleBeforeDiscountText.gone()
                planCostBeforeDiscountText.gone()
                textDiscountValue.gone()
                textDiscountDuration.gone()
            }
        }
    }

    /**
     * All observers are bound to this activity's lifecycle, so updates stop when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getPlansState().observe(this) { result ->
            when (result) {
                is SuccessState -> {
                    // Plans come from the view model, not from the success payload.
                    if (viewModel.getAvailablePlans().isNotEmpty()) {
                        showPlanList(viewModel.getAvailablePlans())
                    } else {
                        showEmptyState()
                    }
                    bindCurrentPlan(viewModel.getCurrentPlan())
                    // Called only after the list and current plan card are bound.
                    viewModel.onPlansLoaded()
                }

                is ApiErrorState -> {
                    // No content means there are no plans to offer
                    if(result.code == 204){
                        showEmptyState()
                    } else {
                        // Any non-204 API error goes to the base error handling.
                        handleError(ErrorResponse<Any>(result.code, result.message))
                    }
                }

                else -> Unit
            }
        }
        // Status errors are ignored, leaving the banner as it was.
        viewModel.getAlsalorStatusState().observe(this) { result ->
            when (result) {
                is SuccessState -> showBanner(result.data)
                is ErrorState -> {}
                else -> Unit
            }
        }

        viewModel.getLoading().observe(this) { load ->
            if (load) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }
    }

    private fun setupPlanList() {
        with(binding) {
            planAlsalorRecyclerView.layoutManager = LinearLayoutManager(this@AlsalorCaplanActivity)
            // Seeded with the view model's current list; later results arrive through updateList
            // in showPlanList. The adapter gets the application context.
            planAlsalorRecyclerView.adapter = AlsalorCaplanListAdapter(
                viewModel.getAvailablePlans(), this@AlsalorCaplanActivity.applicationContext
            ) { planAvailable, position, list ->
                viewModel.trackPlanSelected(position, list)
                val intent = AlsalorCaplanDetailActivity.createIntent(
                    this@AlsalorCaplanActivity,
                    if (viewModel.getCurrentPlan() != null) {
                        viewModel.getCurrentPlan()!!.title
                    } else {
                        ""
                    },
                    availablePlan = planAvailable
                )
                startActivity(intent)
            }
        }
    }
    /**
     * Also hides the loader, because the empty case can arrive from an error rather than a loading
     * change.
     */
    private fun showEmptyState() {
        binding.planAlsalorRecyclerView.gone()
        binding.alsalorEmptyStateComponent.emptyStateCard.visible()
        hideProgressBar()
    }
    /**
     * Overrides the base loader with this screen's own alsalorLoader, which the loading observer
     * and showEmptyState drive.
     */
    override fun hideProgressBar() {
        binding.alsalorLoader.gone()
    }
    override fun showProgressBar() {
        binding.alsalorLoader.visible()
    }
}
