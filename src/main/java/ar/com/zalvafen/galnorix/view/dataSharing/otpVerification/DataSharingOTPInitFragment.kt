/*
 * Shows the first page of the OTP data-sharing flow. It binds the existing layout in
 * onViewCreated, fills the description from an HTML string resource and writes this page's
 * settings into the shared view model. Its primary button moves on to the verification fragment.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.databinding.FragmentDataSharingOtpInitBinding
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPage
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPSecondaryButtonConfig
import ar.com.zalvafen.login.utils.autoCleared
import al.fromHtml

class DataSharingOTPInitFragment : BaseDataSharingOTPFragment(R.layout.fragment_data_sharing_otp_init) {

    var binding: FragmentDataSharingOtpInitBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already created from the layout id given to the base constructor,
        // rather than inflating a second copy.
        binding = FragmentDataSharingOtpInitBinding.bind(view)
        setupContent()
    }

    private fun setupContent() {
        binding.dataSharingOtpInitDescription.text =
            getString(R.string.data_sharing_otp_init_description).fromHtml()

        with(viewModel) {
            // SMS is switched off on entry. The verification page's back handler also switches it
            // off before returning here.
            setSmsEnabled(false)
            currentPageValue = DataSharingOTPPage.INIT
            setPrimaryButtonConfig(
                DataSharingOTPPrimaryButtonConfig(
                    buttonText = getString(R.string.data_sharing_otp_init_primary_button)
                )
            )
            // A default-constructed secondary config replaces whatever the verification page left
            // in the view model.
            setSecondaryButtonConfig(
                DataSharingOTPSecondaryButtonConfig()
            )
            pageIndexValue = DataSharingOTPPage.INIT.position
        }
    }

    override fun onPrimaryButtonClick() {
        findNavController().navigate(
            DataSharingOTPInitFragmentDirections.actionDataSharingOTPInitFragmentToDataSharingOTPVerificationFragment()
        )
    }
}
