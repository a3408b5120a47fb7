/*
 * Shows the confirmation of a fixed-price pack purchase in one scrolling column. It holds a title,
 * a card of summary bullets, an optional banner from loaderMessage, an optional save-card
 * checkbox, and confirm, cancel and terms actions. Every user event goes out through onAction as a
 * PacksPurchaseAction. The only state the screen keeps is the checkbox choice, which the confirm
 * button reads at the moment it is clicked.
 */
package purchase

import analytics.events.PacksPurchaseAction
import analytics.events.getDurationAmount
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.card.CardTextFormatter
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenAction
import app.packs.mapper.PackMapper
import app.res.StringResourceIds
import app.text.chunkWords
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import commons.view.components.AlertBanner
import commons.view.components.BulletedText
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Confirmation of a fixed-price pack purchase: the purchase summary, the option to keep a new card,
 * and confirm, cancel and terms actions, each reported through onAction.
 */
@Composable
fun PurchaseScreen(
    modifier: Modifier = Modifier,
    packDetail: FixedPricePackDetail,
    creditCard: CreditCard?,
    msisdn: String,
    loaderMessage: String?,
    isAddingNewCard: Boolean,
    onLateralMenuButtonClick: (ScreenAction) -> Unit,
    onCardChanged: (String) -> Unit,
    onAction: (PacksPurchaseAction) -> Unit,
) {
    val context = LocalContext.current
    // Starts from the card's saved choice, or unchecked when there is no card; remember has no
    // key, so the value is kept when creditCard later changes.
    var saveCard by remember { mutableStateOf(creditCard?.saveInfo ?: false) }
    // The header title depends on the pack, through PackMapper's title resource for it.
    val headerTitle = stringResource(PackMapper.titleResFor(packDetail))

    // The screen is ready once it is composed: the loader goes away and the host learns the title
    // of the pack being bought, once per pack.
    LaunchedEffect(packDetail) {
        onLateralMenuButtonClick(ScreenAction.OnHideLoader)
        onCardChanged(headerTitle)
    }

    // Padding comes after verticalScroll, so the 16dp inset scrolls with the content rather than
    // framing the viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.zenvaDorTitle),
            style = AppTypography.typography().body.copy(fontSize = 22.sp, lineHeight = 30.sp)
        )

        Card(
            modifier = Modifier
                .padding(start = 8.dp, top = 16.dp, end = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground()),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // Five bullets are always listed: line, pack name, duration, price and payment method.
            // Roaming info and price without tax are added only when present, giving up to seven
            // bullets in this order.
            BulletedText(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                messages = buildList {
                    add(stringResource(StringResourceIds.summaryLineNumber, msisdn.chunkWords(4)))
                    add(stringResource(StringResourceIds.summaryPackName, packDetail.name))
                    packDetail.infoRoaming?.let {
                        add(stringResource(StringResourceIds.summaryRoamingInfo, it))
                    }
                    // The duration text comes from the pack mapped to a PackDetail, not from
                    // FixedPricePackDetail directly.
                    add(getDurationAmount(with(PackMapper) { packDetail.toPackDetail() }))
                    packDetail.priceWithoutTax?.let {
                        add(stringResource(StringResourceIds.summaryPriceWithoutTax, it.formatted))
                    }
                    add(stringResource(StringResourceIds.summaryPrice, packDetail.price.formatted))
                    add(
                        stringResource(
                            StringResourceIds.summaryPaymentMethod,
                            when (packDetail.selectedPaymentMethod) {
                                // With no method selected, the payment bullet stays, with an empty
                                // value.
                                null -> ""
                                FixedPricePaymentMethod.INVOICE -> stringResource(StringResourceIds.paymentMethodInvoice)
                                FixedPricePaymentMethod.PREPAID_CREDIT -> stringResource(StringResourceIds.paymentMethodPrepaidCredit)
                                // The three card methods show the card's formatted title; with no
                                // card, the value is empty.
                                FixedPricePaymentMethod.CREDIT_CARD,
                                FixedPricePaymentMethod.DEBIT_CARD,
                                FixedPricePaymentMethod.PERSONAL_PAY ->
                                    creditCard?.let { CardTextFormatter.formatCardTitle(context, it) } ?: ""
                            }
                        )
                    )
                }
            )
        }

        // A message from the purchase flow is shown above the actions and reported once.
        loaderMessage?.let { message ->
            LaunchedEffect(message) { onAction(PacksPurchaseAction.OnBannerImpression(message)) }
            // The banner is always informative, whatever the message says.
            AlertBanner(
                Modifier.padding(top = 16.dp),
                alertModel = AlertBannerModel(title = message, styleType = AlertStyle.INFORMATIVE)
            )
        }

        // Only a card typed in for this purchase can be kept for later payments.
        if (creditCard != null && isAddingNewCard) {
            // Resolved once, so the same label is shown and also sent as the clicked component.
            val checkboxLabel = stringResource(StringResourceIds.save_card_checkbox_label)
            Row(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Local state is updated before the event is sent, so a later confirm reads the
                // new choice.
                Checkbox(
                    checked = saveCard,
                    onCheckedChange = {
                        saveCard = it
                        onAction(PacksPurchaseAction.OnCheckBoxClicked(isChecked = it, component = checkboxLabel))
                    }
                )
                Text(text = checkboxLabel, style = AppTypography.typography().body)
            }
        }

        // Labels in click handlers use context.getString, since stringResource is composable and
        // can't be called there. When the checkbox is hidden, hasToSaveCard is still sent from the
        // initial value: the card's saveInfo, or false.
        PrimaryButton(
            modifier = Modifier.padding(top = 28.dp).fillMaxWidth(),
            text = stringResource(StringResourceIds.zenvaDorConfirm),
            onClick = {
                onAction(
                    PacksPurchaseAction.OnConfirmClick(
                        element = context.getString(StringResourceIds.zenvaDorConfirm),
                        packId = packDetail.id,
                        hasToSaveCard = saveCard
                    )
                )
            }
        )

        // Cancel sends only its label; no pack id goes with it.
        SecondaryButton(
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            text = stringResource(StringResourceIds.zenvaDorCancel),
            onClick = {
                onAction(PacksPurchaseAction.OnCancelClick(context.getString(StringResourceIds.zenvaDorCancel)))
            }
        )

        // The whole text is the link: a click anywhere on it sends the terms action with the pack
        // id and the type's name.
        ClickableText(
            text = AnnotatedString(
                text = stringResource(StringResourceIds.zenvaDorTerms),
                spanStyle = SpanStyle(color = AppColors.linkColor(), textDecoration = TextDecoration.Underline)
            ),
            modifier = Modifier.padding(top = 22.dp).fillMaxWidth(),
            onClick = {
                onAction(
                    PacksPurchaseAction.OnTermsAndConditionsClick(
                        element = context.getString(StringResourceIds.zenvaDorTerms),
                        packId = packDetail.id,
                        type = packDetail.type.name
                    )
                )
            }
        )
    }
}
