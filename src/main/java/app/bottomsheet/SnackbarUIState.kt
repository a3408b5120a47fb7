/*
 * Describes one snackbar. It is hidden by default, and buttonLabel and action default to null.
 */
package app.bottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SnackbarUIState(
    val message: String = "",
    val showSnackbar: Boolean = false,
    val buttonLabel: String? = null,
    val action: (() -> Unit)? = null,
    val showCloseButton: Boolean = false
) : Parcelable
