/*
 * Pairs the string resource IDs for an OTP error's title and description.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.StringRes

data class OTPErrorItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
)
