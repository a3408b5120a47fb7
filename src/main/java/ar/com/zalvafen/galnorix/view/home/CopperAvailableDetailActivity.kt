package ar.com.zalvafen.galnorix.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import codes.TabCodes
import network.ApiClient
import app.core.shared.base.extensions.view.addDivider
import extensions.hide
import extensions.show
import session.SessionInfo
import repository.CopperDetailRepository
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import adapter.HomeAvailableDetailAdapter
import services.CopperService
import viewmodel.CopperAvailableDetailViewModel
import databinding.CopperAvailableDetailBinding
import gauge.GaugeButtonType
import errors.ErrorHandler
import mapper.HomeDetailMapper

/**
 * Activity that shows the available balance details of a copper service.
 */
class CopperAvailableDetailActivity : DarkBaseActivity() {

    /**
     * Back presses run a search with the current field text before the screen closes; see
     * backAction.
     */
    private val backPressHandler: () -> Unit = {
        viewModel.search(binding.searchField.text.toString())
    }

    // Builds the view model through a factory that creates it with its repository and error handler.
    private val viewModel: CopperAvailableDetailViewModel by lazy {
        // The creator is a non-null lambda, so the factory branch is always the one taken.
        val viewModelCreator: (() -> CopperAvailableDetailViewModel)? = {
            CopperAvailableDetailViewModel(
                CopperDetailRepository(ApiClient()),
                ErrorHandler()
            )
        }
        viewModelCreator?.let { creator ->
            ViewModelProvider(
                this,
                ViewModelFactory(creator)
            )[CopperAvailableDetailViewModel::class.java]
        } ?: run {
            ViewModelProvider(this)[CopperAvailableDetailViewModel::class.java]
        }
    }

    companion object {
        private val DETAIL_TYPE_KEY = CopperAvailableDetailActivity::class.qualifiedName + ".detailType"

        /**
         * Creates an intent to launch CopperAvailableDetailActivity for the specified detail type.
         * @param context The context for creating the intent
         * @param detailType The detail type to display
         * @return Intent to launch the activity with the specified detail type
         */
        fun createIntent(context: Context, detailType: GaugeButtonType): Intent {
            return Intent(context, CopperAvailableDetailActivity::class.java).apply {
                putExtra(DETAIL_TYPE_KEY, detailType.name)
            }
        }
    }

    private lateinit var binding: CopperAvailableDetailBinding

    /**
     * Called when the session service is changed.
     * Sets up the screen when the current service is a copper service, otherwise shows a generic error.
     *
     * @param currentSession The current session information containing the active service
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        // The smart cast is not relied on here: service is read from another object's property, so
        // it is cast explicitly after the type check.
        if (currentSession.service is CopperService) {
            setupWithService(currentSession.service as CopperService)
        } else {
            showGenericError()
        }
    }


    /**
     * Initializes the activity and sets up the base layout.
     * This method is called when the activity is first created.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state, if any
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CopperAvailableDetailBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun setupWithService(service: CopperService) {
        viewModel.service = service

        // A missing extra leaves detailType at whatever the view model already holds; a name that
        // matches no GaugeButtonType constant makes valueOf throw IllegalArgumentException.
        intent.getStringExtra(DETAIL_TYPE_KEY)?.let { detailTypeName ->
            viewModel.detailType = GaugeButtonType.valueOf(detailTypeName)
        }

        // Observing starts before load() so the first state emitted by the load reaches this
        // observer.
        viewModel.detailState.observe(this) { result ->
            result.apply {
                when (result) {
                    is LoadingState -> showProgressBar()

                    is ErrorState -> {
                        hideProgressBar()
                        showErrorState()
                    }

                    is SuccessState -> {
                        hideProgressBar()
                        setupView()
                    }

                    is NoConnectionState -> {
                        // The no-connection and dialog cases pass the generic subtitle and
                        // description to the view model before the progress bar is hidden and the
                        // error view shown.
                        viewModel.showNoConnectionError(
                            result,
                            getString(R.string.error_generic_subtitle),
                            getString(R.string.error_generic_description)
                        )
                        hideProgressBar()
                        showErrorState()
                    }

                    is DialogErrorState -> {
                        viewModel.showDialogErrorState(
                            result,
                            getString(R.string.error_generic_subtitle),
                            getString(R.string.error_generic_description)
                        )
                        hideProgressBar()
                        // The error view is only shown from the dialog's callback, so the screen
                        // keeps its current content while the dialog is open.
                        showErrorDialog(result, null) {
                            showErrorState()
                        }
                    }
                    else -> Unit
                }
            }
        }

        viewModel.load()
    }

    override val backAction: () -> Unit
        get() = backPressHandler

    private fun setupView() = with(binding) {
        homeDashboardDetailList.layoutManager = LinearLayoutManager(this@CopperAvailableDetailActivity)
        // The adapter starts empty; rows are supplied later through updateItems in
        // updateDetailList.
        homeDashboardDetailList.adapter = HomeAvailableDetailAdapter(
            emptyList(),
            this@CopperAvailableDetailActivity
        )
        homeDashboardDetailList.addDivider(R.drawable.divider_info_and_neutral)

        // When the balance has details, a single list is shown for the current detail type and the
        // tab bar is hidden; otherwise the tabs drive which list is shown.
        if (HomeDetailMapper.hasDetails(viewModel.getBalanceDetail())) {
            searchField.setText(HomeDetailMapper.getTitle(viewModel.detailType, this@CopperAvailableDetailActivity))

            val tabCode = TabCodes.fromName(viewModel.detailType.name)
            // The tab code is resolved from the detail type's enum name, so the names in
            // GaugeButtonType and TabCodes are expected to match.
            viewModel.setSelectedTab(searchField.text.toString(), tabCode)
            tabsContainer.hide()
            updateDetailList()
        } else {
            searchField.setText(getString(R.string.your_services))

            val availableTabs = HomeDetailMapper.getTabTitles(
                viewModel.getBalanceDetail(),
                viewModel.detailType,
                this@CopperAvailableDetailActivity
            )

            tabsContainer.setTabs(availableTabs) { tabCode ->
                val type = GaugeButtonType.valueOf(tabCode)
                viewModel.detailType = type
                updateDetailList()
            }
        }

        // The page title is taken from the search field after either branch has set its text.
        viewModel.setPageTitle(searchField.text.toString())

        tabButton.setOnClickListener {
            viewModel.submitSearch(
                searchField.text.toString(),
                tabButton.text.toString()
            )
        }
    }

    /**
     * Reads detailType at call time, so a tab selection must update the view model before this
     * runs.
     */
    private fun updateDetailList() = with(binding) {
        val items = HomeDetailMapper.getDetailsList(
            viewModel.detailType,
            viewModel.getBalanceDetail()
        )

        val hasItems = items.isNotEmpty()

        if (hasItems) {
            (homeDashboardDetailList.adapter as HomeAvailableDetailAdapter).updateItems(items)
            homeDashboardDetailList.show()
            tabButton.show()
        } else {
            // An empty result hides the tab button as well; it is shown again when a later tab
            // has items.
            homeDashboardDetailList.hide()
            tabButton.hide()
        }
    }

    private fun showErrorState() {
        binding.contentHomeDashboardDetail.hide()
        binding.errorHomeDashboardDetail.root.show()

        binding.errorHomeDashboardDetail.errorMessage.setText(getString(R.string.your_services))

        // retry() is called as soon as the error view appears, not when the user presses the retry
        // button; that button only triggers a back press.
        viewModel.retry()

        binding.errorHomeDashboardDetail.retryButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
