/*
 * Shows the plan of a mobile service: a summary card with price and roaming rows, packs, passes,
 * daily internet, benefits and promotions, plus an upgrade entry that a remote flag can turn off.
 * onCreate inflates the binding. onSessionSuccess then gives the screen title and the
 * MobileService to the PlanViewModel and runs init. init builds the header, wires the buttons,
 * registers observers on planResource, alsalorStatus and loading, and calls loadData. A successful
 * plan result fills each section from planViewModel.plan, and the alsalor result decides whether a
 * banner appears and whether the upgrade button stays enabled.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ItemDetail
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.dataSharing.DataSharingActivity
import ar.com.zalvafen.galnorix.view.extras.ExtrasActivity
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSwitcherActivity
import ar.com.zalvafen.galnorix.GalnorixApplication
import androidx.lifecycle.lifecycleScope
import app.deeplink.LinkManager
import kotlinx.coroutines.launch
import utils.ViewUtils
import extensions.gone
import extensions.invisible
import extensions.visible
import session.SessionInfo
import common.ErrorResource
import common.SuccessResource
import common.ViewModelFactory
import app.model.MobileService
import ui.header.ScreenHeader
import databinding.ActivityMobilePlanBinding
import ar.com.zalvafen.galnorix.view.plan.adapter.BenefitsAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.PacksAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.PassesAdapter
import adapters.PromotionsAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.RoamingAdapter
import ar.com.zalvafen.galnorix.view.plan.adapter.SummaryAdapter
import viewmodel.PlanViewModel
import app.deeplink.BannerActionHandler
import text.AmountFormatter
import ar.com.zalvafen.galnorix.utils.HtmlUtils

/**
 * Screen that shows the plan of the selected mobile service
 */
class ZalvoZaActivity : LightBaseActivity() {

    /**
     * Assigned in onCreate, and every view method reads it, so none of them may run before the
     * layout has been inflated there.
     */
    private lateinit var binding: ActivityMobilePlanBinding

    /**
     * Built on first access rather than at construction, and obtained through this activity's
     * ViewModelProvider, so the same PlanViewModel is kept across configuration changes;
     * PlanViewModelFactory is what ViewModelFactory uses to create it.
     */
    private val planViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(PlanViewModelFactory)).
                get(PlanViewModel::class.java)
    }

    //region overridden methods

    override fun hideProgressBar() {
        // Both the loading observer and the plan success branch call this, so it can run more than
        // once for a single load.
        binding.planProgressBar.gone()
    }

    override fun showProgressBar() {
        binding.planProgressBar.visible()
    }

    //endregion

    //region private methods

    private fun init() {
        // The title puts the service alias into plan_account_client, the subtitle is the service
        // id, and the service description is rendered from HTML.
        val config = ScreenHeader.Builder()
                .setScreenName(getString(R.string.plan_title_first_level))
                .setTitle(getString(R.string.plan_account_client, planViewModel.selectedService.alias))
                .setSubTitle(planViewModel.selectedService.serviceId)
                .setAdditionalInfo(HtmlUtils.fromHtml(planViewModel.selectedService.description))
                .build()
        setupHeader(config)
        setupMenu(getString(R.string.plan_title_first_level))
        // Each tap sends tracking first and then opens the extras screen.
        binding.packsAndPlansButton.setOnClickListener {
            planViewModel.trackPacksAndPlansClick()
            openExtras()
        }
        // The same flag is read again when loading data, so the button's visibility and the
        // alsalor request always agree.
        if (!GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("TURN_OFF_ALSALOR")) {
            // The listener and visibility are set only while the flag is off; when it is on, the
            // button is hidden and gets no click action here.
            binding.upgradePlanButton.setOnClickListener {
                planViewModel.trackUpgradeClick(getString(R.string.upgrade_current_plan))
                openAlsalor()
            }
            binding.upgradePlanButton.visible()
        } else {
            binding.upgradePlanButton.gone()
        }
        observePlanData()
        // Alsalor status is requested only when the alsalor feature is not turned off.
        planViewModel.loadData(GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("TURN_OFF_ALSALOR").not())
    }

    /**
     * The view model must be initialized before init, because init reads selectedService to build
     * the header; a session whose service is not a MobileService shows the generic error and loads
     * nothing.
     */
    override fun onSessionSuccess(currentSession: SessionInfo) {
        if (currentSession.service is MobileService) {
            val title = getString(R.string.plan_title_first_level)
            planViewModel.initialize(title, currentSession.service as MobileService)
            init()
        } else {
            showGenericError()
        }
    }

    private fun observePlanData() {
        // A success fills the sections, then the promotions, then hides the progress bar; an error
        // shows the generic error with the resource's message as subtitle.
        planViewModel.planResource.observe(this, Observer {
            when (it) {
                is SuccessResource -> {
                    setupView()
                    updatePromotions()
                    hideProgressBar()
                }
                is ErrorResource -> {
                    loadGenericError<Any>(subtitle = it.message)
                }
            }
        })
        // Until this result arrives, the upgrade button keeps its current enabled state; both
        // branches end up setting it.
        planViewModel.alsalorStatus.observe(this, Observer {
            when (it) {
                is SuccessResource -> {
                    // A success without a banner re-enables the upgrade button through
                    // showAlsalorBanner.
                    showAlsalorBanner(it.data)
                }
                is ErrorResource -> {
                    // If the alsalor status fails to load, the upgrade button is left usable.
                    setUpgradeEnabled(true)
                }
            }
        })
        // Drives the progress bar from the view model's loading flag, separately from the plan
        // result.
        planViewModel.loading.observe(this, Observer { load ->
            if (load) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })
    }

    /**
     * Runs on every successful plan result. Each section fills or hides itself from
     * planViewModel.plan, and the screen view is tracked once per call.
     */
    private fun setupView() {
        showSummary()
        showPacks()
        showDailyInternet()
        setupPasses()
        setupBenefits()
        // The services card needs both the service feature and the remote flag; the session's
        // line carries no features, which counts as no data sharing.
        val hasDataSharing = false
        if (hasDataSharing &&
                GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("DATA_SHARING_ENABLED")) {
            showServices()
        }
        ViewUtils.setOnSafeClickListener(binding.cardFooterLayout) {
            planViewModel.trackPlanDetailClick()
            startActivity(Intent(this, ZalvoZaDetailActivity::class.java))
        }
        // This listener is set even when showServices has not made the card visible; tracking is
        // sent after the activity is started.
        ViewUtils.setOnSafeClickListener(binding.servicesContainerCardView) {
            this.startActivity(Intent(this, DataSharingActivity::class.java))
            planViewModel.trackServicesClick(getString(R.string.plan_services_header))
        }
        planViewModel.trackScreenView()
    }

    /**
     * With no packs nothing changes, so the list keeps its layout visibility; a non-empty list
     * also reveals the shared packs-and-passes title.
     */
    private fun showPacks() {
        if (planViewModel.plan.packs.isNotEmpty()) {
            val packsRecyclerView = binding.packsAndPassesLayout.packsRecyclerView
            packsRecyclerView.visible()
            packsRecyclerView.layoutManager = LinearLayoutManager(this)
            packsRecyclerView.adapter = PacksAdapter(planViewModel.plan.packs, this)
            showPacksAndPassesTitle()
        }
    }

    /**
     * Only prepaid plans touch the daily internet card; for other plans it keeps its layout state.
     * An inactive offer hides the card.
     */
    private fun showDailyInternet() {
        if (planViewModel.isPrepaid) {
            val isDailyInternetActive = planViewModel.plan.dailyInternet.active
            if (isDailyInternetActive) {
                val dailyInternetAmount = planViewModel.plan.dailyInternet.totalAmount
                val balance = planViewModel.plan.dailyInternet.unusedAmount
                val packsAndPassesBinding = binding.packsAndPassesLayout
                packsAndPassesBinding.dailyInternetCardView.visible()
                packsAndPassesBinding.dailyInternetDescriptionTextView.text =
                        HtmlUtils.fromHtml(getString(R.string.plan_daily_internet_description))
                packsAndPassesBinding.planGenericItemSeparatorView.visible()
                packsAndPassesBinding.dailyInternetConsumptionValuesContainer.visible()
                // The bar shows what Percentages.calculate returns for the total and unused
                // amounts, and the text shows the unused amount against the total, with the first
                // value highlighted.
                packsAndPassesBinding.dailyInternetProgressBar.progress =
                        Percentages.calculate(dailyInternetAmount, balance)
                packsAndPassesBinding.leftDailyInternetTextView.text =
                        DataValueFormatter.format(balance, dailyInternetAmount,
                                getString(R.string.global_data_value_first_value_highlighted))
                // Singular wording when exactly one unit is left
                if (balance == AmountLimits.lowest() || balance == AmountLimits.highest()) {
                    packsAndPassesBinding.descriptionDailyInternetTextView.text =
                            getString(R.string.plan_left_data_singular_description)
                }
                showPacksAndPassesTitle()
            } else {
                binding.packsAndPassesLayout.dailyInternetCardView.gone()
            }
        }
    }

    private fun setupPasses() {
        if (planViewModel.plan.passes.isNotEmpty()) {
            val passesRecyclerView = binding.packsAndPassesLayout.passesRecyclerView
            passesRecyclerView.visible()
            passesRecyclerView.layoutManager = LinearLayoutManager(this)
            passesRecyclerView.adapter = PassesAdapter(planViewModel.plan.passes, this)
            showPacksAndPassesTitle()
        }
        // The packs and plans button is shown whether or not any passes exist.
        binding.packsAndPlansButton.visible()
    }

    /**
     * Packs, passes and daily internet all call this, so the title appears as soon as at least one
     * of them has content.
     */
    private fun showPacksAndPassesTitle() {
        binding.packsAndPassesLayout.packsAndPassesTitleTextView.visible()
    }

    private fun setupBenefits() {
        // The benefits title and list are shown together, and only when there are benefits.
        if (planViewModel.plan.benefits.isNotEmpty()) {
            binding.benefitsTitle.visible()
            binding.benefitsRecyclerView.visible()
            binding.benefitsRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.benefitsRecyclerView.adapter =
                    BenefitsAdapter(planViewModel.plan.benefits, this)
        }
    }

    private fun showServices() {
        binding.servicesTitle.visible()
        binding.servicesContainerCardView.visible()
    }

    private fun updatePromotions() {
        if (planViewModel.plan.promotions.isEmpty()) {
            binding.promotionsGroup.gone()
        } else {
            binding.promotionsGroup.visible()
            binding.promotionsView.layoutManager = LinearLayoutManager(this)
            binding.promotionsView.adapter = PromotionsAdapter(this, planViewModel.plan.promotions)
            // The first() call in showGiftInfo depends on the non-empty check above.
            showGiftInfo()
        }
    }

    private fun showGiftInfo() {
        // Only the first promotion's gift text is used; when it is null, the gift view is left
        // untouched.
        val promotion = planViewModel.plan.promotions.first()
        promotion.giftInfo?.let {
            binding.dataGiftTextView.visible()
            binding.dataGiftTextView.text = it
        }
    }

    private fun showSummary() {
        binding.planNameTextView.text = planViewModel.plan.summary.name
        // A null plan on the selected service is not equal to true, so the full detail is shown.
        // invisible keeps the subtitle's space, while both lists are removed.
        if (planViewModel.selectedService.plan?.hidesDetail() == true) {

            binding.subtitlePlanTextView.invisible()
            binding.summaryContentRecyclerView.gone()
            binding.roamingContentRecyclerView.gone()

        } else {
            // Prepaid plans show only a rates subtitle; postpaid plans also show a monthly price.
            if (planViewModel.isPrepaid) {
                binding.subtitlePlanTextView.text =
                        getString(R.string.plan_rates_title_prepaid)
            } else {
                binding.subtitlePlanTextView.text =
                        getString(R.string.global_my_products_and_services)
                binding.planPerMonthTextView.visible()
                // Without promotions, the monthly price is the summary cost. With promotions, the
                // first promotion's final price is shown in bold and the summary cost becomes the
                // before price.
                if (planViewModel.plan.promotions.isEmpty()) {
                    binding.planPerMonthTextView.text =
                            HtmlUtils.fromHtml(getString(R.string.plan_postpaid_per_month,
                                    planViewModel.plan.summary.cost.formatted))
                } else {
                    val promotion = planViewModel.plan.promotions.first()
                    binding.planPriceInfoTextView.visible()
                    binding.planPerMonthBeforeTextView.text = HtmlUtils
                            .fromHtml(getString(R.string.plan_before_price, planViewModel.plan.summary.cost.formatted))
                    binding.planPerMonthBeforeTextView.visible()
                    binding.planPerMonthTextView.text = promotion.finalPrice.formatted
                    binding.planPerMonthTextView.setTypeface(null, Typeface.BOLD)
                    // Discount text is added only for the PERCENT method; the %1$s%2$s format
                    // joins the formatted discount and the plan_discount string with nothing
                    // between them.
                    if (promotion.method == "PERCENT") {
                        val discountText = String.format("%1\$s%2\$s",
                                AmountFormatter.formatDiscount(promotion.discount),
                                getString(R.string.plan_discount))
                        binding.discountTextView.text = discountText
                        binding.discountTextView.visible()
                    }
                }
            }
            binding.summaryContentRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.summaryContentRecyclerView.adapter =
                    SummaryAdapter(planViewModel.plan.summary.items, this)

            if (!planViewModel.isPrepaid) {
                binding.roamingContentRecyclerView.layoutManager = LinearLayoutManager(this)
                // Code 000 maps to inactive, 100 and 101 map to active, and any other code leaves
                // the status text empty.
                val roamingStatus = when (planViewModel.plan.summary.roamingDetail.statusType) {
                    "000" -> getString(R.string.roaming_inactive)
                    "100" -> getString(R.string.roaming_active)
                    "101" -> getString(R.string.roaming_active)

                    else -> ""
                }
                // The first row holds the roaming title and its status, with a null first field;
                // the roaming detail items follow in their own order.
                val items = mutableListOf<ItemDetail>()
                items.add(ItemDetail(null, planViewModel.plan.summary.roamingDetail.title,
                        roamingStatus))
                if (planViewModel.plan.summary.roamingDetail.items.isNotEmpty()) {
                    // Inserting at items.size appends the items after the title row.
                    items.addAll(items.size, planViewModel.plan.summary.roamingDetail.items.toList())
                }
                binding.roamingContentRecyclerView.adapter = RoamingAdapter(items, this)
            } else {
                binding.roamingContentRecyclerView.gone()
            }
        }
        // The plan card becomes visible on every path, including when the detail is hidden.
        binding.planCardView.visible()
    }

    private fun openExtras() {
        val intent = Intent(this, ExtrasActivity::class.java)
        // With SINGLE_TOP, an ExtrasActivity already at the top of the task receives this intent
        // instead of a new instance being created.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * When a banner is present, it is shown with a click action and the upgrade button is
     * disabled; with no banner, the button is enabled.
     */
    private fun showAlsalorBanner(status: AlsalorStatus) {
        val banner = status.banner
        if (banner != null) {
            binding.bannerPlanStatusView.setupBanner(
                    banner,
                    getString(R.string.plan_title_first_level)) {
                // The tap starts a coroutine tied to this activity's lifecycle and reads the
                // current session. Only when a session exists does it pass the callback's value
                // and a LinkManager for that session to BannerActionHandler; with no session, the
                // tap does nothing.
                lifecycleScope.launch {
                    commonsHelper.sessionManager.getSession()?.let { postLogin ->
                        BannerActionHandler.handleBannerAction(this@ZalvoZaActivity, it, LinkManager(postLogin))
                    }
                }
            }
            binding.bannerPlanStatusView.visible()
            setUpgradeEnabled(false)
        } else {
            setUpgradeEnabled(true)
        }
    }

    /**
     * Only the enabled state changes here; the button's visibility is decided in init by the
     * remote flag.
     */
    private fun setUpgradeEnabled(enabled: Boolean) {
        binding.upgradePlanButton.isEnabled = enabled
    }

    private fun openAlsalor() {
        // Behaves like openExtras with single-top reuse, but uses the intent that
        // AlsalorSwitcherActivity builds.
        val intent = AlsalorSwitcherActivity.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated into the base container and attached immediately; the binding
        // must exist before onSessionSuccess uses it.
        binding = ActivityMobilePlanBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }
}
