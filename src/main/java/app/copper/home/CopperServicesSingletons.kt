/*
 * Keeps shared composable slots in one object. The header draws a padded title in an 18sp variant
 * of the app typography, followed by a divider. The footer slot takes a navigation event.
 */
package app.copper.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppTypography

object CopperServicesSingletons {
    /**
     * Created once with the object, so every caller reuses the same lambda instance. The title is
     * looked up through stringResource during composition, so it follows the current
     * configuration.
     */
    val headerLambda: @Composable () -> Unit = {
        val modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)

        Text(
            text = stringResource(StringResourceIds.headerTitle),
            modifier = modifier,
            style = AppTypography.typography.fontFamilyStyle.copy(fontSize = 18.sp)
        )

        Divider()
    }

    /**
     * The body is empty, so calling it draws nothing and does not use the event it receives.
     */
    val footerLambda: @Composable (ScreenNavigationEvent) -> Unit = { }
}
