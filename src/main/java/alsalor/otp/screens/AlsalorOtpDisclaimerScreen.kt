/*
 * Renders the first step of the OTP flow: a slate card inside a one-of-three stepper, holding a
 * bold title and a numbered list of three disclaimer strings, above a button that sends a start
 * event carrying the button's label. The screen composable is driven by its UI state. A navigation
 * destination becomes an outbound event from a keyed effect. The active-lines response decides
 * whether to ask the host for its loader, draw the content and ask it to hide the loader, or send
 * an error event. All output leaves through the two callbacks, and no remembered state is kept
 * here.
 */
package alsalor.otp.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.R
import commons.view.components.PrimaryButton
import commons.view.components.NumberedText as numberedText
import ui.components.StepperIndicator
import ui.theme.AppColors
import androidx.compose.ui.text.TextStyle
import ui.theme.AppTypography
import app.offline.ScreenAction
import app.viewmodel.LoadingState

/**
 * Builds the card and delegates its content; the caller's modifier sizes the card and is also
 * passed down to the title text, so a modifier given here affects both.
 */
@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    bulletedStringList: List<String>,
) {
    Card(
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.Slate,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        modifier = modifier.fillMaxWidth().padding(top = 8.dp),
    ) {
        // Card's content lambda provides the ColumnScope receiver that InformationCardContent
        // needs as an extension.
        InformationCardContent(modifier, titleRes, bulletedStringList)
    }
}

// Step 1 of 3 of the flow, wrapping the card's title and bullet list.
@Composable
fun ColumnScope.InformationCardContent(
    modifier: Modifier,
    @StringRes titleRes: Int,
    list: List<String>
) {
    // current and total are constants, so any card built through this path shows the same step
    // whatever title or list it receives.
    StepperIndicator(
        current = 1,
        total = 3,
        text = stringResource(R.string.alsalor_otp_stepper_title),
    ) {
        InformationCardBody(modifier, titleRes, list)
    }
}

@Composable
private fun InformationCardBody(
    modifier: Modifier,
    titleRes: Int,
    list: List<String>,
) {
    // Padding sits on a new Modifier, so the caller's modifier reaches only the title, not this
    // column.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 18.dp, bottom = 60.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(titleRes),
            style = AppTypography.typography.buttonStyle.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
            modifier = modifier.padding(bottom = 18.dp),
        )
        // Imported under the lowercase alias numberedText; it receives the whole list along with a
        // fixed 16sp style and a bullet colour taken from resources.
        numberedText(
            modifier = Modifier
                .padding(top = 38.dp)
                .fillMaxWidth(),
            messages = list,
            textStyle = TextStyle(
                fontFamily = AppTypography.typography.fontFamily,
                fontSize = 16.sp,
                lineHeight = 20.sp,
            ),
            color = colorResource(R.color.numbered_text_bullet),
        )
    }
}

/**
 * Resolves the three disclaimer strings during composition, so they follow the current
 * configuration, and passes them with the title resource to the card.
 */
@Composable
fun AlsalorOtpDisclaimerScreenBody() {
    InformationCard(
        titleRes = R.string.alsalor_otp_disclaimer_title,
        bulletedStringList = listOf(
            stringResource(R.string.alsalor_otp_disclaimer_item_1),
            stringResource(R.string.alsalor_otp_disclaimer_item_2),
            stringResource(R.string.alsalor_otp_disclaimer_item_3),
        ),
    )
}

/**
 * Wraps the label shown on the button into the start event, so the handler receives the visible
 * text along with the click.
 */
private fun dispatchTermsAction(onAction: (AlsalorOTPActiveLinesEvent) -> Unit, startBtnLabel: String) {
    onAction(AlsalorOTPActiveLinesEvent.OnStartButtonClicked(startBtnLabel))
}



@Composable
fun AlsalorOTPDisclaimerScreen(
    modifier: Modifier = Modifier,
    uiState: AlsalorOTPDisclaimerUiState,
    lightBaseActions: (ScreenAction) -> Unit,
    actions: (AlsalorOTPActiveLinesEvent) -> Unit,
    ) {

    // Keyed on the navigation event, so the effect restarts only when a destination not equal to
    // the previous one arrives. A null event does nothing. ToActiveLines forwards the contact id
    // and lines, while ToIdleLines forwards only the lines.
    LaunchedEffect(uiState.navigationEvent) {
        uiState.navigationEvent?.let { destination ->
            when (destination) {
                is AlsalorOTPActiveLinesDestination.ToActiveLines -> {
                    actions(
                        AlsalorOTPActiveLinesEvent.OnOTPActiveLines(
                            contactId = destination.contactId,
                            lines = destination.lines
                        )
                    )
                }

                is AlsalorOTPActiveLinesDestination.ToIdleLines -> {
                    actions(
                        AlsalorOTPActiveLinesEvent.OnOTPIdleLines(
                            lines = destination.lines,
                        )
                    )
                }

            }
        }
    }

    // Read into a local val so the is-check below smart-casts it and isLoading can be read.
    val activeLines = uiState.activeLinesResponse
    when (activeLines) {
        is LoadingState -> {
            // While loading, only the show-loader action is sent and nothing is drawn; with the
            // default state LoadingState(false), the content appears at once.
            if (activeLines.isLoading) {
                lightBaseActions(ScreenAction.OnShowLoader)
            } else {
                Column(modifier = modifier.padding(12.dp)) {
                    AlsalorOtpDisclaimerScreenBody()
                    val mLabel = stringResource(R.string.alsalor_otp_disclaimer_button)
                    // The label is read once into mLabel, so the button text and the event payload
                    // are the same string.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        text = mLabel,
                        onClick = { dispatchTermsAction(actions, mLabel) }
                    )
                }
                // Sent after the content in the same composition, so every composition with a
                // finished loading state asks the host to hide its loader.
                lightBaseActions(ScreenAction.OnHideLoader)
            }
        }

        else -> {
            // Keyed on the state, so the error event is sent once per new error state rather than
            // on every recomposition.
            LaunchedEffect(activeLines) {
                actions(AlsalorOTPActiveLinesEvent.OnGetActiveLinesError)
            }
        }
    }
}
