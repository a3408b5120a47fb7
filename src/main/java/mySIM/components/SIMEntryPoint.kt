/*
 * Draws a clickable white card for an entry point, showing an icon, a title with optional trailing
 * content, an optional subtitle and an end arrow. SIMEntryPoint sets the card's fixed height,
 * shape, elevation and click action, then hands layout to a private content function. That
 * function stacks a coloured start stripe under a row that holds the text column and the arrow.
 */
package mySIM.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mySIM.R
import commons.view.components.StyledText as AppText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The 150 dp height comes before the caller's modifier in the chain, so it bounds any height that
 * modifier requests. Because clickable is also applied first, the whole card surface triggers
 * action.
 */
@Composable
fun SIMEntryPoint(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    iconImage: Painter,
    trailingContent: @Composable (() -> Unit)? = null,
    action: () -> Unit
) {
    Card(
        modifier = Modifier
            .height(150.dp)
            .clickable { action() }
            .then(modifier),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    ) {
        // Card passes its content a ColumnScope receiver, which is why the content function is
        // declared as a ColumnScope extension.
        SIMEntryPointCardContent(
            title = title,
            subtitle = subtitle,
            iconImage = iconImage,
            trailingContent = trailingContent
        )
    }
}

@Composable
private fun ColumnScope.SIMEntryPointCardContent(
    title: String,
    subtitle: String? = null,
    iconImage: Painter,
    trailingContent: @Composable (() -> Unit)? = null,
) {
    // Stripe and row are layered in one Box rather than placed side by side. The stripe's 8 dp end
    // padding comes before its 6 dp width, so its slot is 14 dp wide but only 6 dp is coloured.
    // With the row's 12 dp start padding, the content begins 6 dp past the coloured edge.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // Coloured stripe along the start edge of the card
        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .fillMaxHeight()
                .width(6.dp)
                .background(colorResource(R.color.sim_entry_stripe))
                .align(Alignment.CenterStart)
        )
        Row(
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets this block take all width the arrow image leaves over, which keeps
            // the arrow pinned to the end.
            Row(modifier = Modifier.weight(1f)) {
                Column {
                    // The icon sits above the title and has a null content description, so
                    // accessibility services skip it.
                    Icon(
                        painter = iconImage,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp, bottom = 8.dp)
                            .size(32.dp),
                        tint = AppColors.iconTint
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(end = 8.dp),
                            style = AppTypography.bodyStyle,
                            color = AppColors.cream
                        )

                        // With the title's 8 dp end padding, the spacer leaves a 26 dp gap before
                        // the trailing content. When trailingContent is null, nothing is added
                        // after the title.
                        if (trailingContent != null) {
                            Spacer(modifier = Modifier.width(18.dp))
                            trailingContent()
                        }
                    }
                    // A null subtitle composes nothing and takes no space. A long subtitle is cut
                    // off after two lines.
                    subtitle?.let {
                        AppText(
                            text = it,
                            modifier = Modifier.padding(top = 8.dp, end = 26.dp),
                            style = AppTypography.captionStyle.copy(color = AppColors.brass2),
                            maxLines = 2
                        )
                    }
                }
            }
            // The arrow is decorative, with no content description, and is tinted regardless of
            // the drawable's own colours.
            Image(
                painter = painterResource(R.drawable.ic_sim_entry_end),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(AppColors.arrowTint)
            )
        }
    }
}
