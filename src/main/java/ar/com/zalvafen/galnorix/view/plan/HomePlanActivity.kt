/*
 * Shows the user's products and services screen for the service in the loaded session.
 * onSessionLoaded requests products by service id, then bindSession builds the header, prepares
 * the empty state and starts observing the view model's products response. Each response state
 * toggles the progress bar and either fills the family list, promotions and packs, or shows an
 * empty state, a service error or an error dialog. The success path stores the data in
 * viewModel.homeProducts first, because the list and promotions code reads it from there rather
 * than from the response.
 */
package ar.com.zalvafen.galnorix.view.plan

import adapter.FamilyAdapter
import adapter.PromotionsAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.view.serviceStatus.ServiceStatusActivity
import app.core.common.base.state.IdleState as DialogErrorState
import app.core.common.base.state.ErrorState
import app.core.common.base.state.Resource as HTTPResponse
import app.core.common.base.state.LoadingState
import app.core.common.base.state.FailureState as NoConnectionState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.ActivityHomePlanBinding
import app.zalvoza.HomePlanServiceImpl as HomeProductsDataSource
import header.DynamicHeaderData
import app.model.ServiceInfo
import app.plan.HomePlanModel as HomeProductsRepository
import analytics2.AnalyticsTracker as HomePlanResourceProvider
import session.SessionInfo
import extensions.hide
import extensions.show
import viewmodel.HomePlanViewModel

class HomePlanActivity : BaseHomeActivity() {

    /**
     * ViewModelProvider runs the factory lambda only when no view model of this class exists yet
     * for the activity, so an existing instance is reused. The lambda wires a repository over its
     * data source and a tracker built with the screen title string.
     */
    override val viewModel: HomePlanViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            val repository = HomeProductsRepository(HomeProductsDataSource())
            val resourceProvider = HomePlanResourceProvider(
                getString(R.string.global_my_products_and_services)
            )
            HomePlanViewModel(repository, resourceProvider)
        }).get(HomePlanViewModel::class.java)
    }

    override fun getTracker() = viewModel.tracker

    /**
     * Reads viewModel.homeProducts.family, so it must run only after a successful response has
     * been stored there. Each call installs a fresh layout manager and adapter, and URL clicks
     * from the adapter go to openUrl.
     */
    fun setupProductsList() {
        binding.familyRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@HomePlanActivity)
            val onUrlClick: (String) -> Unit = { url ->
                openUrl(url)
            }
            val adapter = FamilyAdapter(
                this@HomePlanActivity,
                viewModel.homeProducts.family,
                onUrlClick
            )
            this.adapter = adapter
        }
        showPlanCard()
    }

    /**
     * With no promotions, both the top divider and the promotions layout are hidden. Otherwise the
     * layout is shown and given an adapter and the tracker, then refreshed. For example, three
     * promotions give a visible layout backed by a three-item adapter.
     */
    private fun renderPromotions() {
        val promotions = viewModel.homeProducts.promotions
        if (promotions.isEmpty()) {
            binding.promotionsDividerTop?.let {
                it.hide()
            }
            binding.layoutPromotions?.let {
                it.hide()
            }
        } else {
            binding.layoutPromotions?.let {
                it.show()
                val promoData = PromotionsAdapter(this, promotions)
                binding.layoutPromotions.setupList(promoData, viewModel.tracker)
                binding.layoutPromotions.refresh()
            }
        }
    }

    /**
     * Every branch except loading hides the progress bar after its own rendering, so the bar stays
     * up from the loading state until a final state arrives.
     */
    private fun handleHomeProductsResponse(response: HTTPResponse<HomeProducts>) {
        when (response) {
            is LoadingState -> showProgressBar()
            is SuccessState -> {
                val augesteCardData = response.data.censusBenefits
                // This must come before setupProductsList and renderPromotions, which read
                // viewModel.homeProducts instead of the response.
                viewModel.homeProducts = response.data
                showCensusBenefits(augesteCardData)
                setupProductsList()
                renderPromotions()
                showPacks(response.data.packs)
                hideProgressBar()
            }
            is ErrorState -> {
                showEmptyState()
                hideProgressBar()
            }

            is NoConnectionState -> {
                showServiceError(response)
                hideProgressBar()
            }

            is DialogErrorState -> {
                showErrorDialog(response)
                hideProgressBar()
            }
        }
    }

    /**
     * The empty-state text and image are set before any response arrives, so showEmptyState only
     * has to make them visible. The header takes its subtitle from the service description and its
     * account line from the service alias.
     */
    private fun bindSession(currentService: ServiceInfo) {
        showEmptyProductsState()
        DynamicHeaderData.Builder()
            .title(getString(R.string.global_my_products_and_services))
            .subtitle(currentService.description)
            .description(getString(R.string.plan_account_client, currentService.alias))
            .service(this, currentService)
            .build()
            .also {
                setHeader(it)
            }
        binding?.packsTitle?.text = getString(R.string.active_and_streaming_packs)
        // The observer is tied to this activity's lifecycle, so responses are delivered only while
        // the activity is active.
        viewModel.productsResponse.observe(this@HomePlanActivity, { response ->
            handleHomeProductsResponse(response)
        })
        setupClickListener()
        viewModel.trackScreen()
    }

    private fun openServiceStatus() {
        viewModel.trackServiceStatusClick()
        val statusIntent = ServiceStatusActivity.newIntent(this)
        startActivity(statusIntent)
    }

    private fun setupClickListener() {
        binding.serviceStatusButton?.let {
            it.setOnClickListener(this::onStatusButtonClick)
        }
    }

    private fun onStatusButtonClick(v: View) {
        openServiceStatus()
    }

    private fun showEmptyProductsState() {
        binding.emptyStateHomePlan?.run {
            emptyStateText.text = getString(R.string.home_products_and_services_empty_state)
            emptyStateImage.setImageResource(R.drawable.ic_productos_servicios_c)
        }
    }

    /**
     * The fetch starts before bindSession registers the observer.
     */
    override fun onSessionLoaded(currentSession: SessionInfo) {
        viewModel.fetchHomeProducts(currentSession.service.serviceId)
        val service = currentSession.service
        bindSession(service)
    }

    /**
     * Hides the plan card and extras background and shows the empty-state views, which bindSession
     * filled in earlier.
     */
    private fun showEmptyState() {
        binding.planCardView?.let {
            it.hide()
        }
        binding.planExtrasBackground?.let {
            it.hide()
        }
        binding.emptyStateHomePlan?.root?.let {
            it.show()
        }
        binding.backgroundEmptySate?.let {
            it.show()
        }
    }

    private fun showPlanCard() {
        binding.planCardView?.let {
            it.show()
        }
        binding.backgroundEmptySate?.let {
            it.show()
        }
    }

    override fun hideProgressBar() {
        binding.homePlanProgressBar?.let {
            it.hide()
        }
    }

    override fun showProgressBar() {
        binding.homePlanProgressBar?.let {
            it.show()
        }
    }

    /**
     * The screen layout is inflated into the base class's content container with attachToRoot set
     * to true. It is then stored in binding, which the other methods use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHomePlanBinding.inflate(
            layoutInflater, baseBinding.contentContainer, true
        )
        this.binding = binding
        setToolbarTitle(getString(R.string.global_my_products_and_services))
    }
}
