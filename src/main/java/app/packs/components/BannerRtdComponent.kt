/*
 * Renders a tappable promotional card for a single Offer. BannerRtdComponent extends the caller's
 * modifier with padding and a click handler that passes the same offer back to onRtdBannerClick.
 * It then hands CardGeneric the shared header lambda from BannerRtdComposables and a body built by
 * BannerRtdContent. The body layers a background image behind a row made of a weighted text column
 * (duration flag, title, price and pill) and a narrow icon column. The Context read from
 * LocalContext is passed down so the pill label can be read with getString.
 */
package app.packs.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Offer
import commons.view.components.CardGeneric
import commons.view.components.CustomPill
import commons.view.components.GenericFlagComponent as genericFlagComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun BannerRtdComponent(
    modifier: Modifier = Modifier,
    bestDeal: Offer,
    onRtdBannerClick: (Offer) -> Unit
) {
    val context = LocalContext.current
    // Padding comes before clickable, so the clickable region sits inside the 16dp side/top and
    // 4dp bottom insets and taps on the padding are ignored; run returns the clickable-extended
    // modifier so the chain continues.
    val customModifier = modifier
        .padding(16.dp, 16.dp, 16.dp, 4.dp)
        .run {
            clickable {
                // The callback receives the bestDeal instance this card was built with, not a copy
                // chosen later.
                onRtdBannerClick(bestDeal)
            }
        }

    CardGeneric(
        modifier = customModifier,
        header = BannerRtdComposables.component
    ) {
        // Context is taken from the caller rather than read again inside the body.
        BannerRtdContent(bestDeal, context)
    }

}

@Composable
private fun BannerRtdContent(offer: Offer, context: Context) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws children in order, so this image, pinned to the top-right corner, sits
        // underneath the Column declared after it; a null description marks it decorative for
        // accessibility services.
        Image(
            painter = painterResource(DrawableIds.banner_rtd_background),
            contentDescription = null,
            modifier = Modifier
                .background(Color.Transparent)
                .align(Alignment.TopEnd)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Inset 12dp at the start and 4dp at the end, inside the card.
            Row(
                modifier = Modifier
                    .padding(start = 12.dp, end = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both columns are weighted, so the row splits its width 1 : 0.1; for example,
                // 330dp of row width gives about 300dp to this text column and 30dp to the icon
                // column.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    genericFlagComponent(
                        text = stringResource( StringResourceIds.pack_duration_flag,  offer.duration.amount),
                        color = AppColors.dune
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = 8.dp),
                        text = offer.title,
                        color = AppColors.Indigo,
                        style = AppTypography.typography.bodyLarge.copy(
                            fontSize = 18.sp,
                            lineHeight = 24.sp
                        )
                    )
                    Row(
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The explicit fontSize and lineHeight take precedence over the values in
                        // bodyMedium.
                        Text(
                            modifier = Modifier
                                .padding(end = 4.dp),
                            text = offer.price.formatted,
                            color = AppColors.Indigo,
                            fontSize = 18.sp,
                            lineHeight = 26.sp,
                            style = AppTypography.typography.bodyMedium
                        )
                        CustomPill(
                            context.getString(StringResourceIds.new_package),
                            bc = AppColors.Kelp,
                            tc = Color.White
                        )
                    }
                }
                Column(
                    modifier = Modifier.wrapContentWidth().weight(0.1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Height is fixed before padding, so the 22dp slot loses 2dp top and bottom
                    // and the icon draws in 18dp.
                    Image(
                        painter = painterResource(DrawableIds.banner_rtd_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .height(22.dp)
                            .padding(vertical = 2.dp)
                    )
                }
            }
        }
    }
}
