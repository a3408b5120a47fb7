/*
 * Offers the one move out of the init page, to code verification, as an argument-free
 * NavDirections for a NavController to follow.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * Navigation actions from DataSharingOTPInitFragment (res/xml/data_sharing_otp_graph).
 */
class DataSharingOTPInitFragmentDirections private constructor() {
    companion object {
        /**
         * Builds a new object on each call.
         */
        fun actionDataSharingOTPInitFragmentToDataSharingOTPVerificationFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_dataSharingOTPInitFragment_to_dataSharingOTPVerificationFragment)
    }
}
