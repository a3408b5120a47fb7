/*
 * Draws a full-screen, scrollable white error screen about an ad blocker. From top to bottom it
 * shows an ErrorComponent with icon, title and message, a "do not show" checkbox, and a primary
 * and a secondary button. The screen keeps no state of its own: the checkbox's checked value comes
 * from the caller, and every user interaction goes out as an ErrorScreenAction through the single
 * `action` callback. For the box to appear toggled, the caller must pass the new value back as
 * `checked`.
 */
package app.view.error2

import androidx.compose.foundation.background
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import ui.components.SecondaryButton
import commons.view.components.CheckBoxComponent
import commons.view.components.ErrorComponent
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The caller's `modifier` goes first in the chain, so the caller's settings apply outside this
 * screen's own sizing, background and padding. `checked` defaults to false, which shows the box
 * unticked until the caller sets it.
 */
@Composable
fun AdvertisingBlockerAffectingScreen(modifier: Modifier = Modifier, checked: Boolean = false, action: (ErrorScreenAction) -> Unit) {

    // The modifier order matters here. The background comes before the padding, so the 20dp inset
    // is also white. The padding comes before verticalScroll, so that inset stays fixed while the
    // content scrolls inside it. rememberScrollState keeps the scroll position across
    // recompositions.
    Column(
        modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(20.dp)
            .verticalScroll(
                rememberScrollState()
            )
    ) {

        // ContenidoErrorPantalla
        ErrorComponent(
            modifier = Modifier
                .fillMaxWidth(),
            titleModifier = Modifier
                .padding(
                    horizontal = 8.dp
                )
                .padding(
                    top = 24.dp
                ),
            errorTextModifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 24.dp,
                    end = 8.dp
                ),
            titleText = stringResource(R.string.error_adblocker_title),
            errorMessageText = stringResource(R.string.error_adblocker_subtitle),
            iconRes = R.drawable.ic_adblocker,
            titleColor = AppColors.Indigo(),
            titleStyle = AppTypography.Caption.copy(
                fontWeight = FontWeight.Bold,
            ),
            errorTextStyle = AppTypography.Current.copy(
                lineHeight = 22.sp,
                color = AppColors.Brass(),
                fontWeight = FontWeight.Bold,
            ),
        )

        // CheckBox
        val doNotShowMessage = stringResource(R.string.error_default_do_not_show_message)
        // The label is read once into doNotShowMessage and used both as the visible text and as
        // the `element` of the action. The receiver therefore gets exactly the string the user
        // saw, along with the new checked value, for example true after ticking an empty box.
        CheckBoxComponent.checkBox(
            modifier = Modifier
                .padding(
                    top = 48.dp
                ),
            checked = checked,
            label = doNotShowMessage,
            textStyle = AppTypography.getSlateGreyRegularStyle().copy(
                color = AppColors.getIvory()
            ),
            enabled = true,
            onCheckedChange = { isChecked ->
                action(
                    ErrorScreenAction.CheckedNotWantToSeeMessageAction(isChecked, doNotShowMessage)
                )
            },
        )

        // PrimaryButton
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 36.dp
                ),
            text = stringResource(R.string.error_adblocker_primary_button_action_text),
            onClick = {
                action(
                    ErrorScreenAction.UnderstoodAction
                )
            }
        )

        // SecondaryButton
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp
                ),
            text = stringResource(R.string.error_adblocker_secondary_button_action_text),
            action = {
                action(
                    ErrorScreenAction.GoToArticleAction
                )
            }
        )
    }
}
