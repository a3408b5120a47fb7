/*
 * Renders one prepaid roaming pack as a tappable card, with a duration flag, the pack name, a
 * fixed roaming label and the formatted price stacked on the left, and a right-pointing arrow on
 * the right. Taps anywhere in the card's inner column are forwarded to the caller's onClick, and
 * the component keeps no state of its own. The duration text is the pack's own amountDescription
 * when that is present; otherwise it is a localized template filled with the amount and a unit
 * label resolved by getDurationLabelRes.
 */
package app.packs.components

import app.R
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import commons.view.components.CardGeneric
import commons.view.components.GenericFlagComponent as genericFlagComponent
import ui.theme.AppColors
import ui.theme.AppTypography
import app.ui.common.getDurationLabelRes

/**
 * The caller's modifier styles the outer card, and the pack supplies every dynamic value shown.
 */
@Composable
fun RoamingPackComponent(
    modifier: Modifier = Modifier,
    pack: PackDetailPrepaid, onClick: () -> Unit
) {
    // The 8dp vertical padding is chained onto the caller's modifier rather than replacing it, so
    // the caller's own settings still apply.
    CardGeneric(
        modifier = modifier.padding(
            vertical = 8.dp
        ),
        content = {
            Column(
                modifier = Modifier
                    .clickable { onClick.invoke() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Padding is asymmetric, 16dp at the start and 4dp at the end, which keeps the
                // arrow close to the right edge.
                Row(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 4.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weight 1f here and 0.1f on the arrow column, the text column gets 1/1.1
                    // of the leftover row width, about 91%, and the arrow column gets about 9%.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row {
                            // The Elvis operator falls back only when amountDescription is null.
                            // For example, an amount of 7 fills R.string.pack_duration_amount with
                            // 7 and the resolved unit label as its two arguments.
                            genericFlagComponent(
                                text = pack.duration.amountDescription
                                    ?: stringResource(
                                        R.string.pack_duration_amount,
                                        pack.duration.amount,
                                        stringResource(pack.duration.getDurationLabelRes())
                                    ),
                                color = AppColors.getPumpkin2()
                            )
                        }
                        Text(
                            modifier = Modifier
                                .padding(
                                    top = 8.dp,
                                ),
                            text = pack.name,
                            color = AppColors.getNoon(),
                            style = AppTypography.getParagraphmedium().copy(textAlign = TextAlign.Start)
                        )
                        // This label is a fixed string resource and does not depend on the pack.
                        Text(
                            modifier = Modifier
                                .padding(
                                    top = 8.dp,
                                ),
                            text = stringResource(R.string.roaming_pack_label),
                            color = AppColors.getBronze(),
                            style = AppTypography.getText()
                        )
                        Row(
                            modifier = Modifier
                                .padding(
                                    top = 8.dp,
                                    bottom = 16.dp
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The explicit fontSize and lineHeight take precedence over the
                            // matching values in the copied style, and the copy itself only makes
                            // the weight bold.
                            Text(
                                modifier = Modifier
                                    .padding(end = 4.dp),
                                lineHeight = 26.sp,
                                fontSize = 18.sp,
                                text = pack.price.formatted,
                                color = AppColors.getNoon(),
                                style = AppTypography.getParagraphmedium().copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                    // Chaining wrapContentHeight after fillMaxHeight lets the column measure at
                    // its content height while it is centered inside the height it fills, so the
                    // arrow lines up with the middle of the text block.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentHeight()
                            .weight(0.1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With a null contentDescription the arrow is decorative for accessibility
                        // services, and the tap is handled by the enclosing column.
                        Image(
                            painter = painterResource(id = R.drawable.ic_carrow_right),
                            contentDescription = null,
                            modifier = Modifier
                                .width(22.dp)
                                .padding(
                                    vertical = 2.dp
                                )
                        )
                    }
                }
            }
        }
    )
}
