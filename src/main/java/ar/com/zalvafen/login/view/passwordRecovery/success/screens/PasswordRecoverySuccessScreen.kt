/*
 * Draws the success screen as a scrollable, centered column holding an icon, a subtitle, a
 * description and a button. The public screen delegates to a private content composable, which the
 * preview also calls directly. Two callbacks connect it to its host. baseLoginAction receives
 * analytics-style events, and actions receives navigation. A click first reports the interaction
 * with the button label and then sends OnBackToMain.
 */
package ar.com.zalvafen.login.view.passwordRecovery.success.screens

import androidx.compose.foundation.Image
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R as ResourceIds
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ui.theme.AppTypography

@Composable
fun PasswordRecoverySuccessScreen(
    modifier: Modifier = Modifier,
    actions: (PasswordRecoverySuccessActions) -> Unit,
    baseLoginAction: (BaseLoginActions) -> Unit
) {
    PasswordRecoverySuccessContent(
        actions = actions,
        baseLoginAction = baseLoginAction,
        modifier = modifier
    )
}

@Composable
private fun PasswordRecoverySuccessContent(
    modifier: Modifier = Modifier,
    actions: (PasswordRecoverySuccessActions) -> Unit,
    baseLoginAction: (BaseLoginActions) -> Unit
) {
    val context = LocalContext.current

    // This call sits directly in the composable body and not inside an effect, so it fires on
    // every recomposition of this content, not only once.
    baseLoginAction(BaseLoginActions.OnScreenView())

    // The caller's modifier is appended after fillMaxSize, scroll and the 20dp horizontal padding,
    // so its settings apply inside that padded, scrollable area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = ResourceIds.drawable.ic_thumbs_up_blue),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 84.dp)
                .size(80.dp)
        )

        // The subtitle and description resources are the same pair the activity joins into its
        // analytics label.
        Text(
            text = stringResource(ResourceIds.string.recovery_success_subtitle),
            modifier = Modifier.padding(vertical = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.body.copy(
                fontSize = 22.sp,
                lineHeight = 30.sp
            )
        )

        Text(
            text = stringResource(ResourceIds.string.recovery_success_description),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.body.copy(
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
        )

        PrimaryButton(
            text = stringResource(ResourceIds.string.recovery_success_back_to_start_button),
            onClick = {
                baseLoginAction(BaseLoginActions.OnUIInteraction(context.getString(ResourceIds.string.recovery_success_back_to_start_button)))
                actions(PasswordRecoverySuccessActions.OnBackToMain)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PasswordRecoverySuccessScreenPreview() {
    // The preview passes no-op lambdas, so it renders without an activity or analytics.
    PasswordRecoverySuccessContent(
        actions = { },
        baseLoginAction = { }
    )
}
