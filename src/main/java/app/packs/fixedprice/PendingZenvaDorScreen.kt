/*
 * Renders the pending-purchase screen: an image, a title and a description, then a lemon-coloured
 * card that lists a bulleted summary of the purchase. PendingZenvaDorScreen sets up the scrolling
 * column and the card, and PurchaseSummaryCard builds the summary lines from a
 * PendingZenvaDorUiModel. Every summary line is resolved from string resources during composition,
 * and the whole list is handed to BulletedText in one call.
 */
package app.packs.fixedprice

import analytics.events.getDurationAmount
import app.packs.mapper.PackMapper
import app.res.DrawableIds
import app.res.StringResourceIds
import app.text.chunkWords
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import commons.view.components.BulletedText
import ui.theme.AppColors
import ui.theme.AppTypography
import app.card.CardTextFormatter

@Composable
fun PendingZenvaDorScreen(
    modifier: Modifier = Modifier,
    purchaseDetail: PendingZenvaDorUiModel
) {
    // Padding is applied before background, so the white fill covers only the area inside the
    // 16/32 dp insets. The caller's modifier is chained last, after all of the built-in ones.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 32.dp).background(Color.White).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = DrawableIds.pendingPurchaseImage), contentDescription = null)
        Text(
            text = stringResource(id = StringResourceIds.pendingPurchaseTitle),
            modifier = Modifier.padding(vertical = 24.dp),
            style = AppTypography.typography.headlineStyle.copy(fontWeight = FontWeight.Bold, lineHeight = 30.sp)
        )
        Text(
            text = stringResource(id = StringResourceIds.pendingPurchaseDescription),
            style = AppTypography.typography.bodyStyle.copy(textAlign = TextAlign.Center)
        )
        // Zero elevation and the lemon container colour make the summary look like a flat
        // highlighted box rather than a raised card.
        Card(
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp).fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.lemon),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            PurchaseSummaryCard(purchaseDetail)
        }
    }
}

/**
 * This is an extension on ColumnScope so that it can be called directly inside the Card content
 * lambda, which provides that scope.
 */
@Composable
private fun ColumnScope.PurchaseSummaryCard(purchaseDetail: PendingZenvaDorUiModel) {
    // buildList and let are inline, so stringResource and LocalContext can be called inside them
    // as if they were in the composable body. The list has 5 entries when both optional fields are
    // null and 7 when both are set.
    val summaryTexts = buildList {
        add(stringResource(id = StringResourceIds.summaryLineNumber, purchaseDetail.lineNumber.chunkWords(4)))
        add(stringResource(id = StringResourceIds.summaryPackName, purchaseDetail.packDetail.name))
        // Roaming info is optional, and when it is null the line is skipped entirely rather than
        // shown blank.
        purchaseDetail.packDetail.infoRoaming?.let {
            add(stringResource(id = StringResourceIds.summaryRoamingInfo, it))
        }
        // The duration line is not a template resource: getDurationAmount receives the pack after
        // PackMapper converts it, and its result is added as it is.
        add(getDurationAmount(with(PackMapper) { purchaseDetail.packDetail.toPackDetail() }))
        purchaseDetail.packDetail.priceWithoutTax?.let {
            add(stringResource(id = StringResourceIds.summaryPriceWithoutTax, it.formatted))
        }
        add(stringResource(id = StringResourceIds.summaryPrice, purchaseDetail.packDetail.price.formatted))
        // The payment line is always added, even when the method is null, in which case the
        // template gets an empty argument. Because this when is an expression with no else branch,
        // adding a constant to FixedPricePaymentMethod stops this from compiling until a branch is
        // added.
        add(stringResource(id = StringResourceIds.summaryPaymentMethod, when(purchaseDetail.packDetail.selectedPaymentMethod) {
            null -> ""
            FixedPricePaymentMethod.INVOICE -> stringResource(id = StringResourceIds.paymentMethodInvoice)
            FixedPricePaymentMethod.PREPAID_CREDIT -> stringResource(id = StringResourceIds.paymentMethodPrepaidCredit)
            // All three card-style methods share the card title. If cardDetail is null, for
            // example a CREDIT_CARD purchase with no card attached, the argument falls back to an
            // empty string.
            FixedPricePaymentMethod.CREDIT_CARD,
            FixedPricePaymentMethod.DEBIT_CARD,
            FixedPricePaymentMethod.PERSONAL_PAY -> purchaseDetail.cardDetail?.let { CardTextFormatter.formatCardTitle(
                LocalContext.current, it) } ?: ""
        }))
    }

    BulletedText(
        messages = summaryTexts,
        modifier = Modifier.padding(vertical = 4.dp)
    )

}
