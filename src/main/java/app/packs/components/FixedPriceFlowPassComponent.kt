/*
 * Draws a tappable card for one fixed-price pack. FixedPriceFlowPassComponent wraps a card
 * container and passes the pack and click callback to a private content composable. That content
 * lays out one row with two columns. The wide column holds a duration flag, the pack name, an
 * optional free-messaging line, and the price with an optional best-deal pill. The narrow column
 * holds an icon. No state is held, so every recomposition redraws purely from the
 * PackFixedPriceDetail it is given.
 */
package app.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import app.res.DrawableIds
import app.ui.common.getDurationLabelRes
import app.res.StringResourceIds
import commons.view.components.BadgeType
import commons.view.components.CardGeneric
import commons.view.components.GenericPillComponent
import commons.view.components.GenericFlagComponent as genericFlagComponent
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun FixedPriceFlowPassComponent(
    modifier: Modifier = Modifier,
    pack: PackFixedPriceDetail,
    onClick: () -> Unit,
) {
    // Horizontal padding is zero, so the card keeps the caller's full width, and only 8dp above
    // and below separates stacked cards.
    CardGeneric(modifier = modifier.padding(horizontal = 0.dp, vertical = 8.dp)) {
        FixedPriceFlowPassContent(onClick, pack)
    }
}

@Composable
private fun FixedPriceFlowPassContent(
    onClick: () -> Unit,
    detail: PackFixedPriceDetail,
) {
    // The clickable modifier sits on the outer Column, so a tap anywhere in the content, including
    // the icon, invokes onClick.
    Column(
        modifier = Modifier.clickable { onClick() }
    ) {
        Row(
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    end = 4.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This weight of 1f against the icon column's 0.1f gives the text 1/1.1 of the row's
            // width after padding, about 91 percent.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    // A non-null amountDescription is shown as is. Only when it is null is the
                    // label built from the format string, with the numeric amount as the first
                    // argument and the localized unit label as the second.
                    genericFlagComponent(
                        text =
                            detail.duration.amountDescription
                                ?: stringResource(
                                    StringResourceIds.packDurationAmountFormat,
                                    detail.duration.amount,
                                    stringResource(detail.duration.getDurationLabelRes()),
                                ),
                        color = AppColors.pumpkin2,
                    )
                }
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = detail.name,
                    style =
                        AppTypography.styles().title.copy(fontSize = 16.sp, lineHeight = 24.sp),
                    color = AppColors.Indigo,
                )
                // The extra line is shown only when whatsappFree is true, and it adds another 8dp
                // of top spacing.
                if (detail.whatsappFree) {
                    Text(
                        modifier =
                            Modifier.padding(
                                top = 8.dp,
                            ),
                        text = stringResource(StringResourceIds.whatsappFreeLabel),
                        style = AppTypography.styles().body,
                        color = AppColors.Tan,
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The price is shown exactly as the model's preformatted string, with no local
                    // currency or number formatting.
                    Text(
                        modifier = Modifier.padding(end = 4.dp),
                        text = detail.price.formatted,
                        style = AppTypography.amountStyle,
                        color = AppColors.Indigo,
                        fontSize = 18.sp,
                        lineHeight = 26.sp,
                    )
                    // isBestDeal is nullable, so it is compared to true, which makes null behave
                    // the same as false and hide the pill.
                    if (detail.isBestDeal == true) {
                        GenericPillComponent(
                            title = stringResource(StringResourceIds.bestDealLabel),
                            style = BadgeType.CONVERGENT_PROMOTION,
                        )
                    }
                }
            }
            // fillMaxHeight stretches this column to the row's height, and wrapContentHeight then
            // centers the smaller icon vertically within that space.
            Column(
                modifier =
                    Modifier.weight(0.1f).fillMaxHeight().wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.flowPassIcon),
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
