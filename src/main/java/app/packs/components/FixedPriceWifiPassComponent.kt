/*
 * Shows one fixed-price pack as a tappable card. The public composable wraps the private content
 * in CardGeneric, and the content puts a weighted text column beside a narrow icon column.
 * Everything shown comes from the PackFixedPriceDetail passed in, and no state is held, so the
 * card redraws from that detail on each recomposition.
 */
package app.packs.components

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import commons.view.components.BadgeType
import commons.view.components.CardGeneric
import commons.view.components.GenericPillComponent
import commons.view.components.GenericFlagComponent as genericFlagComponent
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The 8dp vertical padding is chained after whatever modifier the caller passes, so it adds to the
 * caller's spacing rather than replacing it.
 */
@Composable
internal fun FixedPriceWifiPassComponent(
    modifier: Modifier = Modifier,
    pack: PackFixedPriceDetail,
    onClick: () -> Unit,
) = CardGeneric(
    modifier = modifier.padding(vertical = 8.dp),
) {
    FixedPriceWifiPassContent(onClick, pack)
}

@Composable
private fun FixedPriceWifiPassContent(onClick: () -> Unit, detail: PackFixedPriceDetail) {
    // The click handler sits on the outer column, so a tap anywhere in the content, including the
    // icon, calls onClick.
    Column(
        Modifier.clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(16.dp, 0.dp, 4.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // This column and the icon column share the row by weight 1 to 0.1, so the text gets
            // about 10/11 of the width and the icon about 1/11.
            Column (
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row (verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // A non-null amountDescription is used as it is. Only when it is null is the
                    // label built from the amount and the unit string chosen by
                    // getDurationLabelRes.
                    genericFlagComponent(
                        text = detail.duration.amountDescription ?: stringResource(
                            StringResourceIds.pack_duration_amount,
                            detail.duration.amount,
                            stringResource(detail.duration.getDurationLabelRes())
                        ),
                        color = AppColors.pumpkin2,
                    )
                }
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = detail.name,
                    style = AppTypography.styles().title.copy(fontSize = 16.sp, lineHeight = 24.sp),
                    color = AppColors.Indigo,
                )
                // A null description emits nothing, which also drops its 8dp top gap, so the price
                // row moves up.
                detail.description?.let { description ->
                    Text(
                        modifier = Modifier.padding(top = 8.dp),
                        text = description,
                        style = AppTypography.styles().body.copy(color = AppColors.Bronze, lineHeight = 22.sp),
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The explicit lineHeight, fontSize and fontWeight take precedence over the
                    // matching values in amountStyle.
                    Text(
                        modifier = Modifier.padding(0.dp, 0.dp, 4.dp, 0.dp),
                        text = detail.price.formatted,
                        style = AppTypography.amountStyle,
                        color = AppColors.Indigo,
                        lineHeight = 26.sp,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                    )
                    // isBestDeal is nullable, and comparing with true makes null behave like
                    // false, so the pill is hidden.
                    if (detail.isBestDeal == true) {
                        GenericPillComponent(
                            title = stringResource(StringResourceIds.best_deal),
                            style = BadgeType.CONVERGENT_PROMOTION,
                        )
                    }
                }
            }
            // fillMaxHeight followed by wrapContentHeight lets the column span the row's height
            // while centring its content vertically.
            Column (
                Modifier.fillMaxHeight().wrapContentHeight().weight(0.1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 2dp padding is applied inside the 22dp size, so the icon is drawn 18dp tall.
                // A null contentDescription keeps it out of accessibility announcements.
                Image(
                    modifier = Modifier.size(22.dp).padding(vertical = 2.dp),
                    painter = painterResource(DrawableIds.ic_card_action),
                    contentDescription = null,
                )
            }
        }
    }
}
