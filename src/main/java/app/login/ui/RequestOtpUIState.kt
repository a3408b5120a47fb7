/*
 * Holds the OTP request screen state; icon defaults to resource id 0.
 */
package app.login.ui

import androidx.annotation.DrawableRes

data class RequestOtpUIState(
    val username: String = "",
    val detailText: String = "",
    @DrawableRes val icon: Int = 0,
)
