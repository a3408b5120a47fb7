/*
 * Lists the lines for the alsalor OTP flow and moves the user on once one is chosen. On view
 * creation it stores the page, button and visibility settings in the shared viewModel, then builds
 * the list from the viewModel's lines response, selected line and selection-active flag. The list
 * is rebuilt whenever that flag's LiveData emits. Tapping a line stores its number in the
 * viewModel and relabels the primary button. The primary button either navigates at once for an
 * already active line or sends the selection and reacts to the returned states.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import ar.com.zalvafen.galnorix.R.layout as LayoutResources
import resources.StringResources
import viewmodel.UpsellingOTPViewModel as UpsellingOtpViewModel
import common.BackupState
import common.ApiErrorState as ErrorState
import common.LoadingState2
import common.SuccessState2
import adapters.OtpLinesAdapter
import ar.com.zalvafen.login.utils.autoCleared
import loading.LoadingContent
import app.lifecycle.getStringValue
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.Line
import ar.com.zalvafen.galnorix.databinding.LayoutAlsalorOtpActiveLinesFragmentBinding
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpViewConfig

/**
 * Screen for choosing which line to use in the alsalor OTP flow. Button state and page
 * configuration are pushed to the shared viewModel rather than set on views here.
 */
class AlsalorOTPActiveLinesFragment : AlsalorFragment(LayoutResources.layout_alsalor_otp_active_lines_fragment) {

    /**
     * Set in onViewCreated; every other member reads views through it, so none may run before
     * then.
     */
    var binding: LayoutAlsalorOtpActiveLinesFragmentBinding by autoCleared()
    private var pendingRequest = 0
    /**
     * Passed to trackStep only on the path where the selected line is already active.
     */
    private val actionCode = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupViews and the observer, because both reach views through binding.
        binding = LayoutAlsalorOtpActiveLinesFragmentBinding.bind(view)
        setupViews()
        observeAdapterRefresh()

    }

    private fun observeAdapterRefresh() {

        // populateLines swaps in a whole new adapter, so each emission redraws every row with the
        // current selection state.
        viewModel.getSelectionActive().observe(viewLifecycleOwner) { populateLines() }

    }

    private fun setupViews() {
        setupProgressContent()

        // All page, button and visibility settings are stored first, and refreshView is called
        // only after the last of them.
        viewModel.setViewConfig(
            AlsalorOtpViewConfig(
                page = AlsalorOtpPage.SELECT_LINE,
            )
        )
        // Starts disabled because no line has been picked yet; updatePrimaryButton later replaces
        // this config without passing enableButton.
        viewModel.setPrimaryButtonConfig(
            AlsalorOTPPrimaryButtonConfig(
                buttonText = getString(StringResources.select_line_button),
                enableButton = false
            )
        )
        viewModel.setSecondaryButtonConfig(
            AlsalorOTPSecondaryButtonConfig()
        )
        viewModel.setCloseButtonVisible(false)
        viewModel.setBackButtonVisible(false)
        viewModel.setCurrentPage(AlsalorOtpPage.SELECT_LINE.position)
        viewModel.refreshView()

        // The timer text comes from the OTP_TIMER string value, passed through formatTimer and
        // inserted into the description.
        binding.descriptionText.text = getString(
            StringResources.active_lines_description,
            formatTimer(getStringValue("OTP_TIMER"))
        )

        // If the fragment has no activity, neither the layout manager nor the adapter is set.
        activity?.let { context ->
            binding.linesRecycler.layoutManager = LinearLayoutManager(context.baseContext)
            populateLines()
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Only the true branch changes anything: it hides the content group, shows the progress
        // bar and disables the primary button.
        when (isLoading) {

            true -> {
                binding.pagerContentGroup.isVisible = false
                binding.progressBar.isVisible = true
                viewModel.setPrimaryButtonConfig(
                    AlsalorOTPPrimaryButtonConfig(
                        enableButton = false
                    )
                )
            }
            else -> {}
        }
    }

    private fun setupProgressContent() {
        binding.progressBar.setContent(LoadingContent.indicator)
    }

    override fun onPrimaryButtonClick() {
        with(viewModel) {
            trackPrimaryButtonClick(getString(StringResources.select_line_button))
            // An active line needs no request, so navigation passes false and the number of lines;
            // otherwise the selection is sent, and inside with(viewModel) the this handed to
            // handleState is the viewModel.
            if (isSelectedLineActive()){
                viewModel.trackStep(actionCode, getString(StringResources.active_line_label))
                findNavController().navigate(AlsalorOTPActiveLinesFragmentDirections.actionToNextStep(false, viewModel.getOtpLinesResponse().lines.size))
            }
            else{
                // Observed with viewLifecycleOwner, so the observer is removed when the view is
                // destroyed.
                sendLineSelection().observe(viewLifecycleOwner) { state ->
                    handleState(this, state)
                }
            }
        }

    }

    /**
     * Picks the label from whether the selected line is already active; enableButton is left to
     * the config's default.
     */
    fun updatePrimaryButton() {
        if (viewModel.isSelectedLineActive()) {
            viewModel.setPrimaryButtonConfig(
                AlsalorOTPPrimaryButtonConfig(
                    buttonText = getString(StringResources.active_line_button),
                )
            )
        } else {
            viewModel.setPrimaryButtonConfig(
                AlsalorOTPPrimaryButtonConfig(
                    buttonText = getString(StringResources.select_line_button),
                )
            )
        }
    }

    /**
     * The viewModel parameter shadows the fragment's property, which is why completeStep is
     * reached through this.viewModel.
     */
    private fun handleState(viewModel: UpsellingOtpViewModel, state: BackupState<*>) {
        when (state) {
            is LoadingState2<*> -> showLoading(true)

            is SuccessState2<*> -> {
                this.viewModel.completeStep(pendingRequest)
                showLoading(true)
                // Passes true because a selection request succeeded, plus the current number of
                // lines.
                findNavController().navigate(
                    AlsalorOTPActiveLinesFragmentDirections.actionToNextStep(true, viewModel.getOtpLinesResponse().lines.size)

                )
            }
            is ErrorState<*> -> {
                viewModel.showError(state.code, state.message)
                // After an error the button label is restored to match the current selection.
                updatePrimaryButton()
            }
            else -> {
                showLoading(true)
                viewModel.showGenericError()
                updatePrimaryButton()
            }
        }
    }

    /**
     * The adapter gets a snapshot of the viewModel values at call time, so later changes show only
     * when this runs again.
     */
    fun populateLines() {
        activity?.let { context ->
            val adapter = OtpLinesAdapter(
                context = context.baseContext,
                data = viewModel.getOtpLinesResponse(),
                selectedLine = viewModel.getSelectedLine(),
                isSelectionActive = viewModel.getSelectionActive().value,
            ) { line ->
                onLineSelected(line)
            }
            binding.linesRecycler.adapter = adapter
        }
    }

    private fun onLineSelected(selectedLine: Line) {
        // Only the line number is stored; the button label is then recomputed from it.
        viewModel.setSelectedLine(selectedLine.lineNumber)
        updatePrimaryButton()
    }

}
