/*
 * Shows a mobile service's recharge history. Once a session arrives, the service's identifiers go
 * to the view model, and the activity observes the history state before starting the fetch.
 * Success and empty states hide the compose wrapper and rebuild the header with the wallet credit.
 * When months exist, they also offer a month selector whose choice refills the list with the
 * matching recharges. The rendering methods read viewModel.rechargeHistory directly rather than
 * the state payload.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.os.Bundle
import android.text.Spanned
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import recharge.RechargeAdapter as SimpleItemAdapter
import recharge3.RechargeHistoryComposables
import app.binding.SelectionScreenBinding
import view.extensions.addDivider
import extensions.hide
import extensions.isVisible
import extensions.show
import ui.header.ScreenHeader
import app.recharge.options.RechargeHistoryMapper
import app.model.MobileService
import recharge2.RechargeHistoryViewModel
import app.payment5.RechargeHistoryRemote
import app.res.DrawableIds
import app.res.StringResourceIds
import app.recharge5.RechargeService
import session.UserSession
import app.util.text.toFormattedText
import app.recharge.tracking.PeriodFilterAnalytics
import viewmodel.BaseViewModelFactory
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.RechargeHistory

class RechargeHistoryActivity : LightBaseActivity() {

    lateinit var binding: SelectionScreenBinding

    /**
     * Created on first access through the provider, so the same instance is reused while the
     * activity's ViewModel store lives. The analytics helper receives the localized screen name.
     */
    override val viewModel: RechargeHistoryViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                RechargeHistoryViewModel(
                    historyModel = RechargeHistoryRemote(RechargeService()),
                    interactor = PeriodFilterAnalytics(
                        getString(StringResourceIds.rechargeHistoryScreenName)
                    ),
                )
            }
        )[RechargeHistoryViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates straight into the base layout's content container, so binding is set before any
        // session callback uses it.
        binding = SelectionScreenBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // A non-mobile service gets only the error screen and nothing else is set up, so the safe
        // cast below always succeeds.
        if (currentSession.service !is MobileService) {
            showErrorScreen()
            return
        }

        (currentSession.service as? MobileService)?.let {
            viewModel.setParameters(
                serviceId = it.serviceId,
                market = it.market,
                type = it.type,
                alias = it.alias,
            )
        }

        // Parameters are set first because showHeader reads type, alias and serviceId. Observing
        // comes last because it also starts the fetch.
        setupComposeContent()
        setupTitle()
        observeState()
    }

    private fun setupComposeContent() {
        binding.wrapper.setContent(RechargeHistoryComposables.rechargeHistoryLambda)
    }

    private fun setupTitle() {
        showHeader()
        binding.filterPanelImpl.emptyStateText.text =
            getString(StringResourceIds.noRechargesMessage)
    }

    private fun observeState() {
        // The observer is attached before the fetch so every state the fetch emits reaches
        // handleState.
        viewModel.historyState.observe(this) { state -> handleState(state) }
        viewModel.fetchRechargeHistory()
    }

    private fun handleState(state: UiState<RechargeHistory>) {
        when (state) {
            is BasicEmptyResponse, is BusinessErrorResponse -> showEmptyState()
            is SuccessState -> reload()
            is ErrorResponse -> loadGenericError(response = state)
            is LoadingState -> Unit
        }
    }

    private fun showEmptyState() {
        renderContent()
        setEmptyStateVisible(visible = true)
    }

    fun reload() {
        renderContent()
        setupRechargeList()
    }

    fun renderContent() {
        // The compose content from setupComposeContent stays visible until the first empty or
        // success state hides it.
        if (binding.wrapper.isVisible()) {
            binding.wrapper.hide()
        }

        // Rebuilds the header, now with the formatted credit, replacing the one set up in
        // setupTitle.
        showHeader(viewModel.rechargeHistory.wallet.credit.formatted.toFormattedText())

        val months = viewModel.rechargeHistory.months
        // With no months, the selector stays hidden and its tracking listeners are never attached.
        if (months.isNotEmpty()) {
            binding.selectionBox.show()
            binding.selectionBox.setOnExpandedListener(
                onCollapsed = { viewModel.trackAction("contract") },
                onExpanded = { viewModel.trackAction("expand") }
            )
            binding.selectionBox.setOptions(
                options = viewModel.toMonthItems(months),
                onSelectedOption = { type, _ -> filterRecharges(type) }
            )
        }
        viewModel.trackScreenView()
    }

    fun showHeader(creditAmount: Spanned? = null) {
        setupHeader(
            ScreenHeader.Builder()
                .setScreenName(getString(StringResourceIds.rechargeHistoryScreenName))
                .setHomeCopperOrFwa(viewModel.type)
                .setTitle(viewModel.alias)
                .setSubTitle(viewModel.serviceId)
                .apply { creditAmount?.let { this.setAdditionalInfo(it) } }
                .build()
        )
    }

    fun setupRechargeList() {
        val recyclerView = binding.recyclerView
        recyclerView.show()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addDivider(DrawableIds.recyclerDivider, removeLast = true)
        recyclerView.adapter = SimpleItemAdapter(this)

        val months = viewModel.rechargeHistory.months
        if (months.isNotEmpty()) {
            // Preselects the first month, for example monthNumber 3 becomes "3", so the list opens
            // already filtered.
            filterRecharges(months.first().monthNumber.toString())
        } else {
            // Without months, every recharge is listed unfiltered.
            val items = RechargeHistoryMapper.toHistoryItems(viewModel.rechargeHistory.recharges)
            (binding.recyclerView.adapter as SimpleItemAdapter).addItems(items)
        }
    }

    fun filterRecharges(month: String) {
        viewModel.selectMonth(month)
        // Read after selectMonth, so it reflects whatever that call leaves in rechargeHistory.
        val recharges = viewModel.rechargeHistory.recharges
        // When there are no recharges at all, the adapter and the empty-state card are left
        // unchanged.
        if (recharges.isNotEmpty()) {
            val adapter = binding.recyclerView.adapter as SimpleItemAdapter
            adapter.clear()
            val items = recharges
                .filter { it.monthIdentifier.toString() == month }
            setEmptyStateVisible(items.isEmpty())
            adapter.addItems(RechargeHistoryMapper.toHistoryItems(items))
        }
    }

    fun setEmptyStateVisible(visible: Boolean) {
        // The two branches swap the list and the empty-state card, so only one of them is shown.
        if (visible) {
            binding.recyclerView.hide()
            binding.filterPanelImpl.emptyStateText.text = getString(StringResourceIds.noRechargesMessage)
            binding.filterPanelImpl.rechargeEmptyStateCard.show()
        } else {
            binding.filterPanelImpl.rechargeEmptyStateCard.hide()
            binding.recyclerView.show()
        }
    }
}
