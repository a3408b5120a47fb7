/*
 * Draws a step header: a row with the bold current step number, a localized total and a caption,
 * then a thin bar filled in proportion to current over total, then the caller's content. The
 * defaults show step 1 of 3 with no caption.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun StepperIndicator(
    modifier: Modifier = Modifier,
    current: Int = 1,
    total: Int = 3,
    text: String = "",
    content: @Composable (() -> Unit) = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier.fillMaxWidth(),
    ) {
        // Padding comes before background, so the olive fill is inset by 12 dp and 16 dp instead
        // of reaching the column edges.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .background(AppColors.Olive)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(text = buildAnnotatedString {
                withStyle(SpanStyle(color = AppColors.Brass2, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                    append(current.toString())
                }
                // Only the step number gets the bold brass span; the total is passed as the format
                // argument of the string resource and keeps the default style.
                append(stringResource(R.string.stepper_indicator_total_steps, total))
            })
            Text(
                style = AppTypography.typography.bodyStyle.copy(fontSize = 14.sp, lineHeight = 22.sp),
                text = text,
            )
        }
        // current is converted to Float first so integer division does not truncate the fraction;
        // for current 2 and total 3, the bar fills to about 0.67.
        LinearProgressIndicator(
            progress = current.toFloat() / total,
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = AppColors.Brass2,
            backgroundColor = AppColors.Pearl
        )
        // Caller content goes below the bar, inside the same full-width column.
        content()
    }
}
