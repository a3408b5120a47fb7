/*
 * Shows a paged list of consumption details for the session's mobile service, with a type filter
 * and a date-range filter. Once the session arrives, onSessionSuccess stores the service and
 * country on the view model, then builds the views, starts observing and wires the clicks, in that
 * order. Each state from the view model's detailsLiveData switches between the loader, the list,
 * the empty state and the error screen. A filter change or a date picker result goes through
 * reloadConsumptions, which resets paging and clears the adapter. Load more asks for the next page
 * index. The activity keeps fromDate and toDate itself and passes them to both the picker and
 * every request.
 */
package ar.com.zalvafen.galnorix.view.consumptions

import recharge.RechargeAdapter
import analytics.ConsumptionsAnalyticsInteractor
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetail
import ar.com.zalvafen.galnorix.view.datePicker.DatePickerActivity
import ar.com.zalvafen.galnorix.view.model.Item
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import consumptions.viewmodel.ConsumptionsViewModel
import tallevik.getCountryCode
import app.binding.ProfileFormBinding
import formatting.DateFormatter
import view.extensions.addDivider
import extensions.hide
import extensions.show
import ui.header.ScreenHeader
import commons.view.components.LoaderComponent
import consumption.mapping.ConsumptionMapper
import model.MobileService
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.consumption.ConsumptionRemoteSource
import app.res.DrawableIds
import app.res.StringResourceIds
import app.consumption2.ConsumptionsService
import session.UserSession
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import java.util.Calendar

class ConsumptionsActivity : LightBaseActivity() {
    private lateinit var binding: ProfileFormBinding

    /**
     * Both are null while no date range is chosen. They change only in onDatePickerResult, and
     * each request sends them through DateFormatter.
     */
    private var fromDate: Calendar? = null
    private var toDate: Calendar? = null

    /**
     * The view model is built lazily, on first use, by a factory that wires a remote source over
     * ConsumptionsService and an analytics interactor. ViewModelProvider returns the instance held
     * in this activity's store.
     */
    override val viewModel: ConsumptionsViewModel by lazy {
        val factory =
            BaseViewModelFactory2 {
                val repository = ConsumptionRemoteSource(ConsumptionsService())
                val analyticsInteractor = ConsumptionsAnalyticsInteractor()
                ConsumptionsViewModel(repository, analyticsInteractor)
            }
        ViewModelProvider(this, factory)[ConsumptionsViewModel::class.java]
    }

    /**
     * The launcher is registered while the activity is being constructed, because the Activity
     * Result API must register before the activity is started.
     */
    private val datePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDatePickerResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form is inflated straight into the base layout's container.
        binding = ProfileFormBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The cast on the next lines depends on this type check. Any other service type gets the
        // generic error screen.
        if (currentSession.serviceInfo is MobileService) {
            viewModel.setCountry(currentSession.postLogin.getCountryCode())
            viewModel.selectedMobileService = currentSession.serviceInfo as MobileService

            // injectViews must run before setupViews, which shows the loader. observeViewModel
            // reads selectedMobileService, which is set above.
            injectViews()
            setupViews()
            observeViewModel()
            setupClickListeners()
        } else {
            loadGenericError()
        }
    }

    private fun setupViews() {
        val header =
            ScreenHeader
                .Builder()
                .setScreenName(getString(StringResourceIds.consumptionsTitle))
                .setHomeCopperOrFwa(viewModel.selectedMobileService.type)
                .setTitle(getString(StringResourceIds.serviceHeaderTitle, viewModel.selectedMobileService.alias))
                .setSubTitle(viewModel.selectedMobileService.serviceId)
                .build()
        setupHeader(header)

        val recyclerView = binding.addressSection.list
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addDivider(DrawableIds.listDivider, true)
        // showConsumptions and reloadConsumptions cast this adapter back to RechargeAdapter, so it
        // must stay that type.
        recyclerView.adapter = RechargeAdapter(this)

        binding.choiceBox.setOnExpandedListener(
            onExpanded = { onFilterVisibilityChanged(true) },
            onCollapsed = { onFilterVisibilityChanged(false) },
        )
        // The first argument of the callback is the Item key from getFilterItems.
        binding.choiceBox.setOptions(options = getFilterItems()) { type, _ -> onFilterSelected(type) }

        updateTitleForPlan()
        showLoadingState()
        viewModel.trackReset()
    }

    fun observeViewModel() {
        viewModel.detailsLiveData.observe(this) { onDetailsFetched(it) }
        with(viewModel) {
            // The first load has no type or date filter and uses the same page size, 7, as reloads
            // and load more.
            fetchConsumptionDetails(
                selectedMobileService.serviceId,
                selectedMobileService.market,
                limit = 7,
            )
        }
    }

    fun setupClickListeners() {
        with(binding) {
            nameBox.setOnClickListener { onDateFieldClicked() }
            addressSection.primary.setOnClickListener { onSearchClicked() }
            addressSection.secondary.setOnClickListener { onLoadMoreClicked() }
        }
    }

    fun updateTitleForPlan() {
        with(binding.detailsLabel) {
            // A market other than these three leaves the label as it was.
            when (viewModel.selectedMobileService.market) {
                "pospago" -> {
                    text = getString(StringResourceIds.pospagoDisclaimer)
                    show()
                }

                "prepago" -> {
                    hide()
                }

                "abono" -> {
                    text = getString(StringResourceIds.abonoDisclaimer)
                    show()
                }
            }
        }
        binding.nameLabel.show()
    }

    private fun onDatePickerResult(result: ActivityResult) {
        // Code 1 carries a new range and code 2 clears it. Any other code, such as a cancel,
        // leaves the filter and the list unchanged.
        when (result.resultCode) {
            1 -> {
                // With code 1 but no data intent, nothing happens.
                result.data
                    ?.let {
                        viewModel.trackViewLoaded()
                        fromDate =
                            Calendar.getInstance().apply {
                                // A missing extra gives 0 ms, so the date falls back to the
                                // Calendar epoch.
                                timeInMillis = it.getLongExtra("from", 0L)
                            }
                        toDate =
                            Calendar.getInstance().apply {
                                timeInMillis = it.getLongExtra("to", 0L)
                            }

                        binding.nameBox.text = getString(
                            StringResourceIds.dateRangeFormat,
                            fromDate?.time?.let { DateFormatter.format(it) },
                            toDate?.time?.let { DateFormatter.format(it) },
                        )
                        binding.nameBox.setHighlighted(true)

                        reloadConsumptions()
                    }
            }

            2 -> {
                fromDate = null
                toDate = null

                binding.nameBox.text = getString(StringResourceIds.dateFilterHint)
                binding.nameBox.setHighlighted(false)

                reloadConsumptions()
            }
        }
    }

    private fun onDateFieldClicked() {
        viewModel.trackUiStatus(binding.nameBox.text)
        openDatePicker()
    }

    private fun onSearchClicked() {
        viewModel.trackEmptyStateButtonClick(
            binding.addressSection.primary.text
                .toString(),
        )
        openDatePicker()
    }

    private fun onLoadMoreClicked() {
        loadMoreConsumptions()
    }

    private fun onFilterVisibilityChanged(isExpanded: Boolean) {
        viewModel.onFilterVisibilityChanged(isExpanded)
    }

    private fun onFilterSelected(selectedType: String) {
        // The "all" key clears the tag, so the request carries no type filter.
        viewModel.filterStatusTag = if (selectedType == "all") null else selectedType
        reloadConsumptions()
    }

    /**
     * The first value of each Item is the key sent as filterStatusTag. The list order is the order
     * shown in the choice box.
     */
    fun getFilterItems(): List<Item> {
        val all = Item("all", getString(StringResourceIds.filterAll))
        val internet = Item("internet", getString(StringResourceIds.filterInternet))
        val voice = Item("voz", getString(StringResourceIds.filterVoice))
        val sms = Item("sms", getString(StringResourceIds.filterSms))
        val recurrent = Item("cargoRecurrente", getString(StringResourceIds.filterRecurringCharge))
        return listOf(all, internet, voice, sms, recurrent)
    }

    // --- Internal Logic & Helpers ---

    fun openDatePicker() {
        viewModel.trackUiStatus(getString(StringResourceIds.dateFilterLabel))
        // The current range, or null values, is passed so the picker can start from it.
        val intent = DatePickerActivity.newIntent(this, fromDate, toDate)
        datePickerLauncher.launch(intent)
    }

    private fun onDetailsFetched(state: UiState<Any?>) {
        when (state) {
            is LoadingState<*> -> {
                showLoadingState()
            }

            is BusinessErrorResponse, is BasicEmptyResponse -> {
                showContent()
                showEmptyState()
                showSurvey()
            }

            is SuccessState<*> -> {
                showContent()
                // Rows are appended, so successive pages pile up until reloadConsumptions clears
                // the adapter.
                showConsumptions(state.data as List<ConsumptionDetail>)
                showSurvey()
            }

            is ErrorResponse -> {
                // Only this state replaces the screen with the generic error.
                loadGenericError(state)
            }
        }
    }

    fun showEmptyState() {
        with(binding.addressSection) {
            // Hiding the load-more button here also marks the end of paging, because
            // loadMoreConsumptions lands here when nothing is left.
            secondary.hide()
            group.show()
        }
    }

    fun showConsumptions(list: List<ConsumptionDetail>) {
        with(binding.addressSection) {
            val adapter = this.list.adapter as RechargeAdapter
            val mappedConsumptions = ConsumptionMapper.toConsumptionItems(list)

            // addItems appends to what is already shown. Clearing happens only in
            // reloadConsumptions.
            adapter.addItems(mappedConsumptions)

            secondary.show()
            group.hide()
            // This turns back on the load-more button that loadMoreConsumptions disabled.
            secondary.isEnabled = true
        }
    }

    fun reloadConsumptions() {
        // Reset pagination data.
        viewModel.filterIndex = 0
        // Starting over sets the page index to 0 and pageLimit to 0. While pageLimit stays 0, the
        // load-more check fails and shows the empty state.
        viewModel.pageLimit = 0

        viewModel.fetchConsumptionDetails(
            viewModel.selectedMobileService.serviceId,
            viewModel.selectedMobileService.market,
            viewModel.filterStatusTag,
            fromDate?.let { DateFormatter.format(it.time) },
            toDate?.let { DateFormatter.format(it.time) },
            viewModel.filterIndex,
            7,
        )

        (binding.addressSection.list.adapter as RechargeAdapter).clear()
        viewModel.trackFilterApplied(binding.nameBox.text, getString(StringResourceIds.dateFilterHint))
    }

    fun loadMoreConsumptions() {
        viewModel.trackBackClick()
        // The button stays disabled until showConsumptions enables it again, which blocks repeated
        // taps while a page is loading.
        binding.addressSection.secondary.isEnabled = false

        // Another page is fetched only while pageLimit is above the number of rows shown. With
        // pageLimit 20 and 14 rows, 6 > 0, so the next page is requested. With 14 and 14 the
        // result is 0, and the empty state appears instead.
        if (viewModel.pageLimit - (binding.addressSection.list.adapter?.itemCount ?: 0) > 0) {
            viewModel.filterIndex += 1
            viewModel.fetchConsumptionDetails(
                viewModel.selectedMobileService.serviceId,
                viewModel.selectedMobileService.market,
                viewModel.filterStatusTag,
                fromDate?.let { DateFormatter.format(it.time) },
                toDate?.let { DateFormatter.format(it.time) },
                viewModel.filterIndex,
                7,
            )
        } else {
            showEmptyState()
        }
    }

    // --- UI Control Methods ---

    private fun injectViews() {
        // The compose view holds a loader that showLoadingState and showContent show and hide.
        binding.composeView.setContent { LoaderComponent() }
    }

    fun showContent() {
        binding.composeView.hide()
        binding.detailsGroup.show()
        binding.addressSection.container.show()
    }

    fun showLoadingState() {
        binding.composeView.show()
        binding.detailsGroup.hide()
        binding.addressSection.container.hide()
    }

    fun showSurvey() {
        val screenName = viewModel.getCurrentScreenName()
        val serviceId = viewModel.getSelectedMobileServiceId()
        // This runs after each success or empty result. The callback reports the survey and
        // workflow ids to the view model's tracking.
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper =
            PririmexWrapper(
                currentServiceId = serviceId,
                screen = screenName,
                uiInteraction = "generic_transactional",
            ),
            trackSurveyDialog = { surveyId, workflowId ->
                viewModel.trackMessageWithId(surveyId, workflowId)
            },
        )
    }

    companion object
}
