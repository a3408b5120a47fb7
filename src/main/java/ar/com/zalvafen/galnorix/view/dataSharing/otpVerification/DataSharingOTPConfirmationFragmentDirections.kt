/*
 * Wraps the two moves out of the confirmation page as NavDirections a NavController can follow;
 * neither carries arguments, so each one is only its action id.
 */
package ar.com.zalvafen.galnorix.view.dataSharing.otpVerification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ar.com.zalvafen.galnorix.R

/**
 * Navigation actions from DataSharingOTPConfirmationFragment (res/xml/data_sharing_otp_graph).
 */
class DataSharingOTPConfirmationFragmentDirections private constructor() {
    /**
     * With the constructor private, these companion functions are the only way to get the
     * directions.
     */
    companion object {
        fun actionDataSharingConfirmationFragmentToDataSharingFlowFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_dataSharingConfirmationFragment_to_dataSharingFlowFragment)

        fun actionDataSharingOTPConfirmationFragmentToFirstDataSharingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_dataSharingOTPConfirmationFragment_to_firstDataSharingFragment)
    }
}
