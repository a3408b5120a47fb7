/*
 * Runs the confirmation step of the OTP data-sharing flow through the view model inherited from
 * BaseDataSharingOTPFragment. onCreateView registers a back handler and inflates the binding.
 * onViewCreated then sets the title, page, page index and primary button, and mirrors
 * errorLiveData onto the error text. A primary click either navigates straight to the flow
 * fragment or observes getConfirmState, whose states toggle the progress view, the button and
 * navigation. Back resets the view model's state and returns to the first data-sharing fragment.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.databinding.FragmentDataSharingOtpConfirmationBinding
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPage
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPrimaryButtonConfig
import ar.com.zalvafen.login.utils.autoCleared
import w9.State as BackupState
import w9.LoadingState
import w9.SuccessState
import viewmodel.DataSharingOTPViewModel
import extensions.hide
import extensions.show

class DataSharingOTPConfirmationFragment : BaseDataSharingOTPFragment(
    R.layout.fragment_data_sharing_otp_confirmation
) {

    var binding: FragmentDataSharingOtpConfirmationBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback is registered against viewLifecycleOwner, so it is dropped when the view is
        // destroyed. It is created enabled, so it takes over every back press while this view
        // exists.
        setupBackHandler()
        binding = FragmentDataSharingOtpConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPage()
    }

    private fun bindPage() {
        setupComposeContent()
        binding.dataSharingOtpConfirmationTitle.text = viewModel.getTitle()
        viewModel.currentPageValue = DataSharingOTPPage.CONFIRMATION
        updatePrimaryButton()

        // Shows the error text while errorLiveData holds true and hides it on false. The same
        // value decides which branch onPrimaryButtonClick takes.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { hasError ->
            updateErrorVisibility(hasError)
        }
        viewModel.pageIndexValue = DataSharingOTPPage.CONFIRMATION.position
    }

    override fun onPrimaryButtonClick() {
        // Only an explicit false starts the confirm request. A true value, or null when nothing
        // has been posted yet, takes the else branch and goes to the flow fragment without
        // confirming.
        if (viewModel.errorLiveData.value == false) {
            viewModel.getConfirmState().observe(viewLifecycleOwner) { state ->
                handleConfirmState(viewModel, state)
            }
        } else {
            findNavController().navigate(
                DataSharingOTPConfirmationFragmentDirections.actionDataSharingConfirmationFragmentToDataSharingFlowFragment()
            )
        }
    }

    fun setupBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.resetState()
                    findNavController().navigate(
                        DataSharingOTPConfirmationFragmentDirections.actionDataSharingOTPConfirmationFragmentToFirstDataSharingFragment()
                    )
                }
            }
        )
    }

    /**
     * Defaults to enabled; only the loading state passes false.
     */
    fun updatePrimaryButton(enabled: Boolean = true) {
        viewModel.setPrimaryButtonConfig(
            DataSharingOTPPrimaryButtonConfig(
                buttonText = getString(R.string.data_sharing_otp_confirmation_primary_button),
                enableButton = enabled
            )
        )
    }

    /**
     * The progress-bar view also hosts Compose content, and setLoadingVisible shows it only while
     * loading.
     */
    private fun setupComposeContent() {
        binding.dataSharingOtpConfirmationProgressBar.setContent {
            OtpConfirmationPage()
        }
    }

    private fun handleConfirmState(viewModel: DataSharingOTPViewModel, state: BackupState<Any>?) {
        // Loading disables the button and swaps the content group for the progress view. Success
        // navigates to the flow fragment, marks the view model confirmed and hides the progress
        // view.
        when (state) {
            is SuccessState -> {
                findNavController().navigate(
                    DataSharingOTPConfirmationFragmentDirections.actionDataSharingConfirmationFragmentToDataSharingFlowFragment()
                )
                viewModel.setConfirmed(true)
                setLoadingVisible(false)
            }
            is LoadingState -> {
                updatePrimaryButton(false)
                setLoadingVisible(true)
            }
            else -> {
                // Any other state is passed back to the view model and the button is re-enabled
                // for another try. The !! means this branch expects a non-null state.
                viewModel.updateState(state!!)
                updatePrimaryButton()
                setLoadingVisible(false)
            }
        }
    }

    fun setLoadingVisible(isLoading: Boolean) {
        // The content group and progress view are always set to opposite visibility, so exactly
        // one of them shows.
        binding.dataSharingOtpConfirmationGroup.isVisible = !isLoading
        binding.dataSharingOtpConfirmationProgressBar.isVisible = isLoading
    }

    private fun updateErrorVisibility(hasError: Boolean) {
        if (hasError) {
            binding.dataSharingOtpConfirmationErrorText.show()
        } else {
            binding.dataSharingOtpConfirmationErrorText.hide()
        }
    }
}
