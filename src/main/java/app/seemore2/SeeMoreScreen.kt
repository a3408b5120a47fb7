/*
 * Draws a "see more" tile: a square icon box of at most 64dp with a centred title below it.
 * SeeMoreScreen sets the outer 100dp column and the square BoxWithConstraints. SeeMoreContent
 * reads the measured maxWidth from that scope and draws one of two box styles, chosen by
 * SeeMoreSegment. Only the inner box calls onClick, so a tap on the title does not fire it.
 */
package app.seemore2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.seemore.SeeMoreSegment
import mapping.clickableWithoutEffect
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun SeeMoreScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    seeMoreSegment: SeeMoreSegment,
    tint: ColorFilter? = null,
    onClick: () -> Unit
) {
    // The fixed 100dp width less 3dp of padding on each side leaves 94dp for the children when the
    // caller's modifier adds no size of its own.
    Column(
        modifier = Modifier
            .width(100.dp)
            .padding(horizontal = 3.dp, vertical = 6.dp)
            .clickableWithoutEffect {}
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

                // The caller's modifier is applied here as well as on the outer column.
                // aspectRatio(1f) keeps the box square, and the 64dp minimum height keeps it from
                // collapsing.
                BoxWithConstraints(
                    modifier = modifier
                        .defaultMinSize(minWidth = 0.dp, minHeight = 64.dp)
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    SeeMoreContent(
                        iconRes = iconRes,
                        seeMoreSegment = seeMoreSegment,
                        tint = tint,
                        onClick = onClick
                    )
                }

        // The 10dp top padding sets the gap between the icon box and the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.linkStyle
            )
        }
    }
}

/**
 * Being an extension on BoxWithConstraintsScope lets this read maxWidth from the surrounding
 * BoxWithConstraints, so it can only be called inside one.
 */
@Composable
private fun BoxWithConstraintsScope.SeeMoreContent(
    @DrawableRes iconRes: Int,
    seeMoreSegment: SeeMoreSegment,
    tint: ColorFilter?,
    onClick: () -> Unit
) {
    // Clamps the tile to 64dp. With the default 94dp of width, maxWidth 94dp gives 64dp; a
    // narrower 50dp gives 50dp.
    val sizeBox = if (maxWidth > 64.dp) 64.dp else maxWidth
    when(seeMoreSegment) {
        SeeMoreSegment.HELP -> {
            // HELP tiles get an orchid border drawn on the same 13dp rounded shape used for
            // clipping, so the outline follows the clipped corners.
            Box(
                modifier = Modifier
                    .size(sizeBox)
                    .clip(RoundedCornerShape(13.dp))
                    .background(AppColors.azure)
                    .border(
                        width = 1.dp,
                        color = AppColors.orchid,
                        shape = RoundedCornerShape(13.dp)
                    )
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                // The icon is 60% of the box, e.g. 64dp × 0.6 = 38.4dp, leaving a margin inside
                // the border. The optional tint is applied only here.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(sizeBox * 0.6f),
                    colorFilter = tint
                )
            }
        }
        SeeMoreSegment.OTHER -> {
            // OTHER tiles have no border, and their image fills the whole box. The tint parameter
            // is not used in this branch.
            Box(
                modifier = Modifier
                    .size(sizeBox)
                    .clip(RoundedCornerShape(13.dp))
                    .background(AppColors.azure)
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(sizeBox)
                )
            }
        }
    }
}
