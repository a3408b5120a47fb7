/*
 * Draws the amount-choice header in a full-width column: a bold 20sp title, then the formatted due
 * amount, then the last bill's period with its due date. The due amount and date lines each appear
 * only when their part of the billing summary is non-null.
 */
package payments2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import dates.DateConverter
import ui.theme.AppTypography

/**
 * Header of the amount choice: the title, the amount due (when there is one) and the due date of
 * the last bill.
 */
@Composable
fun BillingContent(
    title: String,
    billingSummaryResponse: BillingSummaryResponse,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = AppTypography.typography.headlineStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
        )
        // With no due amount, the date line follows the title directly and still keeps its own 4dp
        // top padding.
        billingSummaryResponse.dueAmount?.let { due ->
            Text(
                text = due.formatted,
                modifier = Modifier.padding(top = 8.dp),
                style = AppTypography.typography.amountStyle
            )
        }
        // The line joins the period name and the DateConverter date with a fixed phrase, so a
        // period named Marzo reads Marzo · vence el followed by the date.
        billingSummaryResponse.lastInvoice?.let { invoice ->
            Text(
                text = "${invoice.periodName} · vence el ${DateConverter.formatDate(invoice.expirationDate)}",
                modifier = Modifier.padding(top = 4.dp),
                style = AppTypography.typography.bodyStyle
            )
        }
    }
}
