/*
 * Lists the OTP flow's pages, each with a 1-based position and the string resource id of its pager
 * name.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.StringRes
import resources.StringResources

enum class DataSharingOTPPage(val position: Int, @StringRes val pagerName: Int) {
    INIT(1, StringResources.data_sharing_otp_init),
    CONFIRMATION(2, StringResources.data_sharing_otp_confirmation),
    VERIFICATION(3, StringResources.data_sharing_otp_verification)
}
