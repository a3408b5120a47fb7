package app.offline

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import modifier.BackgroundModifier
import ui.theme.AppColors

/**
 * Holding the lambda in an object creates it once, so every caller shares one instance.
 */
object ComposableSingletons {
    /** Shared composable lambda of the generic error screen. */
    val genericErrorLambda: @Composable () -> Unit = @Composable {
        GenericErrorContent()
    }

    /** Draws the generic error icon with an 8 dp padding and no content description. */
    @Composable
    fun GenericErrorContent() {
        val modifier = BackgroundModifier.withBackground(Modifier.padding(8.dp))
        // The empty string leaves the icon without an accessibility label, so screen readers skip
        // it as decorative.
        Icon(painterResource(DrawableIds.genericErrorIcon), "", modifier, AppColors.brass2)
    }
}
