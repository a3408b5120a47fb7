/*
 * Holds one shared composable that draws the edit-text icon as a Material3 Icon tinted Brass2,
 * passing an empty description string.
 */
package commons.view.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ui.Colors
import ui.theme.AppColors

object CustomEditTextSingletons {

    @JvmField
    var lambda1: @Composable () -> Unit = {
        Icon(painterResource(Colors.editTextIcon), "", tint = AppColors.Brass2)
        }

}
