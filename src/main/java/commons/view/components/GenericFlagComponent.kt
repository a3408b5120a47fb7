package commons.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Draws a short text label on a colored tab whose bottom corners are rounded. The caller's
 * modifier comes before the fixed 24.dp height, so a height set by the caller is overridden by
 * that fixed value; the tab is as wide as its text.
 */
@Composable
fun GenericFlagComponent(modifier: Modifier = Modifier, text: String, color: Color, textStyle: TextStyle = AppTypography.typography.linkStyle) {
    Row(
        modifier = modifier.height(24.dp)
            .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
            .background(color),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

    ) {
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp).align(Alignment.CenterVertically),
            text = text,
            color = AppColors.Brass,
            style = textStyle
        )
    }
}
