/*
 * Offers the one move out of the verification page, back to the init page, as an argument-free
 * NavDirections a NavController can follow.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * Navigation actions from DataSharingOTPVerificationFragment (res/xml/data_sharing_otp_graph).
 */
class DataSharingOTPVerificationFragmentDirections private constructor() {
    companion object {
        /**
         * Builds a new object on each call, holding only the action id.
         */
        fun actionDataSharingOTPVerificationFragmentToDataSharingOTPInitFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_dataSharingOTPVerificationFragment_to_dataSharingOTPInitFragment)
    }
}
