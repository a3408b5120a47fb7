/*
 * Renders one recharge option as a card row with the credit amount, the extra credit, an optional
 * benefit line and a trailing action icon, and forwards taps to the caller's onClick.
 * getBenefitText builds the benefit line from a Benefit, taking a Context because it resolves a
 * format string outside composition. The sample list holds three options that share one id, and
 * only the first has benefits, so together they exercise both the with-benefit and the
 * without-benefit layouts.
 */
package app.recharge.components

import android.content.Context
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.AdditionalInfo
import ar.com.zalvafen.galnorix.api.model.Benefit
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import com.zendalix.mobile.commons.api.model.Money
import commons.view.components.CardGeneric
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import java.math.BigDecimal

// Sample recharge options
val sampleRechargeOptions = listOf(
    CardRechargeOption(
        id = "idDePrueba",
        creditAmount = Money(
            value = BigDecimal(100),
            currency = "ars",
            symbol = "$",
            formatted = "$100"
        ),
        creditExtra = Money(
            value = BigDecimal(300),
            currency = "ars",
            symbol = "$",
            formatted = "$300"
        ),
        benefits = Benefit(
            includeLabel = "2GB + WhatsApp + llamadas ilim. +",
            additionalInfo = AdditionalInfo(
                additionalText = "noches libres x 30 días",
                additionalIcons = emptyList(),
                false
            )
        ),
        null,
        null,
        duration = Duration(
            amount = 30,
            unit = DurationUnit.DAY,
            amountDescription = "Por 30 días"
        )
    ),
    CardRechargeOption(
        id = "idDePrueba",
        creditAmount = Money(
            value = BigDecimal(100),
            currency = "ars",
            symbol = "$",
            formatted = "$ 100"
        ),
        creditExtra = Money(
            value = BigDecimal(300),
            currency = "ars",
            symbol = "$",
            formatted = "$ 300"
        ),
        benefits = null,
        null,
        null,
        duration = Duration(
            amount = 30,
            unit = DurationUnit.DAY,
            amountDescription = "Por 30 días"
        )
    ),
    CardRechargeOption(
        id = "idDePrueba",
        creditAmount = Money(
            value = BigDecimal(100),
            currency = "ars",
            symbol = "$",
            formatted = "$ 100"
        ),
        creditExtra = Money(
            value = BigDecimal(300),
            currency = "ars",
            symbol = "$",
            formatted = "$ 300"
        ),
        benefits = null,
        null,
        null,
        duration = Duration(
            amount = 30,
            unit = DurationUnit.DAY,
            amountDescription = "Por 30 días"
        )
    )
)

/**
 * The caller's modifier goes to the outer card with 8dp of vertical padding chained after it, so
 * stacked items are spaced 16dp apart on top of any spacing the caller adds.
 */
@Composable
fun ItemAutoPayRechargeComponent(
    modifier: Modifier = Modifier,
    cardRechargeOption: CardRechargeOption,
    onClick: () -> Unit
) {
    // The context is read once here and captured by the content lambda, because getBenefitText
    // resolves its string through Context rather than through stringResource.
    val context = LocalContext.current
    // In the inner Column, clickable comes before the 16dp horizontal padding, so the tap area
    // also covers that padding and not just the text and icon.
    CardGeneric(
        modifier = modifier.padding(
            vertical = 8.dp
        ),
        content = {
            Column(
                modifier = Modifier
                    .clickable(onClick = { onClick.invoke() })
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two columns split the row by weight 1 to 0.1; for example, on a 330dp row
                // the text gets about 300dp and the icon column about 30dp.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This column takes most of the width, so long benefit text wraps here instead
                    // of pushing the icon off the row.
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The amount and the extra credit sit side by side and are centred
                        // vertically, because the 24sp amount is taller than the extra-credit
                        // text.
                        Row(
                            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The formatted string is shown exactly as the API gives it, so the
                            // samples render "$100" and "$ 100" differently.
                            Text(
                                text = cardRechargeOption.creditAmount.formatted,
                                style = AppTypography.typography.headline.copy(
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 32.sp
                                )
                            )
                            // The extra credit's formatted value is the only argument passed into
                            // the creditExtraFormat string resource.
                            Text(
                                text = stringResource(id = StringResourceIds.creditExtraFormat, cardRechargeOption.creditExtra.formatted),
                                modifier = Modifier.padding(start = 8.dp),
                                color = AppColors.Kelp
                            )
                        }

                        // With null benefits the line and its 8dp bottom padding are both dropped,
                        // so the card's lower spacing comes only from the amount row's 4dp bottom
                        // padding.
                        if (cardRechargeOption.benefits != null) {
                            Text(
                                text = getBenefitText(context, cardRechargeOption.benefits!!),
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = AppColors.Bronze
                            )
                        }
                    }
                    // The icon column is vertically centred, so the icon stays level with the
                    // middle of the text column whether or not the benefit line is present.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .weight(0.1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The image is decorative, with a null content description, and the 2dp
                        // vertical padding inside the 22dp size leaves a 22 by 18dp area to draw
                        // the icon in.
                        Image(
                            painter = painterResource(id = DrawableIds.itemActionIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(22.dp)
                                .padding(vertical = 2.dp)
                        )
                    }
                }
            }
        }
    )
}

/**
 * For the first sample, the label "2GB + WhatsApp + llamadas ilim. +" and the text "noches libres
 * x 30 días" are both passed into the benefit format resource; without additionalInfo, the result
 * is the label alone.
 */
fun getBenefitText(context: Context, benefit: Benefit): String {
    // getString returns a non-null String, so the elvis fallback to includeLabel is used only when
    // additionalInfo is null.
    return benefit.additionalInfo?.let { info ->
        context.getString(
            StringResourceIds.benefitWithAdditionalInfoFormat,
            benefit.includeLabel,
            info.additionalText
        )
    } ?: benefit.includeLabel
}
