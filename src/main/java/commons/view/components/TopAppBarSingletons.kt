/*
 * Holds one shared composable that draws the top-bar icon as a Material Icon tinted Brass2,
 * passing an empty description string.
 */
package commons.view.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ui.Colors
import ui.theme.AppColors

object TopAppBarSingletons {

    @JvmField
    var lambda1: @Composable () -> Unit = {
        Icon(painter = painterResource(id = Colors.topBarIcon), "", tint = AppColors.Brass2)
        }

}
