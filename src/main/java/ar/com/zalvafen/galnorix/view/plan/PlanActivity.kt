/*
 * Shows a customer's line plan. onCreate puts the plan layout inside the base activity's
 * container. When onSessionSuccess receives a session whose service is a LineService,
 * bindClientHeader fills the header, watches the view model's state and asks it to fetch the plan
 * for that line. On a SuccessState, the plan is stored on the view model and the summary, packs,
 * daily internet, passes and benefits sections are each bound from it. Every other state hides the
 * progress bar and shows the generic error. The bind methods read planViewModel.plan, so that plan
 * must be assigned before any of them runs.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ItemDetail
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.remotecom.featureflags.FeatureFlagsConstants
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.dataSharing.DataSharingActivity
import ar.com.zalvafen.galnorix.view.extras.ExtrasActivity
import ar.com.zalvafen.galnorix.viewmodel.plan.PlanViewModel
import app.core.shared.common.databinding.ActivityPlanBinding
import al.fromHtml
import extensions.hide
import extensions.invisible
import extensions.show
import app.core.common.base.domain.plan.PlanRepository
import app.core.common.base.analytics.interactor.plan.PlanAnalyticsInteractor as PlanTitle
import app.core.common.base.model.line.LineService
import ar.com.zalvafen.galnorix.view.plan.adapter.BenefitsAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.PacksAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.PassesAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.RoamingAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.SummaryAdapter
import ar.com.zalvafen.galnorix.GalnorixApplication
import app.session.UserSession
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

/**
 * Each section starts as the layout defines it and is only shown, hidden or filled once the plan
 * arrives.
 */
class PlanActivity : LightBaseActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPlanBinding

    /**
     * Stays empty until onSessionSuccess fills it, and bindClientHeader reads it right after that.
     */
    private var clientName: String = ""

    /**
     * Built on first access, which happens in bindClientHeader after onCreate. ViewModelProvider
     * returns the instance already stored for this activity when there is one, so the factory
     * lambda runs only when none exists yet.
     */
    private val planViewModel: PlanViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            val service = PlanService()
            val repository = PlanRepository(service)
            val title = PlanTitle(getString(R.string.plan_title_first_level))
            PlanViewModel(repository, title)
        }).get(PlanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing true attaches the inflated plan layout to the base container, so it appears
        // under the shared toolbar.
        binding = ActivityPlanBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        setToolbarTitle(getString(R.string.plan_title_first_level))
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // A name X and a surname Y become "X Y". A session whose service is not a LineService sets
        // the name but binds nothing.
        clientName = "${currentSession.customer.name} ${currentSession.customer.surname}"
        (currentSession.serviceInfo as? LineService)?.let { selectedService ->
            bindClientHeader(selectedService)
        }
    }

    private fun openExtras() {
        val intent = Intent(this, ExtrasActivity::class.java)
        // With SINGLE_TOP, an ExtrasActivity already on top of the task is reused instead of
        // stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun bindClientHeader(selectedService: LineService) {
        // The session's line carries no thumbnail, so the header shows the placeholder.
        binding.clientDataHeader.avatar.setImageResource(R.drawable.ic_avatar)

        binding.clientDataHeader.clientNameTextView.text = getString(R.string.plan_account_client, clientName)
        binding.clientDataHeader.lineNumberTextView.text = selectedService.serviceId

        binding.packsAndPlansButton.setOnClickListener {
            openExtras()
        }

        // The observer is bound to this activity's lifecycle, so state changes reach it only while
        // the screen is started.
        planViewModel.state.observe(this, Observer {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    // Stored first because every bind call below reads the plan from the view
                    // model instead of from the state.
                    planViewModel.plan = it.data
                    bindSummary(selectedService)
                    bindPacks()
                    // The line's market is passed as the plan argument, and only "prepago" shows
                    // the daily internet card.
                    bindDailyInternet(selectedService.market)
                    bindPasses()
                    bindBenefits()

                    binding.buttonPlanDetail.setOnClickListener {
                        planViewModel.trackPlanAction()
                        startActivity(Intent(this, PlanDetailActivity::class.java))
                    }

                    binding.servicesContainerCardView.hide()
                    binding.servicesContainerCardView.setOnClickListener {
                        startActivity(Intent(this, DataSharingActivity::class.java))
                    }

                    // The view is tracked only after every section has been bound and the plan
                    // loaded successfully.
                    planViewModel.trackPlanView()
                    hideProgressBar()
                }
                is FailureState -> {
                    hideProgressBar()
                    loadGenericError()
                }
                is IdleState -> {
                    hideProgressBar()
                    loadGenericError()
                }
                is ErrorState -> {
                    hideProgressBar()
                    loadGenericError()
                }
            }
        })

        // Runs after the observer is attached, so the loading and result states reach the handler
        // above.
        planViewModel.fetchPlanByLineNumber(selectedService.serviceId)
    }

    private fun bindBenefits() {
        // An empty benefits list leaves the title and list as the layout defines them.
        if (planViewModel.plan.benefits.isNotEmpty()) {
            binding.benefitsTitle.show()
            binding.benefitsRecyclerView.apply {
                show()
                layoutManager = LinearLayoutManager(this@PlanActivity)
                adapter = BenefitsAdapter(planViewModel.plan.benefits, this@PlanActivity)
            }
        }
    }

    private fun bindPasses() {
        if (planViewModel.plan.passes.isNotEmpty()) {
            binding.packsAndPassesLayout.passesRecyclerView.apply {
                show()
                layoutManager = LinearLayoutManager(this@PlanActivity)
                adapter = PassesAdapter(planViewModel.plan.passes, this@PlanActivity)
            }

            binding.packsAndPassesLayout.packsAndPassesTitleTextView.show()
        }

        // The extras button is shown even when the plan has no passes.
        binding.packsAndPlansButton.show()

    }

    private fun bindDailyInternet(plan: String) {
        // Other markets leave the daily internet card untouched. In prepaid, an inactive plan
        // hides the card.
        if (plan == "prepago") {
            val active = planViewModel.plan.dailyInternet.active
            if (active) {
                val total = planViewModel.plan.dailyInternet.totalAmount
                // Named disabled, but it holds the unused amount and drives both the progress bar
                // and the remaining-data text.
                val disabled = planViewModel.plan.dailyInternet.unusedAmount
                val layout = binding.packsAndPassesLayout

                layout.dailyInternetCardView.show()

                layout.dailyInternetDescriptionTextView.text =
                    getString(R.string.plan_daily_internet_description).fromHtml()

                layout.planGenericItemSeparatorView.show()

                layout.dailyInternetConsumptionValuesContainer.show()
                layout.dailyInternetProgressBar.progress = Percentages.calculate(total, disabled)

                layout.leftDailyInternetTextView.text =
                        DataValueFormatter.format(disabled, total,
                                getString(R.string.global_data_value_first_value_highlighted))

                // Only when the unused amount equals one of these two limits is the singular
                // description set. Otherwise the description keeps the text the layout gives it.
                if (disabled == AmountLimits.highest()
                    || disabled == AmountLimits.lowest()) {

                    layout.descriptionDailyInternetTextView.text =
                            getString(R.string.plan_left_data_singular_description)
                }

                // The same title is shown by bindPacks and bindPasses, so it appears when there
                // are packs, passes or an active daily internet.
                showPacksTitle()
            } else {
                binding.packsAndPassesLayout.dailyInternetCardView.hide()
            }
        }
    }

    private fun bindPacks() {
        if (planViewModel.plan.packs.isNotEmpty()) {
            binding.packsAndPassesLayout.packsRecyclerView.apply {
                show()
                layoutManager = LinearLayoutManager(this@PlanActivity)
                adapter = PacksAdapter(planViewModel.plan.packs, this@PlanActivity)
            }

            showPacksTitle()
        }
    }

    private fun bindSummary(selectedService: LineService) {
        binding.marketNameTextView.text = planViewModel.plan.summary.name

        // The session's line carries no basic plan, which counts as not PBU, so it gets the full
        // rates and roaming section.
        val isPbuPlan = false
        if (isPbuPlan) {
            binding.subtitlePlanTextView.invisible()
            binding.summaryContentRecyclerView.hide()
            binding.roamingContentRecyclerView.hide()
        } else {
            // Prepaid lines get only the rates title. Other markets also show the monthly price
            // and the price info.
            if (selectedService.market == "prepago") {
                binding.subtitlePlanTextView.text = getString(R.string.plan_rates_title_prepaid)
            } else {
                binding.subtitlePlanTextView.text = getString(R.string.plan_rates_title_fixed_price)
                binding.planPerMonthTextView.show()
                // The formatted cost is put into the string resource and then parsed as HTML so
                // its markup renders.
                binding.planPerMonthTextView.text = getString(R.string.plan_postpaid_per_month, planViewModel.plan.summary.cost.formatted).fromHtml()
                binding.planPriceInfoTextView.show()
            }

            binding.summaryContentRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.summaryContentRecyclerView.adapter = SummaryAdapter(planViewModel.plan.summary.items, this)

            //Verificar Flag y si cuenta tiene plan prepago
            if (selectedService.market != "prepago" &&
                GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable(FeatureFlagsConstants.ROAMING_PLAN.name)
            ) {

                binding.roamingContentRecyclerView.layoutManager = LinearLayoutManager(this)

                // "000" maps to inactive, and "100" and "101" map to active. Any other code leaves
                // the status text empty.
                val statusType = when (planViewModel.plan.summary.roamingDetail.statusType) {
                    "000" -> getString(R.string.roaming_inactive)
                    "100" -> getString(R.string.roaming_active)
                    "101" -> getString(R.string.roaming_active)
                    else -> ""
                }

                val items = mutableListOf<ItemDetail>()
                // The header row holds the roaming title and status and always comes first, even
                // with no detail items.
                items.add(ItemDetail(null, planViewModel.plan.summary.roamingDetail.title, statusType))
                if (planViewModel.plan.summary.roamingDetail.items.isNotEmpty() ) {
                    // Inserting at items.size appends the detail items after the header row in
                    // their own order.
                    items.addAll(items.size, planViewModel.plan.summary.roamingDetail.items.toList())
                }

                binding.roamingContentRecyclerView.adapter = RoamingAdapter(items, this)
            }
            else {
                binding.roamingContentRecyclerView.hide()
            }
        }

        // The plan card is shown on both branches, once the summary has been bound.
        binding.planCardView.show()
    }

    /**
     * Both overrides point the base progress calls at this screen's own bar.
     */
    override fun showProgressBar() {
        binding.planProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.planProgressBar.hide()
    }

    private fun showPacksTitle() {
        binding.packsAndPassesLayout.packsAndPassesTitleTextView.show()
    }
}
