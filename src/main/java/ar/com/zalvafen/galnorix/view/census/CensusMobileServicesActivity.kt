/*
 * Shows the mobile lines linked to a home service in the census flow, driven by a view model state
 * stream. onCreate inflates the layout into the base container. After the session succeeds, the
 * service id from the launching intent goes to the view model, and the activity starts observing
 * service states; every resume asks for a refresh. Success states cache the home service when its
 * id changed, fill the header and list, and pick a banner or confirm button by census status.
 * Loading and error states switch between the progress bar, empty state and error screens.
 */
package ar.com.zalvafen.galnorix.view.census

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannedString

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Banner
import ar.com.zalvafen.galnorix.api.model.BannerDescription
import com.zendalix.mobile.commons.api.model.BannerType
import ar.com.zalvafen.galnorix.api.model.CensusMobileServices
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.catit.CatitFormActivity

import extensions.hide
import extensions.show

import session.SessionInfo

import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel
import ar.com.zalvafen.galnorix.api.model.Product

import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import common.ViewModelFactory

import databinding.ActivityCensusMobileServicesBinding

import s2.BannerInteractor

import ar.com.zalvafen.galnorix.api.model.CensusStatus

import adapter.CensusMobileServicesAdapter

import viewmodel.CensusMobileServicesViewModel

import header.HeaderInfo

import mapper.CensusHomeMapper as HomeServiceMapper

import icons.ServiceIconProvider

class CensusMobileServicesActivity : LightBaseActivity() {

    companion object {
        private const val EXTRA_SERVICE_ID =
            "ar.com.zalvafen.galnorix.view.census.CensusMobileServicesActivity.serviceId"

        /**
         * Builds the launch intent with the home service id that onSessionSuccess requires;
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears activities above
         * it instead of stacking a copy.
         */
        fun newIntent(
            context: Context,
            homeServiceId: String
        ): Intent {
            val intent = Intent(context, CensusMobileServicesActivity::class.java)
            intent.putExtra(EXTRA_SERVICE_ID, homeServiceId)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }


    /**
     * Built on first access through CensusViewModelInit; ViewModelProvider hands back the same
     * instance while this activity's view model store lives.
     */
    override val viewModel: CensusMobileServicesViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(CensusViewModelInit)).get(
            CensusMobileServicesViewModel::class.java
        )
    }

    /**
     * Assigned in onCreate, so any binding access before that, including showProgressBar, throws.
     */
    lateinit var binding: ActivityCensusMobileServicesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching to baseBinding.container places this screen inside the base activity's shell.
        binding =
            ActivityCensusMobileServicesBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the form or confirm screens reloads the list.
        viewModel.refresh()
    }

    /**
     * Maps the API model to a storage entity, saves it as the current home service and feeds its
     * analyticsName to tracking, so later binds of the same service can reuse it.
     */
    private fun persistHomeService(model: CensusHomeServiceApiModel) {
        val entity = HomeServiceMapper.map(model)
        storage().census().saveHomeService(entity)
        viewModel.setTrackingInfo(entity.analyticsName)
    }

    /**
     * Fixed warning banner with no actions and a no-op click, used while an ownership change is
     * pending.
     */
    private fun showInProcessBanner() {
        binding.censusBannerView.bindWithInteractor(
            Banner(
                type = BannerType.WARNING,
                title = getString(R.string.catit_in_process_banner_title),
                description = BannerDescription(
                    message = getString(R.string.catit_in_process_banner_description)
                ),
                primaryAction = null,
                secondaryAction = null
            ),
            interactor = BannerInteractor(viewModel.screenName()),
            onClick = {}
        )
        binding.censusBannerView.show()
    }

    override fun onSessionSuccess(currentSession: SessionInfo) {
        // Without the id extra the screen finishes with an error and init never runs.
        intent.getStringExtra(EXTRA_SERVICE_ID)?.let { serviceId ->
            viewModel.setServiceId(serviceId)
            init()
        } ?: finishWithError()
    }

    fun init() {
        setToolbarTitle(getString(R.string.census_benefits_manage_title))

        // The listener's argument goes to tracking before the form opens.
        binding.addLineCarView.setOnButtonClickListener {
            viewModel.trackButtonClick(it)
            startActivity(
                CatitFormActivity.createIntent(this)
            )
        }

        // The observer is bound to this activity's lifecycle, so repeated onSessionSuccess calls
        // would register further observers.
        viewModel.servicesState().observe(this) { state ->
            when (state) {
                is LoadingState -> showProgressBar()
                is SuccessState<*> -> {
                    bindServices(state.data as CensusMobileServices)
                    hideProgressBar()
                }

                is NoConnectionState -> {
                    // Passes a fixed screen label along with the state to the shared error screen.
                    showErrorScreen(state, "empadronamiento")
                    hideProgressBar()
                }

                is ErrorState -> {
                    showEmptyState()
                    hideProgressBar()
                }

                is DialogErrorState -> {
                    // Shows the dialog first; only when the user exits it does the full error
                    // screen appear.
                    showErrorDialog(
                        state,
                        onExit = { showErrorScreen(state, "empadronamiento") })
                    hideProgressBar()
                }

                else -> hideProgressBar()
            }
        }

    }

    /**
     * Hides the banner and list but keeps the add-line card, so a user with no lines can still
     * start the form; the empty state is tracked each time.
     */
    private fun showEmptyState() {
            binding.censusBannerView.hide()
            binding.addLineCarView.show()
            binding.listCardView.hide()
            binding.emptyStateCensusMobileServices.emptyStateTitle.text = getString(R.string.census_manage_mobile_empty_state)
            binding.emptyStateCensusMobileServices.emptyStateImage.setImageResource(R.drawable.ic_no_found)
            binding.emptyStateCensusMobileServices.root.show()
            viewModel.trackEmptyState()
        }

    private fun bindServices(services: CensusMobileServices) {
        val storedHome = storage().census().getHomeService()
        // Example: stored serviceId equals the incoming home serviceId, so the cached
        // analyticsName is reused and nothing is written; if nothing is stored or the ids differ,
        // the new home service overwrites storage.
        if (storedHome != null && storedHome.serviceId == services.home.serviceId) {
            viewModel.setTrackingInfo(storedHome.analyticsName)
        } else {
            persistHomeService(services.home)
        }

        // The description joins product families with commas, e.g. families Mobile and Internet
        // give "Mobile, Internet".
        setHeader(
            HeaderInfo.Builder()
                .title(getString(R.string.census_benefits_manage_title))
                .name(services.home.alias)
                .phoneLine(services.home.serviceId)
                .icon(this, ServiceIconProvider.getIcon(services.home))
                .description(SpannedString(services.home.products.joinToString(", ", transform = Product::family)))
                .build()

        )

        // An empty list skips the banner and confirm logic and does not call trackServicesShown.
        if (services.services.isEmpty()) {
            showEmptyState()
        } else {
            binding.run {
                // Each success installs a new layout manager and adapter, replacing the previous
                // list.
                servicesRecyclerView.layoutManager =
                    LinearLayoutManager(
                        this@CensusMobileServicesActivity
                    )
                servicesRecyclerView.adapter =
                    CensusMobileServicesAdapter(
                        context = this@CensusMobileServicesActivity,
                        services = services.services
                    )

                // ACTIVE with a server banner: that banner, with add-line and confirm hidden;
                // ACTIVE with a pending ownership change: in-process banner plus add-line; other
                // ACTIVE: no banner. Any other status shows add-line and the confirm button.
                when (services.home.censusStatus) {
                    CensusStatus.ACTIVE -> {
                        val serverBanner = services.banner
                        if (serverBanner != null) {
                            // Drops the server's primary action but keeps its secondary one;
                            // clicking the banner opens confirmation for the home service.
                            censusBannerView.bindWithInteractor(
                                Banner(
                                    type = serverBanner.type,
                                    title = serverBanner.title,
                                    description = serverBanner.description,
                                    primaryAction = null,
                                    secondaryAction = serverBanner.secondaryAction
                                ),
                                interactor = BannerInteractor(viewModel.screenName()),
                                onClick = { openConfirm(services.home.serviceId) }
                            )
                            censusBannerView.show()
                            addLineCarView.hide()
                            confirmButton.hide()
                        } else if (services.services.any { it.hasOwnershipChangePending }) {
                            showInProcessBanner()
                            addLineCarView.show()
                            confirmButton.hide()
                        } else {
                            censusBannerView.hide()
                            addLineCarView.show()
                            confirmButton.hide()
                        }
                    }
                    else -> {
                        if (services.services.any { it.hasOwnershipChangePending }) {
                            showInProcessBanner()
                        } else {
                            censusBannerView.hide()
                        }
                        addLineCarView.show()
                        confirmButton.show()
                        // Set on every bind, so the latest home service id replaces the earlier
                        // listener.
                        confirmButton.setOnClickListener {
                            viewModel.trackButtonClick(confirmButton.text.toString())
                            openConfirm(services.home.serviceId)
                        }
                    }
                }
            }
            viewModel.trackServicesShown()
        }
    }

    /**
     * Despite its name, the parameter receives the home service id from both callers.
     */
    private fun openConfirm( state: String){
        startActivity(
            CensusConfirmActivity.createIntent(
                this,
                state
            )
        )
    }

    override fun getRetryAction(): () -> Unit = { viewModel.retry() }

    /**
     * Hides every content section; hideProgressBar restores only listCardView, leaving the rest to
     * bindServices or showEmptyState.
     */
    override fun showProgressBar() {
        binding.run {
            censusServicesProgressBar.show()
            censusBannerView.hide()
            addLineCarView.hide()
            listCardView.hide()
            emptyStateCensusMobileServices.root.hide()
        }
    }

    override fun hideProgressBar() {
        binding.run {
            censusServicesProgressBar.hide()
            listCardView.show()
        }
    }
}
