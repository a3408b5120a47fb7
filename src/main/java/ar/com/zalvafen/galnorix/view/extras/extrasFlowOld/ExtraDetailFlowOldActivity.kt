/*
 * Shows a list of extra offers for the current session, with its data and state held by
 * ExtraDetailViewModelOld. The binding is inflated in onCreate, but setup waits for a successful
 * session: the view model must log in with the session's service before init reads the type and
 * optional filter from the intent and starts observing the response. On success, setupView picks
 * an adapter and filter controls according to the type. Each filter, sort or type choice asks the
 * view model for a list, pushes it into the list's adapter and saves it back through
 * setOffersToShow. Tapping an item leads to purchase, payment selection or a no-funds screen,
 * depending on payment method, availability and a remote config flag.
 */
package ar.com.zalvafen.galnorix.view.extras.extrasFlowOld

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.BuyPacksWithoutFoundsActivity
import ar.com.zalvafen.galnorix.view.extras.ExtraPurchasePaymentSelectionActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.model.Item

import ar.com.zalvafen.galnorix.view.extras.adapters.OfferAdapter

import bestoffer.BestOffer
import bestoffer.setupBestOffer

import app.core.common.base.state.FailureState as DialogErrorState
import app.core.common.base.state.ErrorState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.IdleState as NoConnectionState
import app.core.common.base.state.SuccessState
import common.ViewModelFactory
import ar.com.zalvafen.galnorix.GalnorixApplication
import session.SessionUtils

import databinding.ActivityExtraDetailFlowOldBinding

import extensions.gone
import extensions.visible

import ar.com.zalvafen.galnorix.view.extras.adapters.LiveRechargeAdapter
import ar.com.zalvafen.galnorix.view.extras.adapters.PackAdapter
import ar.com.zalvafen.galnorix.view.extras.adapters.PassAdapter

import session.SessionInfo

import viewmodels.ExtraDetailViewModelOld

class ExtraDetailFlowOldActivity : LightBaseActivity() {

    companion object {

        /**
         * Intent extra keys; the type travels as the enum's name and filterBy only when one was
         * given.
         */
        private const val TYPE_TO_SHOW =
            "ar.com.zalvafen.galnorix.view.extrasDetailFlowOld.ExtraDetailFlowOldActivity.type"
        private const val FILTER_BY =
            "ar.com.zalvafen.galnorix.view.extrasDetailFlowOld.ExtraDetailFlowOldActivity.filterBy"

        /**
         * The type is written as ExtraType.name so init can rebuild it with valueOf; a null
         * filterBy adds no extra, so init never calls setFilterBy.
         */
        fun createIntent(
            context: Context,
            type: ExtraType,
            filterBy: String? = null
        ): Intent =
            Intent(context, ExtraDetailFlowOldActivity::class.java).apply {
                putExtra(TYPE_TO_SHOW, type.name)
                filterBy?.let { putExtra(FILTER_BY, it) }
            }
    }

    /**
     * Created on first access through ViewModelFactory with the initializer object, so every
     * instance is built with the same repository and analytics setup.
     */
    override val viewModel: ExtraDetailViewModelOld by lazy {
        ViewModelProvider(this, ViewModelFactory(ExtraDetailViewModelInitializer))
            .get(ExtraDetailViewModelOld::class.java)
    }

    lateinit var binding: ActivityExtraDetailFlowOldBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base container's content frame; binding must be set before
        // onSessionSuccess runs init.
        binding =
            ActivityExtraDetailFlowOldBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    /**
     * A failed view model login sends the user to logout with splash, so init never runs and no
     * observer is attached.
     */
    override fun onSessionSuccess(currentSession: SessionInfo) {
        if (viewModel.login(currentSession.service)) {
            init()
        } else {
            SessionUtils.logoutWithSplash(this)
        }
    }

    /**
     * The type must be set before setupTitle, because titleForType reads viewModel.getType(); a
     * type name that does not match an ExtraType constant makes valueOf throw
     * IllegalArgumentException.
     */
    private fun init() {
        if (intent.hasExtra(TYPE_TO_SHOW)) {
            intent.getStringExtra(TYPE_TO_SHOW)?.let {
                viewModel.setType(ExtraType.valueOf(it))
            }
        }

        if (intent.hasExtra(FILTER_BY)) {
            viewModel.setFilterBy(intent.getStringExtra(FILTER_BY))
        }

        setupTitle()

        // The observer follows this activity's lifecycle. ErrorState shows the empty-state
        // container, while NoConnectionState and DialogErrorState show a generic error instead;
        // SuccessState builds the view before the loader is hidden.
        viewModel.extraDetailResponse.observe(this, Observer { response ->
            when (response) {
                is LoadingState -> {
                    showProgressBar()
                }
                is ErrorState -> {
                    binding.emptyStateContainer.root.visible()
                    hideProgressBar()
                }
                is SuccessState -> {
                    setupView()
                    hideProgressBar()
                }
                is NoConnectionState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is DialogErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
            }
        })
    }

    /**
     * Reports the backdrop opening and closing of the filter box to the view model.
     */
    private fun bindFilterHandlers() {

        binding.filterBoxes.onFiltersToggled(
            manageBackdropToggle = { viewModel.backdropToggled() },
            onBackdropClosing = { viewModel.backdropClosed() }
        )
    }

    private fun bindSortHandlers() {

        binding.filterBoxes.onToggledSortFlow(
            { viewModel.sortToggled() },
            { viewModel.sortClosed() }
        )
    }

    /**
     * The same title text goes to the view model, together with the type, and to the toolbar.
     */
    private fun setupTitle() {
        val localTitle = titleForType
        viewModel.setTitle(localTitle, viewModel.getType())
        setToolbarTitle(localTitle)
    }

    /**
     * A null best offer shows nothing; otherwise the banner's click buys that same offer, and the
     * view model records it as the best deal.
     */
    private fun showBestDeal(bestOffer: Offer?) {
        bestOffer?.also {
            setupBestOffer(
                BestOffer.Builder()
                    .title(titleForType)
                    .image(it.image.toString())
                    .offerTitle(it.title)
                    .duration(it.duration.amount)
                    .price(it.price.formatted)
                    .build()
            ) { purchaseOffer(it) }
            viewModel.setBestDeal(it)
        }
    }

    /**
     * The discount banner appears if at least one offer is flagged isBestDeal; otherwise its
     * visibility is not changed here.
     */
    private fun showDiscountIfBestDeal() {
        val bestDeal = viewModel.extraDetail.offers.find { it.isBestDeal }
        bestDeal?.let {
            binding.discountContainer.discountCart.visible()
        }
    }

    /**
     * The offer is stored in the view model before the purchase screen opens with its id.
     */
    fun purchaseOffer(offer: Offer) {
        viewModel.setOffer(offer)
        startActivity(PacksPurchaseActivity.createIntent(this, offer.id))
    }

    fun startBuyWithoutFunds(string: String) {
        startActivity(BuyPacksWithoutFoundsActivity.createIntent(this, string))
    }

    fun startPaymentSelection(pack: ExtraDetail) {
        startActivity(ExtraPurchasePaymentSelectionActivity.createIntent(this, pack.id))
    }

    /**
     * If the incoming intent carries the deep-link extra, it is passed on to the purchase screen,
     * always as true, whatever its original value.
     */
    fun startExtraPurchase(pack: ExtraDetail) {
        val intent = PacksPurchaseActivity.createIntent(this, pack.id)
        if (this.intent.hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }

        startActivity(intent)
    }

    /**
     * The view model gets the chosen categories before the filtered list is read; it is told that
     * filters were applied only after the list is shown.
     */
    fun applyFilters(categories: List<ExtraDetailCategory>) {
        viewModel.setCategoryToShow(categories)
        val offers = viewModel.getOffersFiltered()
        showOffers(offers)
        viewModel.filtersApplied()
    }

    /**
     * Resetting shows the list from getShownOffers rather than the full extraDetail.offers.
     */
    fun resetFilters() {
        val offers = viewModel.getShownOffers()
        showOffers(offers)
        viewModel.closeFilters()
    }

    /**
     * The type is a sort item id ("1" to "4" from the sort lists below); it is stored as the sort
     * order and used to sort before the sorted list is read.
     */
    fun filterByType(type: String) {
        viewModel.setSortOrder(type)
        viewModel.sortOffers(type)
        val offers = viewModel.getOffersSorted()
        showOffers(offers)
    }

    /**
     * Expects the adapter that setupView assigned; before that the adapter is null and the cast
     * throws. Every list shown is also saved to the view model.
     */
    fun showOffers(offers: List<ExtraDetail>) {
        (binding.extraFlowAllOffers.adapter as OfferAdapter).updateOffers(offers)
        saveOffers(offers)
    }

    /**
     * Used for types other than packs and passes: a category filter plus only the two price sorts,
     * and the chosen sort is also passed to setSort.
     */
    private fun setupCategoryFilters() {
        bindSortHandlers()
        bindFilterHandlers()

        binding.filterBoxes.setupIndividualFilter(
            items = viewModel.extraDetail.categories as MutableList<ExtraDetailCategory>,
            onItemsSelected = { selectedFilters ->
                applyFilters(selectedFilters)
            },
            onReset = {
                resetFilters()
            }
        )
        binding.filterBoxes.setupSortFilter(getPriceSortItems()) { type ->
            filterByType(type)
            viewModel.setSort(type)
        }

        binding.filterBoxes.visible()
    }

    /**
     * Used for packs: the same category filter, but all four sort options, and the choice is not
     * passed to setSort.
     */
    private fun setupSortFilters() {
        bindSortHandlers()
        bindFilterHandlers()

        binding.filterBoxes.setupIndividualFilter(
            items = viewModel.extraDetail.categories as MutableList<ExtraDetailCategory>,
            onItemsSelected = {
                applyFilters(it)
            },
            onReset = {
                resetFilters()
            }
        )
        binding.filterBoxes.setupSortFilter(getAllSortItems()) {
            filterByType(it)
        }

        binding.filterBoxes.visible()
    }

    /**
     * Used for passes: no category filter. The sort box instead lists pass types derived from the
     * categories, and picking one shows the offers of that type.
     */
    private fun setupTypeFilters() {
        bindSortHandlers()

        val types = viewModel.getTypesForPasses(viewModel.extraDetail.categories)
        binding.filterBoxes.setupSortFilter(types) {
            showOffers(viewModel.findItemsByType(it))
            viewModel.selectPassType(it)
        }

        binding.filterBoxes.resetSortToDefaultState()
        binding.filterBoxes.visible()
    }

    /**
     * With no offers, only the best deal and the empty-state card appear: no adapter, filters or
     * visibility tracking are set up.
     */
    fun setupView() {
        binding.extraFlowAllOffers.layoutManager = LinearLayoutManager(this)

        showBestDeal(viewModel.extraDetail.bestDeal)

        if (viewModel.extraDetail.offers.isEmpty()) {
            binding.emptyStateContainer.emptyStateCard.visible()
        } else {
            when (viewModel.getType()) {
                ExtraType.PACKS -> {
                    // With the remote payment-selection flag on, INVOICE packs go straight to
                    // purchase, CREDIT packs go to payment selection and other methods do nothing.
                    // With the flag off, availability chooses between purchase and the no-funds
                    // screen.
                    binding.extraFlowAllOffers.adapter =
                            PackAdapter(viewModel.extraDetail.offers, applicationContext) { pack, position, list ->
                                viewModel.gaOfferSelected(position, list)

                                // With payment selection enabled, the pack's payment method decides the flow
                                if (GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("EXTRA_PURCHASE_WITH_PAYMENT_SELECTION_ENABLED")) {
                                    when (pack.paymentMethod) {
                                        PaymentMethod.INVOICE -> {
                                            startExtraPurchase(pack)
                                        }
                                        PaymentMethod.CREDIT -> {
                                            startPaymentSelection(pack)
                                        }
                                        else -> {
                                        }
                                    }
                                } else {
                                    if (pack.available) {
                                        startExtraPurchase(pack)
                                    } else {
                                        startBuyWithoutFunds("FLOW_BUY_PACK")
                                    }
                                }
                            }
                    showDiscountIfBestDeal()
                    setupSortFilters()
                    saveOffers(viewModel.extraDetail.offers)
                }
                // Passes always go straight to purchase, with no availability or payment-method
                // check.
                ExtraType.PASSES -> {
                    binding.extraFlowAllOffers.adapter =
                            PassAdapter(viewModel.extraDetail.offers, applicationContext) { pass, position, list ->
                                viewModel.gaOfferSelected(position, list)
                                startExtraPurchase(pass)
                            }
                    setupTypeFilters()
                    saveOffers(viewModel.extraDetail.offers)
                }
                else -> {
                    // Available items go straight to purchase; for unavailable ones the remote
                    // flag chooses between payment selection and the no-funds screen.
                    binding.extraFlowAllOffers.adapter =
                            LiveRechargeAdapter(viewModel.extraDetail.offers, applicationContext) { liveRecharged, position, list ->
                                viewModel.gaOfferSelected(position, list)

                                if (liveRecharged.available) {
                                    startExtraPurchase(liveRecharged)
                                } else {
                                    if (GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("EXTRA_PURCHASE_WITH_PAYMENT_SELECTION_ENABLED")) {
                                        startPaymentSelection(liveRecharged)
                                    } else {
                                        startBuyWithoutFunds("FLOW_BUY_PACK")
                                    }
                                }
                            }
                    showDiscountIfBestDeal()
                    setupCategoryFilters()
                    saveOffers(viewModel.extraDetail.offers)
                }
            }
            // Runs only when there are offers, after the adapter is in place.
            viewModel.trackItemVisibility()
        }
    }

    /**
     * The loader and content container are always switched in opposite directions.
     */
    override fun hideProgressBar() {
        binding.extrasDetailLoader.gone()
        binding.extrasDetailContainer.visible()
    }

    override fun showProgressBar() {
        binding.extrasDetailLoader.visible()
        binding.extrasDetailContainer.gone()
    }

    /**
     * Any type other than PACKS or PASSES uses the live-recharge title.
     */
    private val titleForType: String
        get() = when (viewModel.getType()) {
            ExtraType.PACKS -> getString(R.string.pack_title)
            ExtraType.PASSES -> getString(R.string.pass_title)
            else -> getString(R.string.pack_live_recharged_title)
        }

    /**
     * Ids "1" and "2" match the first two entries of getAllSortItems, so filterByType receives the
     * same keys from both sort lists.
     */
    private fun getPriceSortItems(): List<Item> {
        val priceItems = mutableListOf<Item>()

        val lowToHighLabel = getString(R.string.pack_order_price_low_to_high)
        priceItems.add(Item("1", lowToHighLabel))

        val highToLowLabel = getString(R.string.pack_order_price_high_to_low)
        priceItems.add(Item("2", highToLowLabel))

        return priceItems
    }

    private fun getAllSortItems(): List<Item> = listOf(
        Item("1", getString(R.string.pack_order_price_low_to_high)),
        Item("2", getString(R.string.pack_order_price_high_to_low)),
        Item("3", getString(R.string.pack_order_validity_low_to_one_month)),
        Item("4", getString(R.string.pack_order_validity_high_to_one_month))
    )

    private fun saveOffers(offers: List<ExtraDetail>) {
        viewModel.setOffersToShow(offers)
    }
}
