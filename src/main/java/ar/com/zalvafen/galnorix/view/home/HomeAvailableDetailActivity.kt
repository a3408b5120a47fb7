/*
 * Shows the detail list for a home service, with the kind of detail chosen by a GaugeButtonType
 * carried in the launching Intent. When a session with a HomeService arrives, bindService hands
 * the service to the view model, applies the Intent's detail type, observes the detail state and
 * starts a load. Any other session goes to login. A success state builds the list either as one
 * titled list or as tabs whose selection swaps the detail type and refills the list. Error states
 * replace the content with an error panel whose button leads back.
 */
package ar.com.zalvafen.galnorix.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import view.extensions.addDivider
import extensions.hide
import extensions.show
import session.SessionInfo
import d5.DetailRepository
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import g4.DetailApi
import adapter.HomeAvailableDetailAdapter
import services.HomeService
import codes.TabCodes
import p4.ActivityHomeAvailableDetailBinding
import gauge.GaugeButtonType
import o8.HomeAvailableDetailViewModel
import net.Initializer as TraceUtils
import t2.DetailMapper
import z5.HomeServiceHelper

class HomeAvailableDetailActivity : DarkBaseActivity() {
    private lateinit var binding: ActivityHomeAvailableDetailBinding
    /**
     * Built lazily through the factory, so the first access creates it, from either backAction or
     * bindService, with a repository over DetailApi and a DetailMapper.
     */
    private val viewModel: HomeAvailableDetailViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                HomeAvailableDetailViewModel(
                    DetailRepository(DetailApi()),
                    DetailMapper(),
                )
            },
        )[HomeAvailableDetailViewModel::class.java]
    }
    /**
     * Reads binding, so it can only run after onCreate has inflated the layout; otherwise the
     * lateinit access throws.
     */
    override val backAction: () -> Unit = {
        viewModel.onSearchQuery(binding.titleText.text.toString())
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        if (currentSession.service is HomeService) {
            bindService(currentSession.service as HomeService)
        } else {
            toLogin()
        }
    }

    /**
     * Returns the same lambda without invoking it; callers must call the result to send the search
     * query.
     */
    fun backAction(): () -> Unit = backAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the base activity's container, so this
        // screen's views live inside the base layout.
        binding = ActivityHomeAvailableDetailBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun bindService(service: HomeService) {
        viewModel.setHomeService(service)
        val serializedDetailType =
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.home.HomeBalanceDetailActivity.detailType")
        // With no extra, the view model keeps its current detail type. A string that is not a
        // GaugeButtonType name makes valueOf throw IllegalArgumentException.
        serializedDetailType?.let { viewModel.setDetailType(GaugeButtonType.valueOf(it)) }

        // The observer is tied to this activity's lifecycle and is registered before loadDetail,
        // so the loading state triggered by that call is seen.
        viewModel.detailState().observe(this) { state ->
            when (state) {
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
                    // Both connection and dialog errors pass the same generic title and
                    // description strings to the view model before the panel or dialog appears.
                    viewModel.handleError(
                        error = state,
                        errorTitle = getString(R.string.error_generic_subtitle),
                        errorMessage = getString(R.string.error_generic_description),
                    )
                    hideProgressBar()
                    showErrorState()
                }
                is DialogErrorState -> {
                    viewModel.handleDialogError(
                        error = state,
                        errorTitle = getString(R.string.error_generic_subtitle),
                        errorMessage = getString(R.string.error_generic_description),
                    )
                    hideProgressBar()
                    // The lambda given to showErrorDialog shows the error panel; it runs whenever
                    // showErrorDialog invokes it.
                    showErrorDialog(state, null) { showErrorState() }
                }
                else -> Unit
            }
        }
        // Re-issues whatever request the view model last recorded rather than building a new one
        // here.
        viewModel.loadDetail(viewModel.lastRequest())
    }

    private fun setupView() {
        binding.homeDashboardDetailList.layoutManager = LinearLayoutManager(this@HomeAvailableDetailActivity)
        // The adapter starts empty. updateDetailList casts this adapter to
        // HomeAvailableDetailAdapter, so setupView must run before any list update.
        binding.homeDashboardDetailList.adapter = HomeAvailableDetailAdapter(emptyList(), this)
        binding.homeDashboardDetailList.addDivider(
            R.drawable.divider_info_and_neutral,
            true,
        )
        // In the available branch the title comes from the detail type, screen tracking uses
        // TabCodes looked up by the enum name, and tabs are hidden. The other branch uses a fixed
        // title and tabs.
        if (HomeServiceHelper.isAvailable(viewModel.homeService())) {
            binding.titleText.text =
                HomeServiceHelper.getTitle(viewModel.detailType(), this@HomeAvailableDetailActivity)
            viewModel.trackScreen(
                binding.titleText.text.toString(),
                TabCodes.fromName(viewModel.detailType().name),
            )
            binding.tabsContainer.hide()
            updateDetailList()
        } else {
            binding.titleText.text = getString(R.string.your_services)
            binding.tabsContainer.setTabs(
                HomeServiceHelper.buildTabs(
                    homeService = viewModel.homeService(),
                    detailType = viewModel.detailType(),
                    context = this@HomeAvailableDetailActivity,
                ),
            ) { tag ->
                viewModel.setDetailType(GaugeButtonType.valueOf(tag))
                updateDetailList()
            }
        }
        // Tracks whichever title either branch set.
        viewModel.trackView(binding.titleText.text.toString())

        binding.tabButton.setOnClickListener { onSearchClicked(it) }
    }

    private fun updateDetailList() {
        // Items come from the helper using the view model's current detail type and service, not
        // from the observed state.
        val itemList =
            HomeServiceHelper.getDetailContents(
                viewModel.detailType(),
                viewModel.homeService(),
            )
        // An empty list hides the tab button as well; a later non-empty list shows it again.
        if (itemList.isNotEmpty()) {
            (binding.homeDashboardDetailList.adapter as HomeAvailableDetailAdapter).updateItems(itemList)
            binding.homeDashboardDetailList.show()
            binding.tabButton.show()
        } else {
            binding.homeDashboardDetailList.hide()
            binding.tabButton.hide()
        }
    }

    private fun showErrorState() {
        binding.contentHomeDashboardDetail.hide()
        binding.errorHomeDashboardDetail.root.show()
        binding.errorHomeDashboardDetail.errorTitle.text = getString(R.string.your_services)
        // retry is called each time the panel is shown, before the user presses anything.
        viewModel.retry()
        // The error button routes through onRetryClicked, which navigates back instead of
        // reloading.
        binding.errorHomeDashboardDetail.errorButton.setOnClickListener { onRetryClicked(it) }
    }

    private fun onSearchClicked(view: View) {
        TraceUtils.onClickEnter(view)
        // The finally block pairs every onClickEnter with onClickExit, even if onSearch throws.
        try {
            viewModel.onSearch(binding.titleText.text.toString(), binding.tabButton.text.toString())
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onRetryClicked(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            onBackClicked(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onBackClicked(view: View) {
        // Going through the dispatcher lets any registered back callbacks handle the press before
        // the default finish.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object Navigator {
        fun createIntent(
            context: Context,
            detailType: GaugeButtonType,
        ): Intent {
            return Intent(context, HomeAvailableDetailActivity::class.java).apply {
                // Stores the enum name under the same key bindService reads, where valueOf turns
                // it back into the type.
                putExtra("ar.com.zalvafen.galnorix.view.home.HomeBalanceDetailActivity.detailType", detailType.name)
            }
        }
    }
}
