/*
 * Renders a collapsible section: a clickable header row with an optional icon, a label and an
 * arrow, then caller-supplied content shown only while expanded. The expanded flag lives in local
 * state. Each tap flips it, rotates the arrow and reports the new value to the caller. Optional
 * brass dividers frame the section.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import mapping.clickableWithoutEffect as clickableItem
import ui.theme.AppTypography
import ui.theme.AppColors.brass2 as BRASS2
import ui.theme.AppColors.IconTint as ICON_TINT
import ui.theme.AppColors.indigo as INDIGO

@Composable
fun DropDownComponent(
    modifier: Modifier = Modifier,
    text: String = "",
    initialExpanded: Boolean = false,
    @DrawableRes iconRes: Int? = null,
    iconModifier: Modifier = Modifier.padding(end = 8.dp),
    color: Color = Color.Transparent,
    textStyle: TextStyle = AppTypography.labelStyle.copy(color = INDIGO),
    enabled: Boolean = false,
    dividerEnabled: Boolean = true,
    dividerModifier: Modifier = Modifier.padding(top = 18.dp, bottom = 18.dp),
    onClick: (isExpanded: Boolean, text: String) -> Unit,
    content: @Composable () -> Unit
) {
    // Seeded from initialExpanded only on first composition. Because remember has no key, later
    // changes to initialExpanded are ignored and the tap handler alone changes the state.
    var isExpanded by remember { mutableStateOf(initialExpanded) }
    // Animates the arrow between 0° (collapsed) and 180° (expanded), so it points up while the
    // content is open.
    val expandedRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f
    )

    // animateContentSize smooths the height jump when content appears or disappears, over 300 ms
    // with FastOutSlowIn easing. The caller's modifier is chained after the built-in width,
    // animation and background, so it adds to them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing))
            .background(color = color)
            .then(modifier)
    ) {
        // Top divider
        when {
            // The top divider depends only on dividerEnabled.
            dividerEnabled -> HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = BRASS2
            )

            else -> Unit
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = color)
                .clickableItem {
                    // The flag is flipped before the callback, so onClick receives the state after
                    // the tap. A tap on a collapsed header passes true.
                    isExpanded = !isExpanded
                    onClick(isExpanded, text)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 5f weight here against the arrow's 1f splits the header width about 5:1. Long
            // labels are cut with an ellipsis instead of pushing the arrow out.
            Row(
                modifier = Modifier
                    .weight(5f)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon if provided
                when (iconRes) {
                    // With no drawable the label starts right at the 16 dp inner padding.
                    null -> Unit
                    else -> Image(
                        painter = painterResource(iconRes),
                        contentDescription = "",
                        modifier = iconModifier
                    )
                }
                // dividerModifier pads the label itself, 18 dp above and below by default, which
                // sets the header height.
                Text(
                    text = text, modifier = dividerModifier,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle,
                )
            }
            // Arrow rotated according to the expanded state
            Image(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f)
                    .rotate(expandedRotation),
                colorFilter = ColorFilter.tint(ICON_TINT)
            )
        }

        // Render content with smooth expansion
        when (isExpanded) {
            // Content enters composition only while expanded. Collapsing removes it, so any state
            // it remembers is lost.
            true -> content.invoke()
            false -> Unit
        }

        // Bottom divider
        when {
            // The bottom divider needs both dividerEnabled and enabled. With the default enabled =
            // false, only the top divider appears.
            dividerEnabled && enabled -> HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                color = BRASS2
            )

            else -> Unit
        }
    }
}
