/*
 * Shows the first OTP step, a disclaimer, and loads the customer's OTP lines through the view
 * model when the primary button is pressed. initPage publishes this page's header and button state
 * to the view model, which the host activity observes. The otpLines state then goes to
 * onDisclaimerState. With an active line the lines are stored and the flow moves to the next step.
 * Otherwise the idle-lines screen opens with the returned lines, and any other state reports an
 * error. While loading, the content group is hidden and the primary button is removed.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.databinding.LayoutAlsalorOtpDisclaimerFragmentBinding
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpViewConfig
import w9.LoadingState as Loading
import common.Resource
import w9.SuccessState as Success
import loading.LoadingContent
import ar.com.zalvafen.login.utils.autoCleared
import ar.com.zalvafen.galnorix.view.packs.alsalor.otp.AlsalorOTPIdleLinesActivity

/**
 * Fragment for the authentication disclaimer.
 */
class AlsalorOTPDisclaimerFragment : AlsalorFragment(R.layout.layout_alsalor_otp_disclaimer_fragment) {

    companion object {
        private const val VIEW_GONE = View.GONE
    }

    /**
     * Internal Binding.
     */
    var binding: LayoutAlsalorOtpDisclaimerFragmentBinding by autoCleared()

    /**
     * Setup loading content.
     */
    private fun setupProgressContent() {
        // Set up load content.
        binding.progressBar.setContent(
            LoadingContent.indicator
        )
    }

    /**
     * Show loading.
     */
    private fun setLoading(show: Boolean) {
        // Showing hides the content group and the primary button; hiding restores them.
        if (show) {
            binding.pagerContentGroup.visibility = VIEW_GONE
            binding.progressBar.visibility = View.VISIBLE

            // With showButton false the activity hides the primary button, so it cannot be tapped
            // again while the lines load.
            viewModel
                .setPrimaryButtonConfig(
                    config = AlsalorOTPPrimaryButtonConfig(
                        showButton = false
                    )
                )
        } else {
            binding.progressBar.visibility = VIEW_GONE
            binding.pagerContentGroup.visibility = View.VISIBLE

            // Restores the disclaimer label and shows the button again.
            viewModel
                .setPrimaryButtonConfig(
                    config = AlsalorOTPPrimaryButtonConfig(
                        buttonText = getString(R.string.alsalor_otp_disclaimer_button),
                        showButton = true
                    )
                )
        }
    }

    /**
     * On disclaimer state.
     */
    private fun onDisclaimerState(
        state: Resource<*>
    ) = when (state) {
        is Loading<*> -> setLoading(true)
        is Success<*> -> {
            // Loading is cleared before branching, so the button reappears even on the paths that
            // leave this step.
            setLoading(false)

            // The data is cast without a check; a payload that is not an OtpLinesResponse throws
            // ClassCastException here.
            if ((state.data as OtpLinesResponse).activeLine) {

                // The lines are stored before navigating, so the next step finds them in the view
                // model.
                viewModel
                    .setOtpLines(
                        otpLine = state.data as OtpLinesResponse
                    )

                findNavController()
                    .navigate(
                        AlsalorOTPDisclaimerFragmentDirections.actionToNextStep()
                    )
            } else {

                // The idle-lines screen opens on top; this step and the navigation state stay
                // where they are.
                requireContext().also { context ->
                    startActivity(
                        AlsalorOTPIdleLinesActivity.createIntent(
                            context = context,
                            idleLines = (state.data as OtpLinesResponse).lines
                        )
                    )
                }
            }
        }
        else -> {
            // Covers every Resource other than Loading and Success; the view model decides how the
            // failure is shown.
            setLoading(false)
            viewModel.onOtpLinesError()
        }
    }

    /**
     * Observe view model data.
     */
    override fun onPrimaryButtonClick() {

        // The tap is tracked by the button's label.
        viewModel.trackEvent(
            getString(R.string.alsalor_otp_disclaimer_button)
        )

        // The lines are requested only on a tap, observed with this fragment as lifecycle owner,
        // and each emitted state goes to onDisclaimerState.
        viewModel
            .otpLines()
            .observe(
                this,
                Observer<Resource<*>> { state ->

                    onDisclaimerState(state)
                }
            )
    }

    /**
     * Initialize the view.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is bound to the view inflated from the constructor's layout before initPage
        // uses any view.
        binding = LayoutAlsalorOtpDisclaimerFragmentBinding.bind(view)

        initPage()
    }

    fun initPage() {
        // Setup load content
        setupProgressContent()

        // Inside run, this is the DISCLAIMER page, so page = this and position both refer to it.
        AlsalorOtpPage.DISCLAIMER.run {
            // Set up step position
            viewModel
                .setViewConfig(
                    viewConfig = AlsalorOtpViewConfig(
                        page = this
                    )
                )

            // Set up primary button
            viewModel
                .setPrimaryButtonConfig(
                    config = AlsalorOTPPrimaryButtonConfig(
                        buttonText = getString(R.string.alsalor_otp_disclaimer_button),
                        showButton = true
                    )
                )

            // Second button
            viewModel
                .setSecondaryButtonConfig(
                    config = AlsalorOTPSecondaryButtonConfig()
                )


            // The link and the secondary button are hidden on this step.
            viewModel.setSelectAnotherLineVisible(false)

            viewModel.setSecondaryButtonVisible(false)

            viewModel.setCurrentStep(position)

            // Called last, after the page, buttons and step position are set in the view model.
            viewModel.onPageShown()
        }
    }
}
