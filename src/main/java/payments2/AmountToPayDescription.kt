/*
 * Renders a section title followed by up to two bullet lines built from a billing summary: the
 * formatted due amount and the last invoice's expiration date. Each bullet is added only when its
 * source value is non-null. The bullet block is left out when neither value exists.
 */
package payments2

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.payments.domain.R
import commons.view.components.BulletedText
import formatting.DateFormatter
import ui.theme.AppTypography as appTypography
import ui.theme.AppColors.SubtitleText as secondaryTextColor
import ui.components.TitleText as SectionTitle
import java.util.ArrayList
import java.util.Date

@Composable
fun AmountToPayDescriptionComponent(
    modifier: Modifier = Modifier,
    title: String,
    billingSummaryResponse: BillingSummaryResponse
) {
    Column(modifier = modifier) {
        SectionTitle(Modifier.padding(top = 20.dp), title, TextAlign.Start)
        val bullets = ArrayList<String>()

        billingSummaryResponse.dueAmount?.formatted?.let {
            bullets.add(stringResource(R.string.last_invoice_due_amount, it))
        }

        billingSummaryResponse.lastInvoice?.expirationDate?.let {
            // Compares the current time with the expiration. A date already passed picks the
            // past-tense string, while an equal or later one picks the future wording.
            val resId = if (Date().after(it)) {
                R.string.last_invoice_due_date_past
            } else {
                R.string.last_invoice_due_date_future
            }
            // The formatted date fills the placeholder of whichever string was chosen.
            val expirationDate = DateFormatter.format(it)
            bullets.add(stringResource(resId, expirationDate))
        }

        // This check keeps an empty padded Column out of the layout, which would otherwise still
        // take up its 12dp top padding.
        if (bullets.isNotEmpty()) {
            Column(modifier = Modifier.padding(horizontal = 4.dp).padding(top = 12.dp)) {
                BulletedText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    messages = bullets,
                    textStyle = appTypography.body,
                    color = secondaryTextColor
                )
            }
        }
    }
}
