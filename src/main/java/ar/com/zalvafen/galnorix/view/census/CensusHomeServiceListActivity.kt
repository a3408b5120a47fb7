/*
 * Lists the user's home services for the census flow once the session is confirmed, and lets the
 * user pick one to continue to that service's mobile services. After a successful session it
 * observes the view model's services state and then asks it to load the services. Each state is
 * turned into a spinner, a list, an empty state or an error. Picking a service stores it, passes
 * its id and name to the view model, and opens the mobile services screen for that id.
 */
package ar.com.zalvafen.galnorix.view.census

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import extensions.hide
import extensions.show
import session.SessionInfo
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodel.CensusHomeServiceViewModel
import databinding.ActivityCensusHomeServiceListBinding
import network.ApiClient
import network.ApiClientHolder
import factory.ApiServiceFactory
import al.fromHtml as toHtmlSpanned
import mapper.CensusHomeMapper as ServiceMapper
import adapter.ServiceAdapter
import ar.com.zalvafen.galnorix.api.model.CensusStatus
import ar.com.fenroto.R

/**
 * Muestra los servicios de hogar del usuario para el empadronamiento y permite elegir uno
 * para continuar con sus servicios móviles.
 */
internal class CensusHomeServiceListActivity : LightBaseActivity() {
    lateinit var binding: ActivityCensusHomeServiceListBinding
    /**
     * Built lazily through a factory that creates the view model with an ApiClientHolder around a
     * new ApiClient and an ApiServiceFactory.
     */
    override val viewModel: CensusHomeServiceViewModel by lazy {
        val viewModelInitializer: (() -> CensusHomeServiceViewModel)? = {
            CensusHomeServiceViewModel(ApiClientHolder(ApiClient()), ApiServiceFactory())
        }
        if (viewModelInitializer == null) {
            ViewModelProvider(this)[CensusHomeServiceViewModel::class.java]
        } else {
            ViewModelProvider(this, ViewModelFactory(viewModelInitializer))[CensusHomeServiceViewModel::class.java]
        }
    }

    /**
     * Returned by getRetryAction; the view model is only reached when the action runs.
     */
    private val retryAction: () -> Unit = { viewModel.retry() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout into the base container and attaches it there; every later use of
        // binding relies on this assignment.
        binding = ActivityCensusHomeServiceListBinding.inflate(
            layoutInflater,
            baseBinding.container,
            true
        )
        setToolbarTitle(title = getString(R.string.census_benefits_manage_title))
    }

    override fun onSessionSuccess(currentSession: SessionInfo) {
        // Loading starts here rather than in onCreate, so services are requested only after the
        // session succeeds.
        init()
    }

    override fun hideProgressBar() {
        binding.censusServicesProgressBar.hide()
    }

    // Observa el estado de los servicios y dispara su carga
    private fun init() {
        // The observer is bound to this activity's lifecycle; every branch except LoadingState
        // also hides the progress bar.
        viewModel.servicesState.observe(this) { state ->
            when (state) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    renderServices(state.data)
                    hideProgressBar()
                }

                is NoConnectionState -> {
                    handleState(
                        state,
                        "empadronamiento"
                    )
                    hideProgressBar()
                }

                is ErrorState -> {
                    // A plain ErrorState shows the empty state rather than an error message.
                    renderEmptyState()
                    hideProgressBar()
                }

                is DialogErrorState -> {
                    // For a dialog error, handleState runs inside the dialog's callback, not right
                    // away.
                    showDialogError(state) {
                        handleState(
                            state,
                            "empadronamiento"
                        )
                    }
                    hideProgressBar()
                }

                else -> hideProgressBar()
            }
        }
        // Called after the observer is registered, so the observer can receive the states this
        // load produces.
        viewModel.loadServices()
    }

    override fun getRetryAction(): () -> Unit = retryAction

    override fun showProgressBar() {
        binding.censusServicesProgressBar.show()
    }

    // Renderiza el empty state
    private fun renderEmptyState() {
        // Tells the view model first, then hides the list group and shows the empty-state view
        // with an HTML-formatted title and a not-found image.
        viewModel.onEmptyState()
        binding.censusHomeServicesGroup.hide()
        binding.emptyStateCensusHomeServices.emptyStateTitle.text =
            getString(R.string.census_manage_home_empty_state).toHtmlSpanned()
        binding.emptyStateCensusHomeServices.emptyStateImage.setImageResource(R.drawable.ic_no_found)
        binding.emptyStateCensusHomeServices.root.show()
    }

    // Renderiza la lista de servicios del usuario
    private fun renderServices(list: List<CensusHomeServiceApiModel>) {
        if (list.isEmpty()) {
            // An empty result gives the same screen as an ErrorState.
            renderEmptyState()
        } else {
            binding.censusHomeServicesSubtitle.text =
                getString(R.string.census_benefits_manage_subtitle).toHtmlSpanned()
            binding.censusHomeServicesList.layoutManager = LinearLayoutManager(this)
            // Mobile selection is enabled when at least one service is ACTIVE, so a list with one
            // INACTIVE and one ACTIVE service enables it. On selection the service is mapped,
            // saved to census storage, and its id and name are set on the view model before the
            // mobile screen opens.
            binding.censusHomeServicesList.adapter = ServiceAdapter(
                context = this,
                services = list,
                enableMobileSelection = list.any { service -> service.censusStatus == CensusStatus.ACTIVE },
                onSelectService = { selectedService ->
                    val mappedService = ServiceMapper.map(selectedService)
                    storage().census().saveHomeService(mappedService)
                    viewModel.setServiceId(mappedService.serviceId)
                    viewModel.setServiceName(mappedService.name)
                    startActivity(CensusMobileServicesActivity.newIntent(this, mappedService.serviceId))
                }
            )
            binding.censusHomeServicesGroup.show()
        }
        // Runs for both empty and non-empty lists, so after an empty result the view model gets
        // onEmptyState and then onServicesLoaded.
        viewModel.onServicesLoaded()
    }

    companion object
}
