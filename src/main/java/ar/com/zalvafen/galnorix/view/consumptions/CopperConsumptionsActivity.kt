/*
 * Drives the consumptions screen for a copper service. Once a session arrives, a copper service
 * gets a header, an observer on the view model's agreements state, a submit listener, a request
 * for its agreements and an initial disclaimer card. Any other service shows a generic error. The
 * observer maps each state to the progress bar, error views or the agreement list. Several
 * agreements give a filter to choose from, and a single one is selected directly. The chosen id
 * and the submit action both go to the view model.
 */
package ar.com.zalvafen.galnorix.view.consumptions

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import api.CopperApi
import ar.com.zalvafen.galnorix.api.model.CopperAgreement
import ar.com.zalvafen.galnorix.api.model.CopperBillingAgreements
import ar.com.zalvafen.galnorix.view.model.Item
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import databinding.CopperConsumptionsBinding
import extensions.hide
import extensions.show
import ui.header.ScreenHeader
import mapper.ConsumptionsMapper
import repository.CopperRepository
import resources.StringResources
import app.model.CopperServiceModel as CopperService
import common.ApiErrorState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession
import viewmodel.CopperConsumptionsViewModel

class CopperConsumptionsActivity : LightBaseActivity() {
    lateinit var binding: CopperConsumptionsBinding
    /**
     * The lazy block runs on first access. ViewModelProvider calls the factory only when no
     * instance exists yet for this activity, so repository and mapper are built once per view
     * model.
     */
    override val viewModel: CopperConsumptionsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            CopperConsumptionsViewModel(CopperRepository(CopperApi()), ConsumptionsMapper())
        }).get(CopperConsumptionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CopperConsumptionsBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // For a non-copper service nothing is loaded and no observer is attached.
        if (currentSession.service is CopperService) {
            bindService(currentSession.service as CopperService)
        } else {
            showGenericError()
        }
    }

    fun bindService(service: CopperService) {
        // The title falls back to the description when the alias is empty. For example, alias ""
        // with description "X" gives the title "X".
        setupHeader(
            ScreenHeader.Builder()
                .setScreenName(getString(StringResources.copper_consumptions_title))
                .setHomeCopperOrFwa(service.type)
                .setTitle(service.alias.ifEmpty { service.description })
                .setSubTitle(service.serviceId)
                .build()
        )
        // The observer is registered before loadAgreements is called further down.
        viewModel.agreementsState().observe(this) { state ->
            when (state) {
                is LoadingState -> showProgressBar()
                is ConnectionErrorState -> {
                    hideProgressBar()
                    onEmptyState()
                }
                is SuccessState<*> -> {
                    // Success data must be CopperBillingAgreements; any other type throws
                    // ClassCastException here.
                    showAgreements((state.data as CopperBillingAgreements).agreementList)
                    hideProgressBar()
                }
                is ErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is ApiErrorState -> {
                    hideProgressBar()
                    // The API's message is shown as the error subtitle.
                    loadGenericError<Any>(subtitle = state.message)
                }
                else -> hideProgressBar()
            }
        }
        setupClickListener()
        // The service id is the same one shown as the header subtitle.
        viewModel.loadAgreements(service.serviceId)
        showInitialState()
    }

    fun onEmptyState() {
    }

    fun showAgreements(agreements: List<CopperAgreement>) {
        // The agreement id goes into Item's first argument and is read back as type when
        // auto-selecting. With 3 agreements the filter is shown. With 1 the filter is hidden and
        // that agreement is selected.
        val items = agreements.map { agreement -> Item(agreement.agreementId, agreement.agreementAddress) }
        if (items.size > 1) {
            binding.agreementsFilter.show()
            binding.lineNumberFilterSimpleSelection.show()
            // Tells the view model whether the agreement filter is open or closed.
            binding.agreementsFilter.setOnExpandedListener(
                { viewModel.setFilterOpen(false) },
                { viewModel.setFilterOpen(true) }
            )
            // Only the selected id is used; the second callback argument is ignored.
            binding.agreementsFilter.setOptions(items.toMutableList()) { selectedId, _ ->
                selectAgreement(selectedId)
            }
        } else {
            // With a single agreement there is nothing to choose, so it is selected directly.
            binding.agreementsFilter.hide()
            // With zero agreements firstOrNull gives null, so nothing is selected and only the
            // hidden filter remains.
            items.firstOrNull()?.let { selectAgreement(it.type) }
        }
    }

    private fun disableSubmit() {
        // The submit goes to the view model first. The button is then disabled, so later taps fire
        // no click.
        viewModel.submit()
        binding.nextStepContainer.nextStepButton.isEnabled = false
    }

    fun showInitialState() {
        // This card is shown right after loading starts, before any agreement is chosen.
        binding.consumptionDisclaimer.disclaimerText.text = getString(StringResources.copper_consumptions_initial_state)
        binding.consumptionDisclaimer.initialStateCard.show()
    }

    fun selectAgreement(agreementId: String) {
        // The selection is kept only in the view model; the activity keeps no copy.
        viewModel.selectAgreement(agreementId)
    }

    private fun setupClickListener() {
        binding.nextStepContainer.nextStepButton.setOnClickListener { disableSubmit() }
    }
}
