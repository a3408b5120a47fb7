/*
 * Lets the user choose a line on which to activate a benefit pack, then routes to a success screen
 * or an error. When the session resolves to a HomeService, the view model receives it and starts
 * loading lines, and the screen subscribes to two states: linesState renders the list or routes
 * errors, with code 302 opening BenefitActivationErrorActivity. activationState, fed by a tap on a
 * line, opens SuccessBenefitActivationActivity or shows an error. The progress bar and the line
 * group are shown alternately through showProgressBar and hideProgressBar.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import adapters.BenefitLinesAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.ContinuityOfServiceLines
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import components.progressBarContent
import databinding.ActivityBenefitLineSelectionBinding
import extensions.hide
import extensions.show
import formatting.fromHtml
import mappers.toBusinessError
import app.model.HomeServiceModel as HomeService
import remote.LineRemote
import repository.LineRepository
import resources.R
import services.MigrationService
import session.SessionState
import w9.EmptyState
import w9.NoConnectionState as ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import w9.LoadingState
import w9.ServiceErrorState
import w9.SuccessState
import w9.State as UiState
import viewmodel.BenefitLinesViewModel

class BenefitLineSelectionActivity : LightBaseActivity() {
    /**
     * The factory wires LineRemote into LineRepository and gives MigrationService the screen
     * title. The lambda runs only on first access, when the activity's resources are available.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                val lineRemote = LineRemote()
                val lineRepository = LineRepository(lineRemote)
                val migrationService = MigrationService(getString(R.string.benefit_lines_title))
                BenefitLinesViewModel(lineRepository, migrationService)
            }
        ).get(BenefitLinesViewModel::class.java)
    }

    private lateinit var binding: ActivityBenefitLineSelectionBinding

    /**
     * The base class gets a retry action that asks the view model to run its retry.
     */
    override fun getRetryAction(): () -> Unit = { viewModel.retry() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base container, so the screen shares the base layout and toolbar.
        binding = ActivityBenefitLineSelectionBinding.inflate(layoutInflater, baseBinding.container, true)
        setToolbarTitle(getString(R.string.benefit_lines_title))
    }

    /**
     * On return to this screen lines reload, behind the progress bar, only when the view model asks
     * for it; otherwise the screen stays as it was.
     */
    override fun onRestart() {
        super.onRestart()
        if (viewModel.shouldReload()) {
            showProgressBar()
            viewModel.loadLines()
        }
    }

    /**
     * Lines load only for a HomeService session; any other service kind gets the generic error.
     * Observers are registered after loadLines, and LiveData hands its latest value to a new
     * observer, so an already finished load is still rendered.
     */
    override fun onSessionSuccess(currentSession: SessionState) {
        val session = currentSession.service()
        if (session is HomeService) {
            viewModel.setHomeService(session)
            viewModel.loadLines()
            setupView()
        } else {
            showGenericError()
        }
    }

    private fun setupView() {
        renderHeader()
        observeViewModel()
    }

    private fun renderHeader() {
        binding.benefitLinesProgressBar.setContent(progressBarContent)
    }

    private fun observeViewModel() {
        // Every state except loading hides the progress bar. Only success renders lines, and every
        // other failure ends in the generic error.
        viewModel.linesState().observe(this) {
            when (it) {
                is LoadingState -> {
                    showProgressBar()
                }
                is SuccessState -> {
                    showLines(it.data)
                }
                is ErrorState -> {
                    hideProgressBar()
                    // 302 is a benefit activation error that has its own screen
                    if (it.error.code == 302) {
                        // Maps the error to a BusinessError for the dedicated screen; this
                        // activity stays in the back stack beneath it.
                        val businessError = it.error

                        startActivity(
                            BenefitActivationErrorActivity.createIntent(this, toBusinessError(businessError))
                        )
                    } else {
                        showGenericError()
                    }
                }
                is ServiceErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is EmptyState -> {
                    hideProgressBar()
                    showGenericError()
                }
                else -> hideProgressBar()
            }
        }

        // Loading does nothing here because onLineSelect already showed the progress bar before
        // activating.
        viewModel.activationState().observe(this) {
            when (it) {
                is SuccessState -> {
                    hideProgressBar()
                    // The success screen receives the benefit that the view model holds as
                    // selected.
                    startActivity(SuccessBenefitActivationActivity.newIntent(this, viewModel.selectedBenefit()))
                }
                is LoadingState -> {}
                is ErrorState -> {
                    hideProgressBar()
                    showStatusError(it)
                }
                is ServiceErrorState -> {
                    hideProgressBar()
                    showGenericError()
                    showStatusError(it)
                }
                is EmptyState -> {
                    // An empty activation result uses the base class error screen rather than the
                    // dialog.
                    hideProgressBar()
                    showErrorScreen()
                }
                else -> hideProgressBar()
            }
        }
    }

    /**
     * The title is stored in the view model before tracking, and the progress bar is hidden only
     * after the list is bound.
     */
    private fun showLines(lines: ContinuityOfServiceLines) {
        updateTitle(lines.header.title)
        bindLines(lines)
        viewModel.trackScreen()
        hideProgressBar()
    }

    private fun updateTitle(title: String) {
        viewModel.setScreenTitle(title)
    }

    private fun bindLines(benefitLines: ContinuityOfServiceLines) {
        binding.benefitLinesTitle.text = benefitLines.header.title
        // The header message is HTML and is rendered through fromHtml.
        binding.benefitLinesMessage.text = fromHtml(benefitLines.header.message)
        binding.benefitLineSelectionList.apply {
            layoutManager = LinearLayoutManager(this@BenefitLineSelectionActivity)
            // Each row shows the pack's data amount and unit. On selection, the progress bar is
            // shown, the row index is stored as a string and activation is requested for the
            // chosen number with the pack id.
            adapter = BenefitLinesAdapter(
                activity = this@BenefitLineSelectionActivity,
                lines = benefitLines.lines,
                sizeValue = benefitLines.header.pack.data.amount,
                sizeUnit = benefitLines.header.pack.data.unit,
                onLineSelect = { selectedNumber, i ->
                    showProgressBar()
                    viewModel.setSelectedPosition(i.toString())
                    viewModel.activateBenefit(
                        selectedNumber,
                        benefitLines.header.pack.id
                    )
                }
            )
        }
        // Opens the pack's terms, keyed by the pack id with type "FLOW", after tracking the click.
        binding.benefitLinesTermsButton.setOnClickListener {
            viewModel.trackTermsClick(getString(R.string.benefit_terms_label))
            startActivity(
                TermsAndConditionsWhiteActivity.buildIntent(
                    context = this,
                    idTerms = benefitLines.header.pack.id,
                    type = "FLOW"
                )
            )
        }
    }

    /**
     * The progress bar and the line group are never shown together by these two overrides; one
     * hides the other.
     */
    override fun showProgressBar() {
        binding.benefitLinesProgressBar.show()
        binding.benefitLineGroup.hide()
    }

    override fun hideProgressBar() {
        binding.benefitLinesProgressBar.hide()
        binding.benefitLineGroup.show()
    }

    /**
     * Builds the failure texts from the selected benefit's data amount and unit, then shows them
     * through showErrorDialog.
     */
    private fun showStatusError(
        v: UiState<Any?>
    ) {
        binding.benefitLineSelectionList.show()
        val errorTitle = getString(R.string.benefit_activation_failed_title)
        val errorAction = getString(
            R.string.benefit_activation_failed_message,
            viewModel.selectedBenefit().data.amount,
            viewModel.selectedBenefit().data.unit
        )
        val errorSubMessage = getString(R.string.benefit_activation_failed_subtitle)

        showErrorDialog(
            error = v,
            errorTitle = errorTitle,
            errorMessage = errorAction,
            errorSubMessage = errorSubMessage
        )
    }

    /**
     * Passes the title and sub-message to the base class's loadGenericError.
     */
    private fun showErrorDialog(
        error: UiState<*>,
        errorTitle: String,
        errorMessage: String?,
        errorSubMessage: String?
    ) {
        loadGenericError<Any>(
            title = errorTitle,
            subtitle = errorSubMessage
        )
    }
}
