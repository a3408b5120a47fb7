/*
 * Holds an optional code and a message, parcelable for passing between Android components.
 */
package ar.com.zalvafen.login.viewModel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewModelResponse(
    val code: Int?,
    val message: String = ""
) : Parcelable
