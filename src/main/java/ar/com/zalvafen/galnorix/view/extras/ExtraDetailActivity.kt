/*
 * Shows one category of extras (packs, passes or, by default, live recharges) for the current line
 * and lets the customer sort, filter and open a purchase. Control runs from the session callback
 * into init, which reads the launch intent into the view model, sets the header, starts the fetch
 * and observes the view state. A success state builds the list adapter for the chosen type, plus
 * banners and the filter bar, and later sort, filter and clear actions rebind that same adapter
 * through bindOffers. The view model holds the offers, the active filters and the sorting, and
 * this activity only renders what it returns.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.adapters.ExtraFilterPillAdapter
import ar.com.zalvafen.galnorix.view.extras.adapters.LiveRechargeAdapter
import ar.com.zalvafen.galnorix.view.extras.adapters.OfferAdapter
import ar.com.zalvafen.galnorix.view.extras.adapters.PackAdapter
import ar.com.zalvafen.galnorix.view.extras.adapters.PassAdapter
import ar.com.zalvafen.galnorix.view.extras.packs.ExtrasPurchaseActivity
import app.core.common.base.state.FailureState as EmptyState
import app.core.common.base.state.ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import app.core.common.base.state.LoadingState
import app.core.common.base.state.IdleState as ServiceErrorState
import app.core.common.base.state.SuccessState
import components.ExtrasLoader
import commons.view.components.InformativeBanner
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import databinding.ActivityExtraDetailBinding
import extensions.hide
import extensions.show
import filtersheet.FilterBottomSheet
import header.HeaderData
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ui.header.ScreenHeader
import ui.theme.AppColors
import resources.AppStrings
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import session.SessionState
import sortsheet.SortBottomSheet
import ar.com.zalvafen.galnorix.viewmodel.extras.ExtraDetailViewModel

/**
 * The screen's layout is inflated into the base activity's content container, and the progress
 * handling overrides the base versions to swap the loader and the content.
 */
class ExtraDetailActivity : LightBaseActivity() {

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityExtraDetailBinding

    /**
     * Built once, on first use, through a factory that wires the view model to a repository over
     * the extras service and to an analytics interactor; with this activity as owner,
     * ViewModelProvider hands back the same instance after a configuration change.
     */
    override val viewModel: ExtraDetailViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                ExtraDetailViewModel(
                    ExtrasRepository(ExtrasService()),
                    AnalyticsInteractor()
                )
            }
        )[ExtraDetailViewModel::class.java]
    }

    companion object ExtraIntentFactory  {

        /**
         * The type is stored by its enum name so that init can rebuild it with ExtraType.valueOf;
         * the filter extra is written only when filterBy is non-null, so init's hasExtra check
         * tells whether one was given.
         */
        fun createIntent(context: Context, type: ExtraType, filterBy: String?): Intent {
            val intent = Intent(context, ExtraDetailActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.type", type.name)
            filterBy?.let { filterType ->
                intent.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.filterBy", filterType)
            }
            return intent
        }

        /** An offer's validity as the customer reads it: its description, or its days. */
        fun formatDuration(duration: Duration, context: Context): String =
            duration.amountDescription ?: when (duration.unit) {
                // A duration without description in days uses the plural resource with the amount
                // as both quantity and argument, so 1 and 7 can pick different forms; any other
                // unit gives the amount, a space and the lower-cased enum name.
                DurationUnit.DAY -> context.resources.getQuantityString(R.plurals.day_quantity, duration.amount, duration.amount)
                else -> "${duration.amount} ${duration.unit.name.lowercase()}"
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the base container, so it needs no further
        // addView.
        binding = ActivityExtraDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // Only a valid session starts loading; otherwise the default screen is shown and no fetch
        // is made.
        if (viewModel.isSessionValid(true, currentSession.service)) {
            init()
        } else {
            showDefaultScreen()
        }
    }

    fun init() {
        // The loader content has to exist before the fetch, since a loading state shows that view.
        setupLoaderContent()

        // Both the type and the filter must reach the view model before launchFlow and the fetch,
        // because the title, tracking and request read them from it.
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.type")) {
            val type = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.type")
            type?.let {
                // Throws IllegalArgumentException if the extra holds a name that is not an
                // ExtraType constant.
                viewModel.setExtraType(ExtraType.valueOf(it))
            }
        }

        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.filterBy")) {
            viewModel.setFilterBy(intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.filterBy"))
        }

        launchFlow()
        // The request is keyed by the line number from the user info; its result comes back
        // through the view state observed below.
        viewModel.fetchExtraListByType(viewModel.getUserInfo().getLineNumber())

        // Every terminal state hides the progress bar; error and service-error states both end in
        // the generic error.
        viewModel.getViewState().observe(this) { viewState ->
            when (viewState) {
                is LoadingState -> showProgressBar()
                is EmptyState -> {
                    showEmptyStateView()
                    hideProgressBar()
                }
                is SuccessState -> {
                    // Runs on each success state, so adapters and listeners are built again every
                    // time one arrives.
                    setupView()
                    hideProgressBar()
                }
                is ErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is ServiceErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
            }
        }
    }

    fun launchFlow() {
        val type = getTypeTitle()

        // The screen is tracked under the same title shown in the header or toolbar.
        viewModel.trackScreen(type, viewModel.getExtraType())

        // Prepaid lines get a full header; its screen name is the type title, its title the plan
        // name and its subtitle the line number.
        if (viewModel.getUserInfo().getUserType() == "prepago") {
            val dataToSend = HeaderData
                .Builder()
                .title(type)
                .lineNumber(viewModel.getUserInfo().getLineNumber())
                .planName(viewModel.getUserInfo().getPlanName())
                .build()

            setupHeader(
                ScreenHeader.Builder()
                    .setScreenName(dataToSend.title)
                    .setTitle(dataToSend.planName)
                    .setSubTitle(dataToSend.lineNumber)
                    .build()
            )
        } else {
            // Any other user type only gets the toolbar title.
            setToolbarTitle(type)
        }
    }

    fun setupLoaderContent() {
        binding.extrasDetailLoader.setContent {
            ExtrasLoader()
        }
    }

    private fun setupView() {

        binding.offersRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.filterLayout.filterRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Removing a pill rebinds the list with what the view model returns after dropping that
        // filter, then redraws the pills.
        binding.filterLayout.filterRecyclerView.adapter = ExtraFilterPillAdapter { filterToDelete ->
            bindOffers(viewModel.removeFilter(filterToDelete))
            updateFilterPills()
        }

        // With no offers, only the empty-state card is shown: no list adapter, sort or filter
        // listener is set, and nothing is tracked.
        if (viewModel.getExtraDetails().offers.isEmpty()) {
            binding.emptyStateLayout.emptyStateCard.show()
        } else {
            when (viewModel.getExtraType()) {
                ExtraType.PACKS -> {
                    binding.offersRecyclerView.adapter = PackAdapter(
                        viewModel.getExtraDetails().offers,
                        applicationContext
                    ) { pack, position, list ->
                        viewModel.trackOfferSelected(position, list)
                        // The pack's own availability picks between purchase and
                        // buy-without-funds.
                        openZenvaDor(
                            this,
                            pack.available,
                            pack.id,
                            pack.paymentMethod
                        )
                    }

                    // Prepaid packs show the informative banner and skip the best-deal banner and
                    // the filter bar setup.
                    if (viewModel.getUserInfo().getUserType() == "prepago") {
                        setupInformativeBanner()
                    } else {
                        showBestDealBanner()
                        refreshFilterVisibility()
                    }
                }
                ExtraType.PASSES -> {
                    binding.offersRecyclerView.adapter = PassAdapter(
                        viewModel.getExtraDetails().offers,
                        applicationContext
                    ) { pass, position, list ->
                        viewModel.trackOfferSelected(position, list)
                        // A pass that is not available does nothing when tapped.
                        if (pass.available) {
                            openPurchase(pass)
                        }
                    }
                    // For passes the card container is shown, and it also sets up the filter bar.
                    showCardContainer()
                }
                else -> {
                    binding.offersRecyclerView.adapter =
                        LiveRechargeAdapter(
                            viewModel.getExtraDetails().offers,
                            applicationContext
                        ) { liveRecharged, position, list ->
                            viewModel.trackOfferSelected(position, list)
                            if (liveRecharged.available) {
                                openPurchase(liveRecharged)
                            } else {
                                // Unavailable live recharges go to the buy-without-funds screen
                                // with the same flow name packs use.
                                openBuyWithoutFunds("FLOW_BUY_PACK")
                            }
                        }
                    showBestDealBanner()
                    refreshFilterVisibility()
                }
            }

            viewModel.trackOffersListed()

            viewModel.trackOffersShown()
        }

    }

    fun setupInformativeBanner() {
        binding.informativeBannerView.setContent {
            InformativeBanner(
                backgroundColor = AppColors.informativeBannerBackground,
                description = getString(AppStrings.informativeBannerText)
            )
        }
    }

    /**
     * Requires the list adapter to be an OfferAdapter set by setupView; called before that, the
     * cast throws. The no-results view is hidden first and is shown again only for an empty list
     * when showEmptyState is true, while a non-empty list is tracked as shown.
     */
    fun bindOffers(list: List<ExtraDetail>, showEmptyState: Boolean = true) {
        with(binding.offersRecyclerView.adapter as OfferAdapter) {
            updateOffers(list)
            hideBanner()
            if (list.isNotEmpty()) {
                viewModel.trackOffersShown()
            }
            else if(showEmptyState) { setupEmptyStateRetry() }
        }
    }

    fun setupEmptyStateRetry() {
        val retryView = binding.noResultsLayout.root
        retryView.show()
        // The listener is replaced on each empty result; clearing rebinds the full offer list,
        // redraws the pills and tells the view model.
        binding.noResultsLayout.clearFiltersButton.setOnClickListener {
            bindOffers(viewModel.getAllOffers())
            updateFilterPills()
            viewModel.onFiltersCleared()
        }
    }

    private fun updateFilterPills() {
        val filters = viewModel.getActiveFilters()
        // With no active filters the pill row is hidden instead of emptied.
        if (filters.isNotEmpty()) {
            (binding.filterLayout.filterRecyclerView.adapter as ExtraFilterPillAdapter).updateFilters(filters)
            binding.filterLayout.filterRecyclerView.show()
        } else {
            binding.filterLayout.filterRecyclerView.hide()
        }
    }

    fun getTypeTitle(): String =
        when (viewModel.getExtraType()) {
            ExtraType.PACKS -> getString(AppStrings.extrasPacksTitle)
            ExtraType.PASSES -> getString(AppStrings.extrasPassesTitle)
            else -> getString(AppStrings.extrasTitle)
        }

    fun showBestDealBanner() {
        // Only the presence of a best-deal offer matters; the banner is shown but never hidden
        // here.
        val bestDeal = viewModel
            .getExtraDetails()
            .offers
            .find { it.isBestDeal }
        bestDeal?.let {
            val banner = binding.discountLayout.discountCart
            banner.show()
        }
    }

    fun showCardContainer() {
        val cardContainer = binding.cardLayout.cardContainer
        cardContainer.show()
        updateFilterVisibility()
    }

    fun updateFilterVisibility() {
        // With an initial filter other than DATA_MONEY the filter bar stays hidden
        if (viewModel.hasInitialFilter() && viewModel.getInitialFilter() != "DATA_MONEY") {
            // The sort and filter buttons get listeners only in the other branch, so a hidden bar
            // leaves them unset.
            binding.filterLayout.filterContainer.hide()
        } else {
            binding.filterLayout.filterContainer.show()
            // The all-packs label appears only for packs.
            binding.filterLayout.filterAllPacksTextView.visibility =
                if (viewModel.getExtraType() == ExtraType.PACKS) View.VISIBLE else View.GONE
            setupSortButton()
            setupFilterButton()
        }
    }

    fun setupSortButton() {
        binding.filterLayout.sortButton.setOnClickListener { view ->
            showSortingDialog(view)
        }
    }

    fun setupFilterButton() {
        binding.filterLayout.filterButton.setOnClickListener { view ->
            showFilterDialog(view)
        }
    }

    private fun showSortingDialog(view: View) {
        viewModel.trackSortClick()
        SortBottomSheet.show(
            binding.root,
            this,
            viewModel.getCurrentSorting()
        ) {
            // The chosen sorting goes to the view model, and the list it returns is bound.
            bindOffers(viewModel.applySorting(it))
            updateFilterPills()
        }
    }

    private fun showFilterDialog(view: View) {
        viewModel.trackFilterClick()
        // The sheet receives the user type, filter setup, extra type, the categories of the loaded
        // details and the current selection; applying binds the filtered list, and dismissing only
        // notifies the view model.
        FilterBottomSheet(
            this,
            binding.root
        ).show(
            viewModel.getUserInfo().getUserType(),
            viewModel.getFilterConfig(),
            viewModel.getExtraType(),
            viewModel.getExtraDetails().categories,
            viewModel.getSelectedCategories(),
            {
                bindOffers(viewModel.applyFilters(it))
                updateFilterPills()
            },
            {
                viewModel.onFilterDismissed()
            }
        )
    }

    fun hideBanner() {
        val retryView = binding.noResultsLayout.root
        retryView.hide()
    }

    private fun showEmptyStateView() {
        val emptyView = binding.emptyStateLayout.root
        emptyView.show()
    }

    override fun showProgressBar() {
        binding.extrasDetailLoader.show()
        binding.extrasDetailContainer.hide()
    }

    override fun hideProgressBar() {
        binding.extrasDetailLoader.hide()
        binding.extrasDetailContainer.show()
    }

    private fun openPurchase(extraDetail: ExtraDetail) {
        val intent = ExtrasPurchaseActivity.createIntent(
            this,
            extraDetail.id
        )
        // Only the presence of the deep-link extra is checked; when present, the flag is forwarded
        // as true to the purchase screen.
        if (getIntent().hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }

        startActivity(intent)
    }

    private fun openBuyWithoutFunds(flowType: String) {
        // The flow name tells the next screen which purchase flow it came from.
        startActivity(BuyExtrasWithoutFoundsActivity.newIntent(this, flowType))
    }

    fun refreshFilterVisibility() {
        // Used by packs and live recharges, while passes reach updateFilterVisibility through
        // showCardContainer.
        updateFilterVisibility()
    }

    /**
     * A pack that the line can buy opens its purchase; one that it cannot, the buy-without-funds
     * screen.
     */
    private fun openZenvaDor(activity: ExtraDetailActivity, available: Boolean, packId: String, paymentMethod: PaymentMethod) {
        // Starts activities through the given activity rather than this instance; paymentMethod is
        // not read.
        if (available) {
            activity.startActivity(ExtrasPurchaseActivity.createIntent(activity, packId))
        } else {
            activity.openBuyWithoutFunds("FLOW_BUY_PACK")
        }
    }
}
