/*
 * Draws small rounded "pill" labels in Compose. CustomPill takes its colors directly.
 * GenericPillComponent takes its background, text color and optional icon from a BadgeType.
 * PillComponent looks up a BadgeColors palette for a PriceTagType, always with
 * BillingContentAction.DARK, and then picks the bold or soft colors from it by Emphasis.
 * CustomPill and PillComponent share the same 10.dp corners and 8/2 dp padding, so editing one
 * alone makes the two pills differ in size.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.badge.BadgeColors
import commons.view.badge.BillingContentAction
import app.model.Emphasis
import app.model.PriceTagType
import ui.theme.AppTypography

@Composable
fun CustomPill(text: String, bc: Color, tc: Color, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size or padding it adds sits outside the colored
    // shape. The background comes before the padding, so the color fills the padded area.
    Box(
        modifier = modifier
            .background(bc, RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp))
            .padding(
                start = 8.dp,
                top = 2.dp,
                end = 8.dp,
                bottom = 2.dp
            )
    ) {
        // The 1.dp bottom padding shifts the centered text slightly upward inside the pill.
        StyledText(
            modifier = Modifier
                .padding(bottom = 1.dp)
                .align(Alignment.Center),
            style = TextStyle(
                color = tc, fontSize = 12.sp, textAlign = TextAlign.Center
            ),
            text = text
        )
    }
}

@Composable
fun GenericPillComponent(
    modifier: Modifier = Modifier,
    title: String,
    style: BadgeType
) {
    // Unlike the other pills, this one appends the caller's modifier last with then. Any padding
    // the caller passes therefore lands inside the clipped, colored area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(style.backgroundColor)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the BadgeType has no icon, neither the image nor its 4.dp end gap is drawn.
        style.icon?.let { icon ->
            Image(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp)
            )
        }
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = style.textColor,
            style = AppTypography.typography.captionStyle,
        )
    }
}

@Composable
fun PillComponent(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    type: PriceTagType,
    emphasis: Emphasis,
    text: String,
    iconRes: Int? = null,
    iconColor: Color? = null,
    iconSize: Dp? = null,
) {
    val colorPalette: BadgeColors? = BadgeColors.forType(type, BillingContentAction.DARK)
    // Nothing is drawn when the type has no palette.
    colorPalette?.let {
        val backgroundColor: Color
        val textColor: Color
        val tintColor: Color

        // The three vals must be definitely assigned, so this when has to cover every Emphasis
        // value. Adding a new value stops compilation until a branch is added here.
        when (emphasis) {
            Emphasis.BOLD -> {
                backgroundColor = it.boldBackgroundColor
                textColor = it.boldTextColor
                // An explicit iconColor overrides the palette. For example, BOLD with a null
                // iconColor tints the icon with boldIconColor.
                tintColor = iconColor ?: it.boldIconColor
            }

            Emphasis.SOFT -> {
                backgroundColor = it.softBackgroundColor
                textColor = it.softTextColor
                tintColor = iconColor ?: it.softIconColor
            }
        }

        Box(
            modifier = modifier
                .background(backgroundColor, RoundedCornerShape(10.dp, 10.dp, 10.dp, 10.dp))
                .padding(
                    start = 8.dp,
                    top = 2.dp,
                    end = 8.dp,
                    bottom = 2.dp
                )
        ) {
            // The Row holding the icon and text is centered in the Box and gets the same 1.dp
            // upward nudge as CustomPill's text.
            Row(
                modifier = Modifier
                    .padding(bottom = 1.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                iconRes?.let {
                    // The icon is tinted with tintColor and is 12.dp square unless iconSize is
                    // given.
                    Image(
                        painter = painterResource(it),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(iconSize ?: 12.dp),
                        colorFilter = ColorFilter.tint(tintColor)
                    )
                }
                // textModifier applies only to the text, while modifier styles the outer pill.
                StyledText(
                    modifier = textModifier,
                    style = TextStyle(
                        color = textColor, fontSize = 12.sp, textAlign = TextAlign.Center
                    ),
                    text = text
                )
            }
        }
    }
}
