/*
 * Renders one fixed-price offer as a white, raised card with rounded corners. It stacks a duration
 * flag, the title, an optional description and the formatted price in a padded column, and reports
 * a tap anywhere on the card through onClick.
 */
package app.packs.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.OfferFixedPrice
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Card of the fixed-price offer picked for this customer (RTD): duration, name, description and
 * price; a tap on the card selects the offer.
 */
@Composable
fun RtdPackCard(
    modifier: Modifier = Modifier,
    fixedPriceElement: OfferFixedPrice,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so fillMaxWidth and clickable are applied after it. Any
    // padding the caller adds therefore lies outside the tap area.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        shape = RoundedCornerShape(8.dp)
    ) {
        // The 16dp inner padding keeps every text clear of the rounded edges. It is also part of
        // the click area, because clickable sits on the card itself.
        Column(modifier = Modifier.padding(16.dp)) {
            // Only the numeric duration amount is passed to the format string. No unit label and
            // no amountDescription are used here.
            Text(
                text = stringResource(StringResourceIds.pack_duration_flag, fixedPriceElement.duration.amount),
                color = AppColors.Indigo,
                style = AppTypography.typography.bodyMedium
            )
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = fixedPriceElement.title,
                color = AppColors.Indigo,
                style = AppTypography.typography.bodyLarge.copy(fontSize = 18.sp, lineHeight = 24.sp)
            )
            // A null description drops this text together with its 4dp gap, so the price then
            // follows the title with only its own 8dp top gap.
            fixedPriceElement.description?.let {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = it,
                    color = AppColors.Indigo,
                    style = AppTypography.typography.bodyMedium
                )
            }
            // The fontSize and lineHeight given directly take precedence over the ones in
            // bodyMedium, so the price is set larger than the other lines.
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = fixedPriceElement.price.formatted,
                color = AppColors.Indigo,
                fontSize = 18.sp,
                lineHeight = 26.sp,
                style = AppTypography.typography.bodyMedium
            )
        }
    }
}
