/*
 * Keeps one composable lambda that draws the close drawable as a Material 3 icon tinted with the
 * app's brass2 color, for close buttons.
 */
package loginui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ar.com.zalvafen.login.R
import ui.theme.AppColors

object CloseIconComposables {
    // Content of the close button
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "",
            tint = AppColors.brass2
        )
    }
}
