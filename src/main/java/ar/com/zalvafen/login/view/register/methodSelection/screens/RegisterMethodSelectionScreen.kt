/*
 * Draws the method selection screen as a scrolling, centered column with a title, a description
 * and two full-width buttons. It handles no navigation itself. Each button first reports its label
 * through baseLoginActions as a UI interaction, then emits a MethodSelectionActions value through
 * actions and leaves the host to react. A screen view event also goes through baseLoginActions
 * whenever the composable runs. The preview passes no-op callbacks so the layout renders without a
 * host.
 */
package ar.com.zalvafen.login.view.register.methodSelection.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppTypography

@Composable
fun MethodSelectionScreen(
    modifier: Modifier = Modifier,
    actions: (MethodSelectionActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit
) {
    // Captured once during composition so the click handlers below can resolve strings with it.
    val context = LocalContext.current
    // Called directly in the body rather than inside an effect, so it fires on each composition of
    // this function, recompositions included.
    baseLoginActions(BaseLoginActions.OnScreenView())

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.method_selection_title),
            modifier = Modifier.padding(top = 48.dp),
            style = AppTypography.headlineStyle.copy(
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            )
        )

        Text(
            text = stringResource(R.string.method_selection_description),
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.headlineStyle.copy(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )

        // Groups the buttons with 20 dp side insets, a 52 dp gap below the description and 24 dp
        // at the bottom.
        Column(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 52.dp,
                    end = 20.dp,
                    bottom = 24.dp
                )
        ) {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.method_selection_mobile_line_button)
            ) {
                // Resolves the same string as the button label, so the analytics event carries the
                // visible text. The interaction is reported before the action is forwarded to the
                // host.
                val buttonText = context.getString(R.string.method_selection_mobile_line_button)
                baseLoginActions(
                    BaseLoginActions.OnUIInteraction(buttonText)
                )
                actions(MethodSelectionActions.OnMobileLineButtonClick)
            }

            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(R.string.method_selection_email_button)
            ) {
                // Mirrors the primary button: the label is reported first, then OnEmailButtonClick
                // is emitted, and the activity turns it into a browser launch.
                val buttonText = context.getString(R.string.method_selection_email_button)
                baseLoginActions(
                    BaseLoginActions.OnUIInteraction(buttonText)
                )
                actions(MethodSelectionActions.OnEmailButtonClick)
            }
        }
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun MethodSelectionScreenPreview() {
    // Only the required callbacks are given and both ignore their input, so taps in the preview do
    // nothing and the default modifier applies.
    MethodSelectionScreen(
        actions = {},
        baseLoginActions = {}
    )
}
