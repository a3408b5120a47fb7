/*
 * Draws a scrollable OTP screen with an image, a title and the caller's subtitle above a list of
 * the given lines, each shown masked. AlsalorOTPIdleLinesScreen stacks these pieces in one centred
 * column and passes the list to IdleLinesContainer. IdleLinesContainer adds a count heading chosen
 * by plural rules, then one text row per line. Neither function keeps state; the only output is
 * the callback fired by the bottom button.
 */
package alsalor.otp.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Line
import commons.view.components.PrimaryButton
import resources.R
import ui.theme.bodyStyle
import ui.theme.headlineStyle
import app.text.NumberMasker
import commons.view.components.StyledText

@Composable
fun IdleLinesContainer(
    modifier: Modifier = Modifier,
    lines: List<Line>
) {
    // Padding follows background, so the colour also fills the 8dp margin around the heading and
    // rows.
    Column(
        modifier = modifier
            .background(colorResource(R.color.idle_lines_background))
            .padding(8.dp)
    ) {
        // The plural form comes from lines.size, so an empty list still gets a heading, in
        // whatever form the locale's rules give for zero.
        Text(
            text  = pluralStringResource(R.plurals.idle_lines_count, lines.size),
            modifier = Modifier
                .padding(start = 8.dp, top = 2.dp),
            color = colorResource(R.color.idle_lines_count_text),
            fontFamily = Font(R.font.idle_lines_count_font).toFontFamily()
        )
        Column(
            modifier = Modifier
                .padding(top = 8.dp)
        ) {
            // An empty list draws no rows, which leaves only the count heading.
            lines.forEach {
                val cleanLine = it.lineNumber
                // Each number goes through NumberMasker.maskAllButLast with 3, and only that
                // result is displayed.
                val maskedPhone = NumberMasker.maskAllButLast(cleanLine, 3)
                Text(
                    text = maskedPhone,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp, bottom = 16.dp),
                    color = Color.White,
                    fontFamily = Font(R.font.idle_line_font).toFontFamily()
                )
            }
        }
    }
}

@Composable
fun AlsalorOTPIdleLinesScreen(
    modifier: Modifier = Modifier,
    subtitle: String,
    lines: List<Line>,
    onUnderstoodClick: (String) -> Unit
) {
    // The caller's modifier is chained after the scroll and fillMaxSize modifiers.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.idle_lines_image),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 48.dp)
                .size(80.dp)
        )

        Text(
            text = stringResource(R.string.idle_lines_title),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = headlineStyle.copy(fontSize = 22.sp)
        )

        StyledText(
            subtitle,
            Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            bodyStyle.copy(fontSize = 14.sp, textAlign = TextAlign.Center, lineHeight = 22.sp)
        )

        // Padding comes before fillMaxWidth, so the container spans the width left inside the 16dp
        // side insets.
        IdleLinesContainer(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 24.dp)
                .fillMaxWidth(),
            lines = lines
        )

        // The string is read during composition because stringResource cannot be called inside
        // onClick; the same text labels the button and is handed to the callback.
        val understoodText = stringResource(R.string.understood)
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 36.dp),
            onClick = {
                onUnderstoodClick(understoodText)
            },
            text = understoodText,
        )
    }
}
