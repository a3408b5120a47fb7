/*
 * Holds one shared composable that draws the snack-bar icon as a Material Icon tinted Brass2, with
 * no content description.
 */
package commons.view.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ui.Colors
import ui.theme.AppColors

object CardDialogSingletons {

    @JvmField
    var lambda1: @Composable () -> Unit = {
        Icon(painterResource(Colors.snackBarIcon), null, tint = AppColors.Brass2)
        }

}
