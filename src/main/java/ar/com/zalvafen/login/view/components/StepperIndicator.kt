/*
 * Draws a step header: a coloured 48dp bar with the current-of-total step text at the start and a
 * label at the end, a thin progress bar underneath filled by the step ratio, then a fixed gap and
 * the caller's content. Every value comes from parameters, so the whole header is recomputed on
 * each recomposition.
 */
package ar.com.zalvafen.login.view.components

import ar.com.zalvafen.login.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * With no arguments this shows step 1 of 3 and an empty content slot.
 */
@Composable
fun StepperIndicator(
    currentStep: Int = 1,
    totalSteps: Int = 3,
    label: String = String(),
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(AppColors.Olive)
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For currentStep 2 and totalSteps 4, this builds "2" in bold Vanilla followed by the
            // string resource formatted with 4.
            val text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = AppColors.Vanilla,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(currentStep.toString())
                }
                // Appended outside withStyle, so this part takes the Text's default styling and
                // not the bold span.
                append(stringResource(R.string.stepper_indicator_total_steps, totalSteps))
            }
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = text
            )
            Text(
                modifier = Modifier.padding(end = 12.dp),
                text = label,
                style = AppTypography.typography.linkStyle.copy(
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                )
            )
        }
        // toFloat comes before the division, so step 1 of 3 gives about 0.333 and not the integer
        // result 0; 3 of 3 gives 1.0. A totalSteps of 0 yields Infinity or NaN, and a currentStep
        // above totalSteps yields a value over 1.
        LinearProgressIndicator(
            progress = currentStep.toFloat() / totalSteps,
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = AppColors.Vanilla,
            backgroundColor = AppColors.Pearl
        )
        // Fixed 48dp gap between the progress bar and the caller's content.
        Spacer(Modifier.height(48.dp))
        content()
    }
}

@Preview
@Composable
private fun StepperIndicatorPreview() {
    // Step 1 of 4 fills the progress bar to 0.25.
    StepperIndicator(
        currentStep = 1,
        totalSteps = 4,
        label = "Stepper label",
        content = {}
    )
}
