/*
 * Parcelable header state with the profile account state and two enable flags, all defaulted.
 */
package app.bottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeaderUIState(
    val enableProfile: Boolean = true,
    val profileState: AccountUIState = AccountUIState(),
    val switchEnabled: Boolean = true
) : Parcelable
