/*
 * Shows a tabbed breakdown of a mobile line's available balance, loading it through a view model
 * once the session reports a mobile service. onSessionChanged passes that service to loadService,
 * which stores it in the view model, applies the detail type from the launching intent, observes
 * the balance states and starts the load. A success state builds the list and tabs in setupView,
 * while error states show an empty state or an inline error panel. Tab selection keeps the view
 * model's detail type, the title, the three indicators and the empty state in step.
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
import ar.com.zalvafen.galnorix.view.extras.ExtrasActivity
import extensions.hide
import extensions.invisible
import extensions.show
import session.SessionInfo
import com.google.android.material.tabs.TabLayout
import app.core.common.base.repository.balance.BalanceRepository
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ar.com.zalvafen.galnorix.view.home.SimpleDetailType as DetailType
import adapter.MobileAvailableDetailAdapter
import app.model.MobileService
import o8.DetailDashboardViewModel
import p4.ActivityDetailDashboardBinding
import formatting.TextFormatter
import t2.Label
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService as BalanceApi

class DetailDashboardActivity : DarkBaseActivity() {

    companion object {
        /**
         * Holds the enum name. loadService reads it back with DetailType.valueOf, which throws
         * IllegalArgumentException for a name the enum lacks.
         */
        private const val KEY_DETAIL_TYPE = "ar.com.zalvafen.galnorix.view.home.DetailDashboardActivity.detailType"

        fun createIntent(context: Context, detailType: DetailType): Intent =
            Intent(context, DetailDashboardActivity::class.java)
                .apply {
                    putExtra(KEY_DETAIL_TYPE, detailType.name)
                }
    }

    private lateinit var binding: ActivityDetailDashboardBinding

    /**
     * Created lazily, on the first access from closeAction or loadService. The factory builds the
     * view model with a repository over the balance API and a Label.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                DetailDashboardViewModel(BalanceRepository(BalanceApi()), Label("tus disponibles"))
            }
        ).get(DetailDashboardViewModel::class.java)
    }

    /**
     * Records a "cerrar" event through the view model whenever the base activity runs its close
     * action.
     */
    override val closeAction: () -> Unit = {
        viewModel.trackEvent("cerrar")
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // Only a MobileService starts loading. Any other service is handled by the base class.
        when (val service = currentSession.service) {
            is MobileService -> {
                loadService(service)
            }
            else -> super.onSessionChanged(currentSession)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base layout's container and attached to it. The balance observer and
        // setupView both read this lateinit binding.
        binding = ActivityDetailDashboardBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun loadService(mobileService: MobileService) {
        // The service is stored before loadBalance, which receives viewModel.currentService.
        viewModel.serviceData = mobileService
        // Without the extra, the view model keeps whatever detail type it already holds.
        intent.getStringExtra(KEY_DETAIL_TYPE)?.let { detailType ->
            viewModel.setDetailType(
                DetailType.valueOf(
                    detailType
                )
            )
        }
        // Every state except loading hides the progress bar first. States not listed here are
        // ignored.
        viewModel.balance.observe(this) { resource ->
            when (resource) {
                is LoadingState -> showProgressBar()
                is ErrorState -> {
                    hideProgressBar()
                    binding.recyclerView.hide()
                    // A plain error replaces the list with the empty state instead of the error
                    // panel.
                    binding.emptyStateGroup.show()
                }
                is SuccessState -> {
                    hideProgressBar()
                    setupView()
                }
                is NoConnectionState -> {
                    hideProgressBar()
                    val titleError = getString(R.string.error_generic_subtitle)
                    val messageError = getString(R.string.error_generic_description)
                    // Hands the state and the generic texts to the view model, then swaps the
                    // content for the inline error panel.
                    viewModel.showError(resource, titleError, messageError)
                    showErrorDialog()
                }
                is DialogErrorState -> {
                    hideProgressBar()
                    val titleError = getString(R.string.error_generic_subtitle)
                    val messageError = getString(R.string.error_generic_description)
                    viewModel.showDialogError(resource, titleError, messageError)
                    // Shows the base dialog. The lambda given to it opens the inline error panel
                    // when invoked.
                    showErrorDialog(resource, null) {
                        showErrorDialog()
                    }
                }
                else -> Unit
            }
        }
        viewModel.loadBalance(viewModel.currentService)
        viewModel.refresh()
        // This first title always uses the internet consumption label, whatever detail type came
        // in the intent. Selecting a tab replaces it.
        viewModel.setTitle(
            TextFormatter.format(
                "${getString(R.string.credit_your_allowance)} :: ${getString(R.string.consumptions_internet)}"
            )
        )
    }

    private fun setupView() {
        // The view model maps the current detail type to the tab that starts selected.
        val initialTabIndex = viewModel.tabIndexOf(viewModel.currentDetailType)
        binding.productServicesButton.show()
        binding.productServicesButton.setOnClickListener { openExtras(it) }
        binding.recyclerView.adapter =
            MobileAvailableDetailAdapter(
                balance = null,
                detailType = viewModel.currentDetailType,
                context = this
            )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // This runs before the listener is added, so it does not fire onTabSelected. That is why
        // the indicators are updated by hand on the next line.
        binding.tabLayout.getTabAt(initialTabIndex)?.select()
        updateIndicators(initialTabIndex)

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.position?.let {
                        updateIndicators(it)
                    }
                    viewModel.setTitle(
                        TextFormatter.format(
                            "${getString(R.string.credit_your_allowance)} :: ${tab?.text}"
                        )
                    )
                    // A null tab falls back to the detail type at position 0.
                    viewModel.setDetailType(viewModel.detailTypeAt(tab?.position ?: 0))
                    updateEmptyState()
                }
            }
        )
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // With items for the current type, the adapter is refreshed and the list shown. With an
        // empty list, the list is hidden and the empty state shown.
        if (viewModel.itemsFor(viewModel.currentDetailType).isNotEmpty()) {
            (binding.recyclerView.adapter as MobileAvailableDetailAdapter)
                .updateItems(viewModel.currentDetailType,
                    viewModel.itemsFor(viewModel.currentDetailType))
            binding.recyclerView.show()
            binding.emptyStateGroup.hide()
        } else {
            binding.recyclerView.hide()
            binding.emptyStateGroup.show()
        }
    }

    private fun showErrorDialog() {
        binding.contentDetailDashboard.hide()
        binding.dialogErrorContainer.root.show()
        binding.dialogErrorContainer.retryButton.setOnClickListener {
            retryOnError(it)
        }
    }

    /**
     * All three indicators are hidden first, so only one is visible at a time. A position outside
     * 0 to 2, such as 3, leaves all of them hidden.
     */
    private fun updateIndicators(position: Int) {
        binding.indicatorOneImageView.invisible()
        binding.indicatorTwoImageView.invisible()
        binding.indicatorThreeImageView.invisible()

        when (position) {
            0 -> binding.indicatorOneImageView.show()
            1 -> binding.indicatorTwoImageView.show()
            2 -> binding.indicatorThreeImageView.show()
        }
    }

    private fun openExtras(it: View) {
        // The event name is the button's current text.
        viewModel.trackEvent(binding.productServicesButton.text.toString())
        startActivity(Intent(this, ExtrasActivity::class.java))
    }

    private fun retryOnError(view: View) {
        viewModel.trackEvent(getString(R.string.error_modal_button))
        // Retry does not reload the balance. It records the event and goes back through the
        // back-press dispatcher.
        onBackPressedDispatcher.onBackPressed()
    }
}
