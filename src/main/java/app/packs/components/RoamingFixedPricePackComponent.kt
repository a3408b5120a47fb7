/*
 * Renders one fixed-price roaming pack as a tappable card, using only the PackFixedPriceDetail
 * passed in and keeping no state of its own. The public composable wraps the private content in
 * CardGeneric. The content lays out a duration flag, the pack name, a price caption and the
 * formatted price in a wide column, next to a narrow column holding a detail icon. Every tap on
 * the content column calls the caller's onClick.
 */
package app.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import commons.view.components.CardGeneric
import commons.view.components.GenericFlagComponent as genericFlagComponent
import app.ui.common.getDurationLabelRes
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun RoamingFixedPricePackComponent(
    modifier: Modifier = Modifier,
    pack: PackFixedPriceDetail,
    onClick: () -> Unit,
) {
    // The caller's modifier is kept and 8dp of vertical padding is added to it, so each card gets
    // that space above and below no matter what the caller passes.
    CardGeneric(
        modifier = modifier.padding(vertical = 8.dp),
        content = {
            PackDetailContent(
                onClick,
                pack,
            )
        },
    )
}

@Composable
private fun PackDetailContent(
    onClick: () -> Unit,
    detail: PackFixedPriceDetail
) {
    // The click handler is attached to this inner column, not to the card, so the tap area is the
    // content laid out here.
    Column(
        modifier = Modifier.clickable {
            onClick()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The padding is 16dp at the start but only 4dp at the end, which keeps the trailing icon
        // close to the card's edge.
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 4.dp,
                bottom = 0.dp,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The width is shared 1 : 0.1 with the icon column. For example, with 330dp available
            // the text column gets 330 / 1.1 = 300dp and the icon column gets 30dp.
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The flag's text comes from the pack's own description when one is present.
                // Otherwise it is built from the amount and a localized unit label that
                // getDurationLabelRes looks up.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Falls back to "<amount> <unit>" when no description is provided
                    genericFlagComponent(
                        text =
                            detail.duration.amountDescription
                                ?: stringResource(
                                    StringResourceIds.pack_duration_amount,
                                    detail.duration.amount,
                                    stringResource(
                                        id = detail.duration.getDurationLabelRes(),
                                    ),
                                ),
                        color = AppColors.pumpkin2,
                    )
                }
                // The pack name uses the heading style with forced start alignment, so it lines up
                // with the flag above it.
                Text(
                    text = detail.name,
                    color = AppColors.Indigo,
                    modifier =
                        Modifier.padding(
                            top = 8.dp,
                        ),
                    style = AppTypography.typography.heading.copy(
                        textAlign = TextAlign.Start,
                    ),
                )
                // This caption is a fixed string resource and does not change with the pack data.
                Text(
                    text = stringResource(id = StringResourceIds.pack_price_caption),
                    color = AppColors.Bronze,
                    modifier =
                        Modifier.padding(
                            top = 8.dp,
                        ),
                    style = AppTypography.typography.body,
                )
                // This row's 16dp of bottom padding is the only bottom spacing inside the content,
                // because the outer row sets its top and bottom padding to zero.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier =
                        Modifier.padding(
                            top = 8.dp,
                            bottom = 16.dp,
                        ),
                ) {
                    // The price is shown exactly as the pack's formatted value. The explicit 18sp
                    // size and 26sp line height take the place of the heading style's sizing, and
                    // the weight is lightened.
                    Text(
                        text = detail.price.formatted,
                        color = AppColors.Indigo,
                        fontSize = 18.sp,
                        lineHeight = 26.sp,
                        modifier =
                            Modifier.padding(
                                end = 4.dp,
                            ),
                        style =
                            AppTypography.typography.heading.copy(
                                fontWeight = FontWeight.Light,
                            ),
                    )
                }
            }
            // Centering the icon here, together with the outer row's vertical centering, places
            // the icon at the middle of the text column's height.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(weight = 0.1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null content description leaves the icon out for screen readers. The vertical
                // padding sits inside the 22dp size, so the image is drawn in a 22 by 18dp area.
                Image(
                    painter = painterResource(id = DrawableIds.ic_pack_detail),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(22.dp)
                            .padding(vertical = 2.dp),
                )
            }
        }
    }
}
