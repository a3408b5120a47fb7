/*
 * Renders a full-screen offline error layout on a white background. The upper row takes all the
 * height left over by the bottom button and vertically centers an error icon, title and message. A
 * full-width primary button at the bottom passes taps to the optional callback.
 */
package app.offline

import androidx.compose.foundation.background
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.ErrorComponent
import ui.theme.AppColors

@Suppress("ktlint:standard:lambda-max-line-length")
@Composable
fun OfflineErrorScreen(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.Companion.fillMaxSize().background(Color.White),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.Companion.weight(1f),
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            ErrorComponent(
                iconRes = DrawableIds.u2,
                titleText = stringResource(StringResourceIds.ic),
                errorMessageText = stringResource(StringResourceIds.hc),
                titleColor = AppColors.Indigo,
                errorTextColor = AppColors.Bronze,
                modifier = Modifier.Companion.padding(6.dp),
            )
        }
        val buttonText = stringResource(StringResourceIds.na)

        PrimaryButton(
            text = buttonText,
            modifier =
                Modifier.Companion
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .height(40.dp)
                    .fillMaxWidth(),
        ) {
            // When onClick is null, the safe call skips the invoke, so the button stays visible
            // but tapping it does nothing.
            onClick?.invoke()
        }
    }
}
