/*
 * Draws terms text in a bordered white box that scrolls vertically with a scrollbar, and can add a
 * second block of terms below it. The caller owns the ScrollState, so it can read or drive the
 * scroll position. Both text blocks use the same padding, link color and fixed 14-unit font size.
 */
package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import commons.view.components.StyledText
import resources.R
import scrollbar.ScrollbarConfig
import scrollbar.verticalScrollWithScrollbar
import ui.theme.AppColors.Link as LinkColor
import ui.theme.Linen as TermsBorderColor
import ui.theme.AppTypography as appTypography

/**
 * The main terms text is always drawn, even when it is empty. The extra block and its divider
 * depend on the two text arguments.
 */
@Composable
fun ScrollableTermsAndConditions(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    termsAndConditions: String,
    extraTerms: String? = null,
) {
    // Modifier order matters here. The top padding comes before the background and border, so the
    // 19dp gap stays outside the white box. The scroll modifier comes last, so the border stays
    // fixed while only the inner text scrolls.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 19.dp)
            .background(Color.White)
            .border(1.dp, TermsBorderColor, RoundedCornerShape(8.dp))
            .verticalScrollWithScrollbar(
                scrollState,
                scrollbarConfig = ScrollbarConfig(
                    padding = PaddingValues(start = 4.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                )
            )
    ) {
        // Font size is divided by the font scale so the text ignores the system text size setting
        StyledText(
            text = termsAndConditions,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 32.dp, bottom = 16.dp),
            style = appTypography.body.copy(fontSize = (14 / LocalDensity.current.fontScale).sp),
            spanStyle = SpanStyle(color = LinkColor)
        )
        // A null extraTerms draws nothing more. An empty, non-null string still draws a padded,
        // empty second block.
        if (extraTerms != null) {
            // The divider is skipped when the main text is empty, so it never sits above nothing.
            // Its color is read from the divider color resource through the current Context.
            if (termsAndConditions.isNotEmpty()) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color(LocalContext.current.getColor(R.color.divider))
                )
            }
            // With a font scale of 1.3, the size is 14 / 1.3 ≈ 10.77sp, which the system scales
            // back to about 14.
            StyledText(
                text = extraTerms,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 32.dp, bottom = 16.dp),
                style = appTypography.body.copy(fontSize = (14 / LocalDensity.current.fontScale).sp),
                spanStyle = SpanStyle(color = LinkColor)
            )
        }
    }
}
