/*
 * Draws a screen for typing a multi-digit code, validating it and asking for a resend, all driven
 * by a CodeInputUIState and reported back through one actions callback that takes CodeInputEvent
 * values. CodeInputScreen watches the state for validation success, server errors and input errors
 * and turns each change into an event, then hands drawing to CodeInputScreenContent. Apart from
 * its scroll position, CodeInputScreenContent keeps no state of its own. User input leaves as
 * events (digit changes, validate and resend clicks) and comes back only as a new state from the
 * caller, so the screen always shows what the caller passes in next.
 */
package codeinput.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import commons.view.components.StyledText as HtmlText
import commons.view.components.MultiDigitInput
import commons.view.components.PrimaryButtonWithLoader
import app.model.ValidationLevel
import kotlin.time.Duration.Companion.milliseconds
import app.login.ui.CodeInputUIState
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Turns state changes into one-off events before drawing the content; each LaunchedEffect is keyed
 * on one field, so it runs on first composition and again only when that field's value changes.
 */
@Composable
fun CodeInputScreen(
    modifier: Modifier = Modifier,
    uIState: CodeInputUIState,
    actions: (CodeInputEvent) -> Unit
) {
    LaunchedEffect(uIState.validationSuccess) {
        // The comparison with true also filters out null and false, so only a real success sends
        // an event; a success that stays true across recompositions is not reported again.
        if (uIState.validationSuccess == true) {
            // successLoginForLineNumber travels with the success event so the handler receives it
            // together with the success.
            actions(CodeInputEvent.OnValidationSuccess(uIState.successLoginForLineNumber))
        }
    }
    LaunchedEffect(uIState.error) {
        // A new non-null error sends one event, but the same error object kept in later states
        // does not repeat it because the key is unchanged.
        if (uIState.error != null) {
            actions(CodeInputEvent.OnServerError(uIState.error.code, uIState.error.message))
        }
    }

    // There is no null or level check here: the error message is sent on first composition and
    // again on every change of inputError, including changes back to a no-error value.
    LaunchedEffect(uIState.code.inputError) {
        actions(CodeInputEvent.OnCodeInputError(uIState.code.inputError.errorMessage))
    }
    // Call stateless screen
    CodeInputScreenContent(modifier, uIState, actions)
}

/**
 * Shows the screen purely from uiState; every interaction becomes a call to actions, and nothing
 * changes on screen until the caller supplies a new state.
 */
@Composable
fun CodeInputScreenContent(
    modifier: Modifier = Modifier,
    uiState: CodeInputUIState,
    actions: (CodeInputEvent) -> Unit
) {
    // The caller's modifier is chained after the built-in fill, scroll and padding, so it adds to
    // them rather than replacing them; the bottom padding follows the navigation bar inset so the
    // last item is not hidden behind it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(
                top = 24.dp,
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            text = stringResource(R.string.code_input_title),
            style = AppTypography.typography.typography.copy(
                color = AppColors.Indigo,
                fontSize = 20.sp,
                lineHeight = 28.sp
            )
        )
        // The subtitle goes through HtmlText (imported StyledText) instead of Text, while the
        // title above uses plain Text with a fixed 20sp indigo style.
        HtmlText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .padding(top = 12.dp),
            text = stringResource(R.string.code_input_subtitle),
            style = AppTypography.typography.typography.copy(
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
        )
        // The card groups the digit input, the validate button and the resend line. The button is
        // enabled only when no validation is loading, every digit field holds exactly one
        // character and the input error level is NONE; for fields "1", "2", "", "4" it stays
        // disabled.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppColors.slate
            ),
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = 8.dp
            ),
            shape = RoundedCornerShape(8.dp),
            content = {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        MultiDigitInput(
                            modifier = modifier.padding(
                                horizontal = 10.dp
                            ),
                            model = uiState.code
                        ) { index: Int, newValue: String ->
                            actions(
                                CodeInputEvent.OnCodeDigitChange(index, newValue)
                            )
                        }
                        val validateLabel = stringResource(R.string.code_input_validate_button)
                        PrimaryButtonWithLoader(
                            modifier = Modifier
                                .width(224.dp)
                                .padding(4.dp)
                                .padding(
                                    top = 20.dp
                                ),
                            text = validateLabel,
                            enabled = !uiState.isValidationLoading && uiState.code.textValues.all { it.length == 1 } && uiState.code.inputError.validationLevel == ValidationLevel.NONE,
                            loading = uiState.isValidationLoading
                        ) {
                            // The label read from resources is sent with the event so the handler
                            // gets the same text the button shows.
                            actions(
                                CodeInputEvent.OnValidateClicked(validateLabel)
                            )
                        }
                        val resendLabel = stringResource(R.string.code_input_resend_code_button)
                        Text(
                            text = if (uiState.isCountdownActive) {
                                // countdownTime is in milliseconds and inWholeSeconds truncates,
                                // so 4999 ms shows as 4 and 999 ms as 0.
                                val countdown = uiState.countdownTime.milliseconds.inWholeSeconds
                                // The template is split around its placeholder instead of being
                                // formatted, so the number can carry its own span style.
                                val countdownText = stringResource(R.string.code_input_resend_code_with_countdown_button)
                                // The seconds replace the "%1$s" placeholder of the template
                                buildAnnotatedString {
                                    // Text before the placeholder gets no span here; for "Resend
                                    // in %1$s s" and 12000 ms this appends "Resend in ".
                                    append(
                                        countdownText.substringBefore("%1\$s"),
                                    )
                                    // The seconds and the rest of the template are semibold and
                                    // underlined, giving "12" and " s" in the example.
                                    withStyle(
                                        SpanStyle(
                                            fontWeight = FontWeight.SemiBold,
                                            textDecoration = TextDecoration.Underline
                                        )
                                    ) {
                                        append(countdown.toString())
                                        append(
                                            countdownText.substringAfter("%1\$s"),
                                        )
                                    }
                                    // Added last over 0 to length, which is the full built text at
                                    // this point, so the whole line, prefix included, ends up
                                    // onyx-coloured and underlined on top of the inner span.
                                    addStyle(
                                        SpanStyle(
                                            color = AppColors.onyx,
                                            textDecoration = TextDecoration.Underline
                                        ),
                                        0,
                                        length
                                    )
                                }
                            } else {
                                // With no countdown running, the plain resend label is shown in
                                // brass2 with no underline.
                                AnnotatedString(
                                    resendLabel,
                                    SpanStyle(color = AppColors.brass2)
                                )
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp, bottom = 36.dp)
                                .clickable(
                                    onClick = {
                                        if (!uiState.isCountdownActive) {
                                            // The clickable stays attached even during the
                                            // countdown, so a tap then is accepted but sends
                                            // nothing; only taps outside the countdown reach the
                                            // handler, along with the resend label.
                                            actions(
                                                CodeInputEvent.OnResendCodeClicked(resendLabel)
                                            )
                                        }
                                    }
                                ),
                            style = AppTypography.typography.typography.copy(
                                fontSize = 16.sp,
                                lineHeight = 24.sp,
                                textAlign = TextAlign.Center
                            )
                        )

                    }
                )
            }
        )
    }
}
