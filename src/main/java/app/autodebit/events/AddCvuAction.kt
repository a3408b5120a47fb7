/*
 * Two actions: adding a CVU with a string resource, or showing an error.
 */
package app.autodebit.events

import androidx.annotation.StringRes

sealed class AddCvuAction {
    data class OnAddCvu(@StringRes val element: Int) : AddCvuAction()
    data object OnShowCvuNotPersonalPayError : AddCvuAction()
}
