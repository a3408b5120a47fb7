/*
 * Draws a tappable card for one fixed-price pack: a duration flag, the pack name, an optional
 * description, the price with an optional best-deal pill, and a trailing arrow image. Every text
 * comes straight from the PackFixedPriceDetail fields or string resources, and no state is kept.
 * The only interaction is the onClick callback, which fires when the inner column is tapped.
 */
package app.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import commons.view.components.GenericPillComponent
import commons.view.components.GenericFlagComponent
import commons.view.components.BadgeType
import commons.view.components.CardGeneric
import app.res.DrawableIds
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The caller's modifier is applied to the outer card rather than to the clickable content, so it
 * controls placement and size in the parent layout.
 */
@Composable
fun FixedPricePackCard(
    modifier: Modifier = Modifier,
    pack: PackFixedPriceDetail,
    onClick: () -> Unit
) {
    // The 8dp vertical padding is added after the caller's modifier, so cards stacked in a list
    // always get spacing between them.
    CardGeneric(modifier = modifier.padding(vertical = 8.dp)) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // There is only one reference: the content column is pinned to the parent's top and
            // end edges and has no other constraints.
            val (content) = createRefs()
            // The click handler sits on this column, not on the card, so the tappable area is the
            // column's measured bounds.
            Column(
                modifier = Modifier
                    .clickable { onClick() }
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
            ) {
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weights 1f and 0.1f split the leftover row width about 91% to 9%, since
                    // 1/1.1 ≈ 0.91. The text column takes most of the row, and the arrow column
                    // keeps a narrow strip.
                    Column(modifier = Modifier.weight(1f)) {
                        Row {
                            // Without a description, the amount and its unit are formatted instead
                            val durationText = pack.duration.amountDescription ?: stringResource(
                                StringResourceIds.pack_duration_format,
                                pack.duration.amount,
                                stringResource(pack.duration.getDurationLabelRes())
                            )
                            GenericFlagComponent(text = durationText, color = AppColors.DurationTag)
                        }
                        Text(
                            text = pack.name,
                            modifier = Modifier.padding(top = 8.dp),
                            color = AppColors.Indigo,
                            style = AppTypography.typography.titleMedium.copy(fontSize = 16.sp, lineHeight = 24.sp)
                        )
                        // When the description is null no Text is emitted, so the price row
                        // follows the name directly, spaced only by its own 8dp top padding.
                        pack.description?.let { desc ->
                            Text(
                                text = desc,
                                modifier = Modifier.padding(top = 8.dp),
                                style = AppTypography.typography.bodySmall.copy(
                                    color = AppColors.Walnut,
                                    lineHeight = 22.sp
                                )
                            )
                        }
                        Row(
                            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The price is shown as the model's preformatted string, with no local
                            // currency formatting. The explicit fontSize and lineHeight override
                            // the sizes from titleLarge.
                            Text(
                                text = pack.price.formatted,
                                modifier = Modifier.padding(end = 4.dp),
                                color = AppColors.Indigo,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 26.sp,
                                style = AppTypography.typography.titleLarge
                            )
                            // isBestDeal is a nullable Boolean, so both null and false hide the
                            // pill.
                            if (pack.isBestDeal == true) {
                                GenericPillComponent(
                                    title = stringResource(StringResourceIds.best_deal),
                                    style = BadgeType.CONVERGENT_PROMOTION
                                )
                            }
                        }
                    }
                    // fillMaxHeight followed by wrapContentHeight and a centered arrangement keeps
                    // the arrow vertically centered against the taller text column.
                    Column(
                        modifier = Modifier.fillMaxHeight().wrapContentHeight().weight(0.1f),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // A null contentDescription marks the arrow as decorative, so
                        // accessibility services skip it.
                        Image(
                            painter = painterResource(DrawableIds.ic_pack_arrow),
                            contentDescription = null,
                            modifier = Modifier.height(22.dp).padding(vertical = 2.dp)
                        )
                    }
                }
            }
        }
    }
}
