/*
 * Draws one tappable see-more menu entry as a centred column with a 32 dp icon above its label,
 * and reports taps through onClick. The segment only sets the label colour.
 */
package app.seemore.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.seemore.SeeMoreSegment
import ui.theme.AppColors
import ui.theme.AppTypography as appTypography

/**
 * One entry of the see-more menu: its icon above its label. Help entries take the highlight
 * colour for the label.
 */
@Composable
fun SeeMoreItem(
    icon: Int,
    label: String,
    segment: SeeMoreSegment,
    colorFilter: ColorFilter? = null,
    onClick: () -> Unit
) {
    // The padding comes before clickable, so the 4 dp margin lies outside the tap area. The tap
    // area covers the icon and the label together.
    Column(
        modifier = Modifier
            .padding(4.dp)
            .clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null content description the icon is decorative, so accessibility services read
        // only the label. A given colorFilter tints the icon.
        Image(painterResource(icon), null, Modifier.size(32.dp), colorFilter = colorFilter)
        // HELP entries take brass2 and every other segment takes onyx. The text is centred so it
        // stays under the icon when it wraps.
        Text(
            text = label,
            color = if (segment == SeeMoreSegment.HELP) AppColors.brass2 else AppColors.onyx,
            style = appTypography.bodyText,
            textAlign = TextAlign.Center
        )
    }
}
