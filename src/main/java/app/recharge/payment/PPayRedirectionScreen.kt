/*
 * Shows LoaderWithText with a two-part styled message: an 18sp indigo title and a 14sp bronze
 * preloader line, separated by a blank line, both read from string resources.
 */
package app.recharge.payment

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.LoaderWithText
import resources.R
import ui.theme.AppColors

@Composable
fun PPayRedirectionScreen(modifier: Modifier = Modifier) {
    // Keeps the caller's modifier and adds 200dp bottom padding on top of it.
    LoaderWithText(
        modifier = modifier.padding(bottom = 200.dp),
        annotatedText = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = AppColors.Indigo,
                    fontSize = 18.sp
                )
            ) { append(stringResource(R.string.autopay_rechargeSdk_title)) }
            // Two newlines end the title line and leave one empty line before the second text.
            append("\n")
            append("\n")
            withStyle(
                style = SpanStyle(
                    color = AppColors.Bronze,
                    fontSize = 14.sp
                )
            ) { append(stringResource(R.string.autopay_rechargeSdk_preloader)) }
        }
    )
}
