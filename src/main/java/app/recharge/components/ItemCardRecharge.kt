/*
 * Renders one recharge option as a tappable card and reports taps to the caller. ItemCardRecharge
 * wraps a Card in a clickable Column. A tap goes through onRechargeClick, which looks up the label
 * with getRechargeOptionLabel and passes the credit amount and that label to the action callback.
 * CardContent draws the formatted amount, the same label, the benefit text and an optional message
 * band. A corner badge appears only when that message is present. Both drawing and tapping use the
 * same label lookup, so an option with a null label shows no label and its tap does nothing.
 */
package app.recharge.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import app.res.DrawableIds
import ui.theme.AppColors
import ui.theme.AppTypography
import app.recharge.options.getRechargeOptionLabel
import commons.view.components.StyledText

@Composable
fun ItemCardRecharge(modifier: Modifier = Modifier, option: CardRechargeOption, action: (String, String) -> Unit) {
    // The context is read here because LocalContext.current can only be read during composition;
    // the click lambda runs later, outside composition, and uses this captured value.
    val context = LocalContext.current
    // Padding comes before clickable, so the 8dp vertical gap is not part of the tap area. The
    // caller's modifier is chained after clickable, so it applies inside that area.
    Column(
        modifier =
            Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .clickable {
                    // Every tap calls onRechargeClick; whether action fires depends on the label
                    // resolving to non-null.
                    onRechargeClick(context, option, action)
                }
                .then(modifier),
    ) {
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            shape = RoundedCornerShape(8.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor = AppColors.Slate,
                ),
            elevation =
                CardDefaults.cardElevation(
                    defaultElevation = 4.dp,
                ),
        ) {
            CardContent(option, context)
        }
    }
}

// Options without a label are not reported to the caller.
private fun onRechargeClick(
    context: Context,
    option: CardRechargeOption,
    action: (String, String) -> Unit,
) {
    // The label is resolved again on each tap rather than reused from the drawn card, so the
    // lookup must return the same result for the same context and option.
    val label = getRechargeOptionLabel(context, option)

    if (label != null) {
        // This is the raw value, not the formatted text shown on the card, so the callback gets a
        // plain string form of the number.
        val amount = option.creditAmount.value.toString()
        // Argument order is amount first, label second, matching the (String, String) callback
        // type.
        action(amount, label)
    }
}

@Composable
private fun ColumnScope.CardContent(option: CardRechargeOption, context: Context) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
    ) {
        // The badge is the Box's first child, so the Column drawn after it sits on top. The badge
        // is pinned to the top-end corner, 114dp wide and cropped. It uses the same condition as
        // the message band below.
        if (option.rechargeMessage != null) {
            Image(
                painter = painterResource(DrawableIds.badge),
                contentDescription = null,
                modifier = Modifier.width(114.dp).align(Alignment.TopEnd),
                contentScale = ContentScale.Crop,
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 14.dp,
                            end = 7.dp,
                            bottom = 14.dp,
                        ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all width left over, keeping the trailing icon
                // at its own size against the end edge.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = option.creditAmount.formatted,
                            color = AppColors.Bronze,
                            style =
                                AppTypography.typography.headlineStyle.copy(
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                        )
                        // This is the same lookup the tap handler uses, run on every
                        // recomposition, so label text is shown exactly when a tap would report
                        // one.
                        val message = getRechargeOptionLabel(context, option)
                        if (message != null) {
                            Text(
                                text = message,
                                modifier = Modifier.padding(start = 6.dp),
                                color = AppColors.Kelp,
                                style =
                                    AppTypography.typography.bodyStyle.copy(
                                        fontSize = 16.sp,
                                    ),
                            )
                        }
                    }
                    Row {
                        Column {
                            // Copying the property into a local lets Kotlin smart-cast it to
                            // non-null, which it cannot do for a property of another class in
                            // every case.
                            val benefits = option.benefits
                            if (benefits != null) {
                                // The include label is capped at two lines, so longer text is cut
                                // off instead of growing the card.
                                Text(
                                    text = benefits.includeLabel,
                                    modifier = Modifier.padding(top = 2.dp, end = 29.dp),
                                    color = AppColors.Graphite,
                                    maxLines = 2,
                                    style =
                                        AppTypography.typography.bodyStyle.copy(
                                            lineHeight = 19.sp,
                                        ),
                                )

                                // Additional info is only checked when benefits exist; with null
                                // benefits both texts are skipped.
                                val additionalInfo = benefits.additionalInfo
                                if (additionalInfo != null) {
                                    StyledText(
                                        additionalInfo.additionalText,
                                        Modifier.padding(top = 3.dp),
                                        AppTypography.typography.bodyStyle.copy(
                                            color = AppColors.Graphite,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
                // The trailing icon has a null content description, so accessibility services
                // treat it as decoration.
                Image(
                    painter = painterResource(DrawableIds.trailingIcon),
                    contentDescription = null,
                )
            }
            // The message is copied into a local for the same smart-cast reason as benefits, so it
            // can be passed as a non-null String.
            val rechargeMessage = option.rechargeMessage
            if (rechargeMessage != null) {
                // The band spans the full card width below the padded row, with its own 16dp by
                // 12dp text padding.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(color = AppColors.Quartz),
                ) {
                    Text(
                        text = rechargeMessage,
                        modifier =
                            Modifier.padding(
                                horizontal = 16.dp,
                                vertical = 12.dp,
                            ),
                        color = AppColors.Brass,
                        style =
                            AppTypography.typography.captionStyle.copy(
                                fontSize = 14.sp,
                                lineHeight = 22.sp,
                            ),
                    )
                }
            }
        }
    }
}
