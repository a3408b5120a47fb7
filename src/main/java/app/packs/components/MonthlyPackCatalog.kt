/*
 * Holds a fixed list of sample prepaid monthly packs and a composable card that renders one
 * PackDetailPrepaid. The card builds a left text column and a narrow trailing icon column inside a
 * Row. The text column shows a duration flag, the pack name, bulleted description lines, the
 * formatted price and an optional best-deal pill. No state is kept: every value is read from the
 * pack on each recomposition, and taps on the card content go to the caller through onClick.
 */
package app.packs.components

import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackDescription
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import com.zendalix.mobile.commons.api.model.FormattedExtended
import com.zendalix.mobile.commons.api.model.Money
import commons.view.components.CardGeneric
import commons.view.components.GenericFlagComponent
import commons.view.components.GenericPillComponent
import commons.view.components.BulletedText
import java.math.BigDecimal
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.Indigo
import ui.theme.AppColors.pumpkin2 as Pumpkin2
import ui.theme.typography as Typography
import app.res.DrawableIds
import app.res.StringResourceIds
import app.ui.common.getDurationLabelRes
import commons.view.components.BadgeType
import androidx.compose.material.Text

/**
 * Sample monthly packs with fixed values.
 */
val packs = listOf(
    PackDetailPrepaid(
        id = "100001349-FAN_PRDA_00732",
        category = "MENSUAL",
        type = OptionPackType.PACKS,
        name = "WIFI Pass 30 GB",
        price = Money(
            value = BigDecimal(3015),
            currency = "ARS",
            symbol = "$",
            formatted = "$3.015",
            formattedExtended = FormattedExtended(
                integer = "$3.250", decimal = "00"
            )
        ),
        isBestDeal = false,
        whatsappFree = false,
        available = true,
        duration = Duration(
            amount = 6,
            unit = DurationUnit.HOUR,
            amountDescription = null
        ),
        isRtd = false,
        details = null,
        isMonthlyBillingCycle = true,
        paymentMethod = PaymentMethod.INVOICE,
        packDescription = emptyList()
    ),
    PackDetailPrepaid(
        id = "100001349-FAN_PRDA_00732",
        category = "MENSUAL",
        type = OptionPackType.PACKS,
        name = "Suscripcion 3GB+1GB de regalo + Min +  Wa x 30 dias",
        price = Money(
            value = BigDecimal(3015),
            currency = "ARS",
            symbol = "$",
            formatted = "$3.015",
            formattedExtended = FormattedExtended(
                integer = "$3.015", decimal = "00"
            )
        ),
        isBestDeal = false,
        whatsappFree = true,
        available = true,
        duration = Duration(
            amount = 30,
            unit = DurationUnit.DAY,
            amountDescription = null
        ),
        isRtd = false,
        details = null,
        isMonthlyBillingCycle = true,
        paymentMethod = PaymentMethod.INVOICE,
        packDescription = listOf(
            PackDescription(
                description = "WhatsApp Gratis ilimitado"
            ),
            PackDescription(
                description = "Llamadas a otras Compañías 6000 segundo"
            ),
            PackDescription(
                description = "Datos de Regalo 1 GB"
            ),
            PackDescription(
                description = "Gigas adicionales 3 GB"
            ),
            PackDescription(
                description = "Segundos Libres a Movilink ilimitado"
            ),
            PackDescription(
                description = "Sms libres Nacional ilimitado"
            )
        )
    ),
    PackDetailPrepaid(
        id = "100001349-FAN_PRDA_00732",
        category = "MENSUAL",
        type = OptionPackType.PACKS,
        name = "Suscripcion 3GB+1GB de regalo + Min +  Wa x 30 dias",
        price = Money(
            value = BigDecimal(3015),
            currency = "ARS",
            symbol = "$",
            formatted = "$3.015",
            formattedExtended = FormattedExtended(
                integer = "$3.015", decimal = "00"
            )
        ),
        isBestDeal = false,
        whatsappFree = false,
        available = true,
        duration = Duration(
            amount = 30,
            unit = DurationUnit.DAY,
            amountDescription = null
        ),
        isRtd = false,
        details = null,
        isMonthlyBillingCycle = true,
        paymentMethod = PaymentMethod.INVOICE,
        packDescription = listOf(
            PackDescription(
                description = "WhatsApp Gratis ilimitado"
            ),
            PackDescription(
                description = "Llamadas a otras Compañías 6000 segundo"
            ),
            PackDescription(
                description = "Datos de Regalo 1 GB"
            ),
            PackDescription(
                description = "Gigas adicionales 3 GB"
            ),
            PackDescription(
                description = "Segundos Libres a Movilink ilimitado"
            ),
            PackDescription(
                description = "Sms libres Nacional ilimitado"
            )
        )
    ),
    PackDetailPrepaid(
        id = "100001349-FAN_PRDA_00732",
        category = "MENSUAL",
        type = OptionPackType.PACKS,
        name = "1GB + 1GB de regalo",
        price = Money(
            value = BigDecimal(3015),
            currency = "ARS",
            symbol = "$",
            formatted = "$3.015",
            formattedExtended = FormattedExtended(
                integer = "$3.015", decimal = "00"
            )
        ),
        isBestDeal = true,
        whatsappFree = true,
        available = true,
        duration = Duration(
            amount = 1,
            unit = DurationUnit.DAY,
            amountDescription = null
        ),
        isRtd = false,
        details = null,
        isMonthlyBillingCycle = true,
        paymentMethod = PaymentMethod.INVOICE,
        packDescription = emptyList()
    ),
    PackDetailPrepaid(
        id = "100001349-FAN_PRDA_00732",
        category = "MENSUAL",
        type = OptionPackType.PACKS,
        name = "4GB + 1GB de regalo",
        price = Money(
            value = BigDecimal(3015),
            currency = "ARS",
            symbol = "$",
            formatted = "$3.015",
            formattedExtended = FormattedExtended(
                integer = "$1.070", decimal = "00"
            )
        ),
        isBestDeal = false,
        whatsappFree = true,
        available = true,
        duration = Duration(
            amount = 1,
            unit = DurationUnit.DAY,
            amountDescription = "Hasta renovar tu abono"
        ),
        isRtd = false,
        details = null,
        isMonthlyBillingCycle = true,
        paymentMethod = PaymentMethod.INVOICE,
        packDescription = emptyList()
    )
)

/**
 * Draws one pack as a tappable card. Every displayed value is read directly from pack, so passing
 * a different pack on recomposition fully redraws the card.
 */
@Composable
fun MonthlyPackCardComponent(
    modifier: Modifier = Modifier,
    pack: PackDetailPrepaid,
    onClick: () -> Unit,
) {
    // The 8dp vertical padding is chained after the caller's modifier, so caller modifiers apply
    // first and the padding sits outside the card body, spacing stacked cards apart.
    CardGeneric(
        modifier = modifier.padding(vertical = 8.dp)
    ) {
        // The clickable modifier is on the column inside the card, so the tappable area is the
        // card content and excludes the outer 8dp padding.
        Column(
            Modifier.clickable {
                // Runs once per tap. The card keeps no selection state, so any highlight or
                // navigation depends entirely on what the caller does here.
                onClick.invoke()
            }
        ) {
            // Start padding is wider than end padding because the trailing icon column brings its
            // own spacing on the right. Centering vertically aligns the icon with the middle of
            // the text block.
            Row(
                Modifier.padding(start = 16.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight 1f here and 0.1f on the icon column, leftover row width is split 1 :
                // 0.1. The text column gets about 91% and the icon column about 9%.
                Column(
                    Modifier.weight(1f),
                ) {
                    Row {
                        // The flag text uses the pack's own amountDescription whenever it is
                        // non-null. Otherwise it formats durationFormat with the numeric amount
                        // and the label resource chosen by getDurationLabelRes. For example, 30
                        // with DAY and a null description is formatted from 30 plus the day label.
                        // The last sample's amount of 1 is never shown, because its description
                        // text wins.
                        GenericFlagComponent(
                            text = pack.duration.amountDescription
                                ?: (stringResource(
                                    StringResourceIds.durationFormat, pack.duration.amount, stringResource(
                                        pack.duration.getDurationLabelRes()
                                    )
                                )),
                            color = Pumpkin2
                        )
                    }
                    // Copies subtitle1 and overrides only the size and line height, so other
                    // subtitle1 attributes such as weight and family still apply.
                    Text(
                        text = pack.name,
                        modifier = Modifier.padding(top = 8.dp),
                        color = Indigo,
                        style = Typography.subtitle1.copy(fontSize = 16.sp, lineHeight = 24.sp)
                    )
                    // Passes only the description strings, in list order. The first, fourth and
                    // fifth samples supply an empty packDescription, so those cards pass an empty
                    // message list.
                    BulletedText(
                        modifier = Modifier.padding(top = 8.dp),
                        messages = pack.packDescription.map { it.description },
                        textStyle = Typography.body1.copy(lineHeight = 22.sp)
                    )
                    // The 16dp bottom padding closes the card's content, since the outer Row adds
                    // no vertical padding of its own.
                    Row(
                        Modifier.padding(top = 8.dp, bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only price.formatted is displayed. Neither price.value nor
                        // formattedExtended affects the card, so those fields can differ from the
                        // shown text without any visible effect. The explicit fontSize and
                        // lineHeight override the ones that come with the overline style.
                        Text(
                            pack.price.formatted,
                            modifier = Modifier.padding(end = 4.dp),
                            color = Indigo,
                            fontSize = 18.sp,
                            lineHeight = 26.sp,
                            style = Typography.overline
                        )
                        // The pill appears only when isBestDeal is true, which among the samples
                        // holds just for the fourth pack. When it is absent, the price stands
                        // alone in the row.
                        if (pack.isBestDeal) {
                            // The label comes from a string resource rather than from the pack, so
                            // every best-deal card shows the same text in the device locale.
                            GenericPillComponent(
                                title = stringResource(StringResourceIds.bestDealLabel),
                                style = BadgeType.CONVERGENT_PROMOTION
                            )
                        }
                    }
                }

                // fillMaxHeight stretches the column to the row's height, then wrapContentHeight
                // shrinks its content back and centers it. Together with the centered arrangement,
                // this keeps the icon in the vertical middle however tall the text column grows.
                Column(
                    Modifier.fillMaxHeight().wrapContentHeight().weight(0.1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it. The card's meaning comes from the text column alone.
                    Image(
                        painterResource(DrawableIds.cardTrailingIcon), contentDescription = null,
                        modifier = Modifier.height(22.dp).padding(vertical = 2.dp)
                    )
                }
            }
        }
    }
}
