/*
 * Renders a terms page as one vertically scrolling column: a centered bold title, then the terms
 * text drawn by StyledText. The title uses the caller's string when given, else a string resource.
 * The body size is computed once per composition from the current density.
 */
package terms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import commons.view.components.StyledText
import androidx.compose.material.Text

@Composable
fun TermsAndConditionsGenericScreen(
    modifier: Modifier = Modifier,
    tycText: String,
    title: String? = null
) {
    // Body text size is divided by the system font scale
    val dp = LocalDensity.current
    // sp already multiplies by fontScale, so this cancels it: at fontScale 2.0 it gives 7.sp,
    // which draws like 14.sp at 1.0; the 22.sp title still scales.
    val fontSize = (14f / dp.fontScale).sp
    // Padding comes before verticalScroll, so the 16.dp side margins stay fixed while the content
    // scrolls inside them.
    Column(
        modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title falls back to the generic resource; an empty string is shown as is.
        Text(
            title ?: stringResource(StringResourceIds.terms_and_conditions_generic_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.Indigo,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Only fontSize is overridden on the theme body style; the span color applies to styled
        // segments.
        StyledText(
            tycText,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 32.dp, bottom = 16.dp),
            style = AppTypography.getTypography().body.copy(fontSize = fontSize),
            spanStyle = SpanStyle(color = AppColors.Vanilla)
        )
    }
}
