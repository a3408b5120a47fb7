/*
 * Renders an invoice as a Compose card with a status badge, the total, an optional billing period
 * and the due date, plus an optional footer strip in the card header and an optional trailing
 * image. billCard builds the card and hands the badge to billPill, the header strip to
 * billCardFooter and the period text to formatPeriod. Taps on the whole card go to onInvoiceAction
 * with the invoice, while onClick reaches only the footer's icon button. No state is kept: every
 * branch is chosen from the parameters on each recomposition.
 */
package app.billing.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.Invoice
import commons.view.components.CardGeneric
import commons.view.components.GenericPillComponent
import commons.view.components.BadgeType
import commons.view.components.StyledText as AppText
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import dates.DateConverter

/**
 * Invoice card whose badge processing state follows showDetails, while isProcessing only decides
 * whether the trailing image appears, and that image shows by default. onClick can only fire when
 * footerText is non-empty and enabled is true, because otherwise the footer or its icon button is
 * not composed.
 */
@Composable
fun billCard(
    modifier: Modifier = Modifier,
    invoice: Invoice,
    showDetails: Boolean = false,
    footerText: String = "",
    isProcessing: Boolean = true,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    onInvoiceAction: ((Invoice) -> Unit)? = null
) {
    // The caller's modifier is applied after fillMaxWidth and before clickable, so the card is
    // clickable even when onInvoiceAction is null, and such a tap does nothing.
    CardGeneric(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .clickable { onInvoiceAction?.invoke(invoice) },
        header = {
            if (footerText.isNotEmpty()) {
                // A null iconRes makes billCardFooter omit its icon button, so a disabled footer
                // shows text only instead of the default footer icon.
                billCardFooter(
                    modifier = Modifier.background(AppColors.FooterBackground),
                    text = footerText,
                    iconRes = if (enabled) DrawableIds.CHECK else null,
                    onClick = onClick
                )
            }
        },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f lets the text column take the row's remaining width, which keeps the
                // optional end image at the right edge.
                Column(Modifier.weight(1f)) {
                    billPill(invoice = invoice, isProcessing = showDetails)
                    SuperScriptComponent(
                        Modifier.padding(top = 12.dp),
                        AppTypography.primaryText.copy(color = AppColors.AmountText),
                        24.sp,
                        16.sp,
                        invoice.totalValue
                    )
                    // Only the text before the first space is formatted: "2024-05 extra" becomes
                    // formatPeriod("2024-05"), and a period with no space is passed whole.
                    invoice.period?.let {
                        AppText(
                            text = stringResource(
                                id = StringResourceIds.INVOICE_PERIOD,
                                formatPeriod(it.split(" ")[0])
                            ),
                            modifier = Modifier.padding(top = 8.dp),
                            style = AppTypography.secondaryText.copy(color = AppColors.SecondaryText),
                            maxLines = 2
                        )
                    }
                    AppText(
                        text = stringResource(
                            id = StringResourceIds.INVOICE_DUE_DATE,
                            DateConverter.formatDate(invoice.dueDate)
                        ),
                        modifier = Modifier.padding(top = 5.dp),
                        style = AppTypography.secondaryText.copy(color = AppColors.SecondaryText),
                        maxLines = 2
                    )
                }

                // The image has no content description, so accessibility services skip it.
                if (isProcessing) {
                    Image(
                        painter = painterResource(id = DrawableIds.CARD_END_ICON),
                        contentDescription = null
                    )
                }
            }
        })

}

/**
 * Footer strip of fixed 46dp height with a divider above a text row. The icon button appears only
 * when iconRes is non-null, and onClick is reachable only through it.
 */
@Composable
fun billCardFooter(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int? = DrawableIds.FOOTER_ICON,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.height(46.dp),
        verticalArrangement = Arrangement.Center
    ) {
        HorizontalDivider(
            thickness = 1.dp,
            color = AppColors.Brass
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text, modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
                ), color = AppColors.Brass2,
                style = AppTypography.primaryText
            )
            // The button is 28dp around a 26dp icon, leaving a small touch margin.
            iconRes?.let {
                IconButton(
                    onClick = { onClick() },
                    modifier = Modifier
                        .size(28.dp)
                ) {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(26.dp),
                        tint = AppColors.IconTint
                    )
                }
            }
        }
    }
}


/**
 * Maps invoice.status to a badge. Matching is exact and case-sensitive, so any other value,
 * including "Paid", renders nothing. "unpaid" and "pending" switch to the processing badge when
 * isProcessing is true, while "paid" and "claim" ignore the flag.
 */
@Composable
fun billPill(invoice: Invoice, isProcessing: Boolean = false) {
    when (invoice.status) {
        "paid" -> {
            GenericPillComponent(
                title = stringResource(id = StringResourceIds.INVOICE_STATUS_PAID),
                style = BadgeType.SUCCESS
            )
        }

        "unpaid" -> {
            if (isProcessing) {
                GenericPillComponent(
                    title = stringResource(id = StringResourceIds.INVOICE_STATUS_PROCESSING),
                    style = BadgeType.PROCESS
                )
            } else {
                GenericPillComponent(
                    title = stringResource(id = StringResourceIds.INVOICE_STATUS_UNPAID),
                    style = BadgeType.FAIL
                )
            }
        }

        "pending" -> {
            if (isProcessing) {
                GenericPillComponent(
                    title = stringResource(id = StringResourceIds.INVOICE_STATUS_PROCESSING),
                    style = BadgeType.PROCESS
                )
            } else {
                GenericPillComponent(
                    title = stringResource(id = StringResourceIds.INVOICE_STATUS_PENDING),
                    style = BadgeType.WARNING
                )
            }
        }

        "claim" -> {
            GenericPillComponent(
                title = stringResource(id = StringResourceIds.INVOICE_STATUS_CLAIM),
                style = BadgeType.WARNING
            )
        }
    }

}

/**
 * Billing period as "mayo 2024" from "2024-05", "202405" or "05/2024"; anything else is shown as is.
 */
private fun formatPeriod(period: String): String {
    // Separators are dropped, so "2024-05", "2024/05" and "202405" all yield "202405".
    val digits = period.filter { it.isDigit() }
    // Exactly six digits are required, so "5/2024" (five digits) is returned unchanged.
    if (digits.length != 6) return period
    // A slash at index 1 or 2 means month first. "05/2024" gives digits "052024", so the month is
    // 5 and the year is 2024. In "2024/05" the slash is at index 4, so it takes the year-first
    // branch.
    val (year, month) = if (period.indexOf('/') in 1..2) digits.substring(2).toInt() to digits.substring(0, 2).toInt()
        else digits.substring(0, 4).toInt() to digits.substring(4).toInt()
    // Guards Month.of, which would throw for a value such as 13 from "202413", so such input is
    // returned as is.
    if (month !in 1..12) return period
    // The full month name comes from the Spanish (Argentina) locale, whatever the device locale
    // is.
    val name = java.time.Month.of(month).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale("es", "AR"))
    return "$name $year"
}
