/*
 * Draws the active-lines step of the OTP flow as a card that lists each line as a radio option,
 * with a primary button below it. The screen keeps no state of its own and reads everything from
 * AlsalorOTPActiveLinesUiState. Line picks and button presses go up as AlsalorOtpEvent values
 * through the single actions callback, so the caller must update the UI state before a change can
 * show.
 */
package alsalor.otp.screens

import commons.view.components.PrimaryButton
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Line
import options.CurrencyOption
import app.res.StringResourceIds
import commons.view.components.RadioButtonComponent as RadioButtonContent
import ui.components.StepperIndicator
import ui.theme.AppColors
import ui.theme.AppTypography
import app.text.NumberMasker

/**
 * Shared line-picker card: the title comes from titleRes, and selectedLine is compared with each
 * option's label to place the timer text.
 */
@Composable
fun LineNumberSelectorCard(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    codeInputTimeout: String,
    selectedLine: String?,
    lineNumberList: List<CurrencyOption<Line>>,
    actions: (AlsalorOtpEvent) -> Unit,
) {
    Card(
        modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.Slate,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
    ) {
        // Always shows step 2 of 3, whatever the inputs are.
        StepperIndicator(
            current = 2,
            total = 3,
            text = stringResource(StringResourceIds.stepperTitle),
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                Text(
                    text = stringResource(titleRes),
                    style = AppTypography.buttonStyle.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                    )
                )
                // codeInputTimeout goes into the format string exactly as given, so the caller
                // must format it first.
                Text(
                    modifier = modifier.padding(top = 32.dp, bottom = 8.dp),
                    text = stringResource(
                        StringResourceIds.codeInputTimeoutMessage,
                        codeInputTimeout
                    ),
                    style = AppTypography.captionStyle.copy(fontSize = 14.sp),
                )
                // Options render in list order, and an empty list leaves only the title and
                // timeout text. Each label goes through NumberMasker.maskAllButLast with 3 for
                // display, while the raw label is used for matching and for the click event.
                lineNumberList.forEach { line ->
                    val lineNumberText =
                        stringResource(StringResourceIds.lineNumberLabel, NumberMasker.maskAllButLast(line.label, 3))
                    // Only the line whose code timer is still running gets the extra label
                    val timerText = if (line.label == selectedLine) stringResource(StringResourceIds.activeTimerLabel) else null
                    // The radio state comes from the option's own selected flag, but a click only
                    // sends the label, so the mark moves after the caller rebuilds the list.
                    RadioButtonContent(
                        modifier = Modifier.padding(top = 8.dp),
                        selected = line.selected,
                        label = lineNumberText,
                        subLabel = timerText,
                        textStyle = AppTypography.linkStyle.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                        onItemClick = { actions(AlsalorOtpEvent.OnLineSelected(line.label)) }
                    )
                }
            }
        }
    }
}

/**
 * Passes the UI state's list and its timer label straight to the card under the active-lines
 * title.
 */
@Composable
fun AlsalorOTPActiveLinesScreen(
    modifier: Modifier = Modifier,
    activeLinesUiState: AlsalorOTPActiveLinesUiState,
    codeInputTimeout: String,
    actions: (AlsalorOtpEvent) -> Unit,
) {
    Column(
        modifier = modifier
            .padding(12.dp),
    ) {
        LineNumberSelectorCard(
            titleRes = StringResourceIds.activeLinesTitle,
            codeInputTimeout = codeInputTimeout,
            selectedLine = activeLinesUiState.lineWithActiveTimer,
            lineNumberList = activeLinesUiState.activeLinesList,
            actions = actions,
        )
        // A true showEnterCodeButton shows the enter-code text, and false shows the send-code
        // text.
        val buttonText =
            if (activeLinesUiState.showEnterCodeButton) stringResource(StringResourceIds.enterCodeButton) else stringResource(
                StringResourceIds.sendCodeButton
            )
        // A click sends the visible label and whether more than one line is listed: two lines give
        // true, while one or none give false.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            text = buttonText,
            onClick = {
                actions(
                    AlsalorOtpEvent.OnSendCodeClicked(
                        buttonText,
                        activeLinesUiState.activeLinesList.size > 1,
                    )
                )
            },
        )
    }
}
