/*
 * Shows the confirmation step for buying a fixed-price roaming pack and turns the purchase result
 * held in the UI state into events. showConfirmationScreen draws the page and then maps the
 * purchase response to RoamingPackEvent callbacks and to loader show and hide actions.
 * roamingPackConfirmationContent lays out the image, titles, summary card, optional terms
 * checkbox, banner, buttons and terms link, and every user action leaves through
 * roamingPackActions. The summary card is filled by roamingSummary with the text lines that
 * buildSummaryLines makes from the line number, the pack detail and the optional card.
 */
package roaming.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.card.CardTextFormatter
import commons.view.components.AlertBanner as alertBanner
import commons.view.components.BulletedText
import commons.view.components.CheckBoxComponent.checkBox
import commons.view.components.PrimaryButton as primaryButton
import commons.view.components.SecondaryButton as secondaryButton
import app.packs.mapper.PackMapper
import app.offline.ScreenAction
import ui.components.EncryptedPaymentComponent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ui.theme.AppTypography as appTypography
import ui.theme.AppColors.cardBackground
import ui.theme.AppColors.linkColor
import app.text.chunkWords

/**
 * Draws the content first, then reacts to roamingZenvaDorResponse. Each final state (empty,
 * business error, success, error) sends its RoamingPackEvent before hiding the loader.
 * LoadingState only shows the loader, and null sends nothing. isChecked is passed straight through
 * and only decides whether the terms checkbox can appear.
 */
@Composable
fun showConfirmationScreen(
    modifier: Modifier = Modifier,
    roamingPurchaseUiState: FixedPriceRoamingPackConfirmationUiState,
    lineNumber: String,
    fixedPricePackDetail: FixedPricePackDetail,
    creditCard: CreditCard?,
    lightBaseActions: (ScreenAction) -> Unit,
    roamingPackActions: (RoamingPackEvent) -> Unit,
    isChecked: Boolean
) {
    roamingPackConfirmationContent(
        modifier = modifier,
        lineNumber = lineNumber,
        roamingPack = fixedPricePackDetail,
        creditCard = creditCard,
        roamingPackActions = roamingPackActions,
        isChecked
    )
    when (val purchaseUiState = roamingPurchaseUiState.roamingZenvaDorResponse) {
        is BasicEmptyResponse -> {
            // An empty response is reported as a purchase error, with 204 given both as a number
            // and as text, plus a fixed message.
            roamingPackActions.invoke(RoamingPackEvent.OnPurchaseError(204, "204", "mensaje no disponible"))
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
        is LoadingState -> lightBaseActions.invoke(ScreenAction.OnShowLoader)
        is BusinessErrorResponse -> {
            roamingPackActions.invoke(RoamingPackEvent.OnPurchaseBusinessError(purchaseUiState.businessError))
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
        is SuccessState -> {
            // Success passes on the pack shown on this screen together with the transaction id
            // taken from the response.
            roamingPackActions.invoke(RoamingPackEvent.OnSuccessZenvaDor(fixedPricePackDetail, purchaseUiState.transactionId))
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
        is ErrorResponse -> {
            // The code is sent both as a number and as its decimal text, for example 500 and
            // "500". A null errorMessage becomes an empty message instead of null.
            roamingPackActions.invoke(
                RoamingPackEvent.OnPurchaseError(
                    purchaseUiState.errorCode, purchaseUiState.errorCode.toString(), purchaseUiState.errorMessage ?: ""
                )
            )
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
        // With no response yet, neither an event nor a loader action is sent.
        null -> {}
    }
}

/**
 * Lays out the whole confirmation page. The caller's modifier is chained after the inner column's
 * padding, size and scroll, so it adds to them instead of replacing them, and the white outer
 * column does not receive it. Three payment methods count as card payments here: CREDIT_CARD,
 * DEBIT_CARD and PERSONAL_PAY. They start the checkbox ticked, allow the checkbox to appear and
 * add the EncryptedPaymentComponent.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun roamingPackConfirmationContent(
    modifier: Modifier = Modifier,
    lineNumber: String,
    roamingPack: FixedPricePackDetail,
    creditCard: CreditCard?,
    roamingPackActions: (RoamingPackEvent) -> Unit,
    isChecked: Boolean
) {
    // Obtenemos el contexto
    val context = LocalContext.current

    // Recordamos el estado del checkbox y su cambio
    val checked = remember { mutableStateOf(
        if (roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.CREDIT_CARD ||
            roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.DEBIT_CARD ||
            roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.PERSONAL_PAY
        ) { true } else { false }
    ) }

    // The checked state above is remembered without keys. It keeps the value worked out on the
    // first composition, even if a later roamingPack has a different payment method.
    Column(
        modifier = Modifier.background(Color.White)
    ) {
        // Columna principal con padding y alineación
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.roaming_confirmation_image),
                contentDescription = String()
            )
            Text(
                text = stringResource(R.string.roaming_confirmation_title),
                modifier = Modifier.padding(top = 24.dp),
                style = appTypography.heading.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = stringResource(R.string.roaming_confirmation_subtitle),
                modifier = Modifier.padding(top = 24.dp),
                style = appTypography.body
            )
            Surface(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                shape = RoundedCornerShape(8.dp),
                color = cardBackground
            ) {
                roamingSummary(lineNumber, roamingPack, creditCard)
            }
            // The checkbox needs both a card-type payment method and the caller's isChecked flag.
            // With INVOICE, for example, it never appears, whatever isChecked says.
            if ((roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.CREDIT_CARD ||
                roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.DEBIT_CARD ||
                roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.PERSONAL_PAY) && isChecked) {
                // onCheckedChange ignores the value it receives and flips the remembered state
                // itself. It then reports the new value with the label read through context,
                // because stringResource is composable and cannot be called inside the callback.
                checkBox(
                    // Exponemos el testTag como resource id
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .semantics { testTagsAsResourceId = true }
                        .testTag(stringResource(R.string.roaming_terms_checkbox_tag)),
                    checked = checked.value,
                    label = stringResource(R.string.roaming_terms_checkbox_label),
                    textStyle = appTypography.body,
                    onCheckedChange = { value ->
                    checked.value = !checked.value
                    roamingPackActions.invoke(
                        RoamingPackEvent.OnCheckBoxClicked(checked.value, context.getString(R.string.roaming_terms_checkbox_label))
                    )
                })
            }

            alertBanner(
                modifier = Modifier.padding(top = 24.dp),
                alertModel = AlertBannerModel(
                    title = stringResource(R.string.roaming_confirmation_banner),
                    styleType = AlertStyle.INFORMATIVE
                )
            )
            // Confirm only sends OnConfirmClick with the whole pack, and this composable starts no
            // purchase by itself.
            primaryButton(
                modifier = Modifier.padding(top = 36.dp).fillMaxWidth(),
                text = stringResource(R.string.roaming_confirmation_confirm),
                onClick = { roamingPackActions.invoke(RoamingPackEvent.OnConfirmClick(roamingPack)) }
            )
            secondaryButton(
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                text = stringResource(R.string.roaming_confirmation_cancel),
                onClick = { roamingPackActions.invoke(RoamingPackEvent.OnCancelClick) }
            )
            // The whole text acts as one link. A tap anywhere on it sends the pack's id and type,
            // and the tapped offset is ignored.
            ClickableText(
                text = AnnotatedString(
                    stringResource(R.string.roaming_confirmation_terms_link),
                    SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)
                ),
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                style = TextStyle(textAlign = TextAlign.Center),
                onClick = { roamingPackActions.invoke(RoamingPackEvent.OnTermsAndConditionsClick(roamingPack.id, roamingPack.type)) }
            )
            // Unlike the checkbox, this component depends only on the payment method, not on
            // isChecked.
            if (roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.CREDIT_CARD ||
                roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.DEBIT_CARD ||
                roamingPack.selectedPaymentMethod == FixedPricePaymentMethod.PERSONAL_PAY
            ) {
                EncryptedPaymentComponent(modifier = Modifier)
            }
        }
    }
}

/**
 * Wraps the summary lines in a padded bulleted list. The lines are rebuilt from the context on
 * each composition.
 */
@Composable
private fun roamingSummary(
    lineNumber: String,
    fixedPricePackDetail: FixedPricePackDetail,
    creditCard: CreditCard?
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        BulletedText(
            modifier = Modifier.padding(4.dp),
            messages = buildSummaryLines(
                context,
                lineNumber,
                fixedPricePackDetail,
                creditCard
            ),
            textStyle = appTypography.body
        )
    }
}

/**
 * Builds the summary text in a fixed order: line, pack name, optional roaming info, duration,
 * optional price without tax, total price and payment method.
 */
private fun buildSummaryLines(
    context: Context,
    lineNumber: String,
    fixedPricePackDetail: FixedPricePackDetail,
    creditCard: CreditCard?
): List<String> {
    // The line number is split into groups of 4 characters with chunkWords before it goes into
    // the template.
    val phone = context.getString(R.string.roaming_summary_line, lineNumber.chunkWords(4))
    val name = context.getString(R.string.roaming_summary_pack, fixedPricePackDetail.name)
    // The roaming info line exists only when infoRoaming is not null, and otherwise bonus stays
    // null.
    val bonus = fixedPricePackDetail.infoRoaming?.let {
        context.getString(
            R.string.roaming_summary_info,
            it
        )
    }
    // PackMapper.durationText turns the pack's duration into text for the first format argument.
    // The template's second argument is left blank here.
    val duration = context.getString(
        R.string.roaming_summary_duration,
        PackMapper.durationText(fixedPricePackDetail.duration, context),
        String()
    )
    // Added only when the pack has a price without tax, which is shown through its formatted text.
    val priceWithoutTax = fixedPricePackDetail.priceWithoutTax?.let {
        context.getString(
            R.string.price_without_tax,
            it.formatted
        )
    }
    val price = context.getString(R.string.price_total, fixedPricePackDetail.price.formatted)
    // The when has no else branch, so it must cover every payment method value plus null. A new
    // value added to that type will not compile here until it gets its own branch.
    val payment = when (fixedPricePackDetail.selectedPaymentMethod) {
        FixedPricePaymentMethod.PREPAID_CREDIT -> context.getString(R.string.roaming_summary_payment_prepaid)
        FixedPricePaymentMethod.INVOICE -> context.getString(R.string.roaming_summary_payment_invoice)
        // All three card-type methods share one template filled with the card title. Without a
        // creditCard the title is empty, but the payment line is still produced.
        FixedPricePaymentMethod.DEBIT_CARD, FixedPricePaymentMethod.PERSONAL_PAY, FixedPricePaymentMethod.CREDIT_CARD -> {
            val cardTitle = creditCard?.let {
                CardTextFormatter.formatCardTitle(
                    context,
                    it
                )
            } ?: String()
            context.getString(R.string.roaming_summary_payment_card, cardTitle)
        }

        // With no payment method selected, the card template is still used, with an empty title.
        null -> context.getString(
            R.string.roaming_summary_payment_card,
            String()
        )
    }
    // listOfNotNull drops only the two optional lines, so the list holds five to seven entries.
    // For example, with no infoRoaming and no priceWithoutTax it holds phone, name, duration,
    // price and payment, in that order.
    return listOfNotNull(phone, name, bonus, duration, priceWithoutTax, price, payment)
}
