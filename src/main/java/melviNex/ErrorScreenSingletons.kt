/*
 * Supplies one shared composable lambda that draws the drawable resource Colors.errorIcon as an
 * icon tinted AppColors.brass2, with no content description.
 */
package melviNex

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ui.Colors
import ui.theme.AppColors

object ErrorScreenSingletons {
    val errorScreenContent: (@Composable () -> Unit) = { composeErrorContent() }

    @Composable
    private fun composeErrorContent() {
        Icon(painter = painterResource(Colors.errorIcon),
            contentDescription = null,
            tint = AppColors.brass2)
    }
}
