/*
 * Draws a billing card that shows either an outstanding-credit amount or a general billing status
 * message, then an optional auto-debit button, an optional info link and an optional auto-debit
 * dropdown. Which blocks appear depends on the extension functions called on
 * BillingContentComponentUIState and on the two Boolean parameters. Every tap is turned into a
 * BillingUiEvent and passed to a single callback, which the top composable hands down to the
 * dropdown and detail views. The dropdown shows either the subscribed payment method or the status
 * of an open case, and the payment method is routed to a card view or an account view by its
 * concrete type. The small dispatch functions at the end build the events.
 */
package app.billing.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.creditcard.CreditCardBrands
import app.payment.PaymentCaseUtils
import app.res.DrawableIds
import app.res.StringResourceIds
import app.text.capitalizeWords
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodCase
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CardPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CbuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CvuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethodCaseStatus
import billing.screens.BillingContentComponentUIState
import billing.screens.BillingUiEvent
import commons.view.components.PrimaryButton
import mapping.clickableWithoutEffect as clickableItem
import billing.screens.billingDetail
import billing.screens.showAutoDebitButton
import billing.screens.showInfoLink
import billing.screens.showOutstandingCredit
import ui.components.DropDownComponent
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * showPayBilling picks which message text is shown under the title or the amount. showAutoDebit
 * only controls the dropdown at the bottom of the card. It does not control the auto-debit button,
 * which has its own check.
 */
@Composable
fun BillingContentComponent(
    modifier: Modifier = Modifier,
    contentComponentUIState: BillingContentComponentUIState,
    showPayBilling: Boolean = true,
    showAutoDebit: Boolean,
    billingContentAction: (BillingUiEvent) -> Unit
) {
    // The caller's modifier is chained after fillMaxWidth, so it adds to the full-width layout and
    // cannot remove it.
    Column(modifier = Modifier.fillMaxWidth().then(modifier)) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.Lemon),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                Column(
                    modifier = Modifier.padding(bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier.padding(start = 36.dp, top = 12.dp, end = 36.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This style is only used by the amount in the outstanding-credit branch.
                        // It is built before the branch so the amount keeps the amount typography
                        // but uses the AmountText color.
                        val textStyle = AppTypography.styles().amount().copy(color = AppColors.AmountText)
                        // All three conditions must hold before the credit layout is shown. The
                        // two null checks are what the !! on the amount argument below depends on.
                        // If any check fails, the generic status layout is shown instead.
                        if (contentComponentUIState.showOutstandingCredit() &&
                            contentComponentUIState.billingDetail().billing != null &&
                            contentComponentUIState.billingDetail().billing?.outstandingCredit != null
                        ) {
                            Text(
                                text = stringResource(StringResourceIds.outstanding_credit_title),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp),
                                style = AppTypography.styles().title().copy(
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // The amount is passed with separate integer and decimal font sizes,
                            // 32sp and 18sp.
                            SuperScriptComponent(
                                style = textStyle,
                                integerFontSize = 32.sp,
                                decimalFontSize = 18.sp,
                                dueAmount = contentComponentUIState.billingDetail().billing!!.outstandingCredit
                            )
                            // In the credit layout the pay message is only an extra line. When
                            // showPayBilling is false, nothing follows the amount.
                            if (showPayBilling) {
                                Text(
                                    text = stringResource(StringResourceIds.pay_billing_message),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 10.dp, top = 8.dp, end = 10.dp),
                                    style = AppTypography.styles().caption().copy(
                                        color = AppColors.NoticeText,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        } else {
                            Text(
                                text = stringResource(StringResourceIds.billing_status_title),
                                modifier = Modifier.padding(top = 8.dp),
                                style = AppTypography.styles().title().copy(
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 32.sp
                                )
                            )

                            // The status layout always shows a message, and showPayBilling only
                            // chooses between the pay text and the status text.
                            val billingText = if (showPayBilling) {
                                stringResource(StringResourceIds.pay_billing_message)
                            } else {
                                stringResource(StringResourceIds.billing_status_message)
                            }

                            Text(
                                text = billingText,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp),
                                style = AppTypography.styles().caption().copy(
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 22.sp
                                )
                            )
                        }
                    }

                    // The click sends PayButtonClick with the current subscription flag, so the
                    // receiver can tell a new subscription from an existing one.
                    if (contentComponentUIState.showAutoDebitButton()) {
                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 60.dp, top = 12.dp, end = 60.dp),
                            text = stringResource(StringResourceIds.auto_debit_button),
                            onClick = {
                                dispatchAutoDebitSubscriptionState(
                                    billingContentAction,
                                    contentComponentUIState
                                )
                            }
                        )
                    }

                    // The link is made clickable without a ripple through the aliased
                    // clickableItem modifier. It sends InfoLinkClick.
                    if (contentComponentUIState.showInfoLink()) {
                        Text(
                            text = stringResource(StringResourceIds.info_link),
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clickableItem { dispatchAutoDebitHelpClick(billingContentAction) },
                            style = AppTypography.styles().body().copy(
                                color = AppColors.Link,
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    }
                }

                // The dropdown is shown only when autoDebit is non-null, showAutoDebit is true,
                // and the user is either subscribed or has a case. For example, isSubscribed=false
                // with case=null shows nothing. Passing this check still does not guarantee
                // output, because AutoDebitDropDown also needs a debit method when there is no
                // case.
                contentComponentUIState.billingDetail().autoDebit
                    ?.takeIf { showAutoDebit && (it.isSubscribed || it.case != null) }
                    ?.let { autoDebit ->
                        AutoDebitDropDown(autoDebit = autoDebit, onAction = billingContentAction)
                    }
            }
        }
    }
}

/**
 * Chooses between two dropdowns based on whether a payment method case exists. An open case takes
 * priority over showing the subscribed method, even when the user is also subscribed.
 */
@Composable
private fun AutoDebitDropDown(
    modifier: Modifier = Modifier,
    autoDebit: AutoDebitPaymentDetail,
    onAction: (BillingUiEvent) -> Unit
) {
    when (val paymentCase = autoDebit.case) {
        // Without a case, the subscribed dropdown needs both isSubscribed and a non-null
        // paymentMethodDebit. If either is missing, this branch renders nothing.
        null -> {
            val debit = autoDebit.paymentMethodDebit
            if (autoDebit.isSubscribed && debit != null) {
                DropDownComponent(
                    modifier = modifier,
                    text = stringResource(StringResourceIds.auto_debit_subscribed_title),
                    color = AppColors.Pearl,
                    textStyle = AppTypography.styles().body(),
                    initialExpanded = false,
                    onClick = { isExpanded, dropDownId ->
                        onAction(
                            BillingUiEvent.DropDownUIInteraction(
                                title = dropDownId,
                                expanded = isExpanded
                            )
                        )
                    }
                ) {
                    // The expanded content uses the same Pearl background as the dropdown header,
                    // so the two look like one block.
                    AutoDebitDetailView(
                        modifier = Modifier.background(AppColors.Pearl),
                        detail = debit,
                        onAction = onAction
                    )
                }
            }
        }

        else -> {
            // The case status message is resolved first and then inserted as the argument of the
            // auto_debit_case_title format string. The IN_PROGRESS status gets its own icon, and
            // every other status shares ic_case_status.
            DropDownComponent(
                modifier = modifier,
                text = stringResource(
                    StringResourceIds.auto_debit_case_title,
                    stringResource(PaymentCaseUtils.statusMessageId(paymentCase))
                ),
                iconRes = if (paymentCase.status == PaymentMethodCaseStatus.IN_PROGRESS) {
                    DrawableIds.ic_case_in_progress
                } else {
                    DrawableIds.ic_case_status
                },
                color = AppColors.Pearl,
                textStyle = AppTypography.styles().body(),
                initialExpanded = false,
                onClick = { isExpanded, dropDownId ->
                    onAction(
                        BillingUiEvent.DropDownUIInteraction(
                            title = dropDownId,
                            expanded = isExpanded
                        )
                    )
                }, content = {
                    Text(
                        text = stringResource(StringResourceIds.auto_debit_case_link),
                        modifier = Modifier
                            .padding(start = 32.dp, bottom = 13.dp)
                            .clickableItem {
                                // The link sends the same status message id that was used in the
                                // title, so the receiver gets the same case status the user saw.
                                dispatchAutoDebitCaseAction(
                                    onAction,
                                    paymentCase
                                )
                            },
                        style = AppTypography.styles().body().copy(
                            color = AppColors.Link,
                            textDecoration = TextDecoration.Underline
                        )
                    )
                }
            )
        }
    }
}

/**
 * Routes the debit method by its runtime type. CBU and CVU both use the account view: CBU passes
 * the bank name, and CVU passes the wallet name with isWallet set to true.
 */
@Composable
private fun AutoDebitDetailView(
    modifier: Modifier = Modifier,
    detail: AutoDebitPaymentMethodDetail,
    onAction: (BillingUiEvent) -> Unit
) {
    when (detail) {
        is CardPaymentMethodDetail -> AutoDebitCardView(modifier, detail, onAction)
        is CbuPaymentMethodDetail -> AutoDebitCbuView(
            modifier,
            detail.bank.name,
            detail.number,
            onAction = onAction
        )

        is CvuPaymentMethodDetail -> AutoDebitCbuView(
            modifier,
            detail.wallet.name,
            detail.number,
            true,
            onAction = onAction
        )

    }
}

/**
 * The brand is derived from cardData.name twice, once to pick the icon and once to format the
 * number, so both always use the same brand.
 */
@Composable
private fun AutoDebitCardView(
    modifier: Modifier = Modifier,
    detail: CardPaymentMethodDetail,
    onAction: (BillingUiEvent) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                CreditCardBrands.getIconRes(CreditCardBrands.brandFromName(detail.cardData.name))
            ),
            contentDescription = "",
            modifier = Modifier.padding(start = 16.dp, end = 12.dp).width(42.dp).height(26.dp)
        )
        Text(
            text = CreditCardBrands.formatCardNumber(
                CreditCardBrands.brandFromName(detail.cardData.name),
                detail.number
            ),
            modifier = Modifier.padding(end = 15.dp),
            style = AppTypography.styles().body()
        )
        // Tapping the icon sends AutomaticDebitEdit. The icon content comes from
        // BillingContentSingletons.
        IconButton(
            onClick = { dispatchCardClick(onAction) },
            modifier = Modifier.size(28.dp),
            content = BillingContentSingletons.billingIcon
        )
    }
}

/**
 * name may be null. Both label branches below turn null into an empty string before formatting, so
 * the label still renders with an empty name.
 */
@Composable
private fun AutoDebitCbuView(
    modifier: Modifier = Modifier,
    name: String?,
    number: String,
    isWallet: Boolean = false,
    onAction: (BillingUiEvent) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth().padding(start = 16.dp, bottom = 8.dp)) {
        // Wallet names are lowercased before capitalizeWords is applied. Bank names are inserted
        // into the label unchanged.
        val title = if (isWallet) {
            stringResource(
                StringResourceIds.auto_debit_wallet_label,
                name
                    ?.lowercase()
                    ?.capitalizeWords()
                    .orEmpty()
            )
        } else {
            stringResource(
                StringResourceIds.auto_debit_bank_label,
                name.orEmpty()
            )
        }

        Text(
            text = title,
            style = AppTypography.styles().body().copy(fontWeight = FontWeight.SemiBold),
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(StringResourceIds.auto_debit_account_number, number),
                modifier = Modifier.padding(end = 15.dp)
            )
            // The account edit icon sends the same AutomaticDebitEdit event as the card view, so
            // the receiver cannot tell which method was tapped.
            IconButton(
                onClick = { dispatchBankAccountClick(onAction) },
                modifier = Modifier.size(28.dp),
                content = BillingContentSingletons.billingIconSecondary
            )
        }
    }
}


/**
 * The dispatch helpers below keep event construction out of the composable lambdas. Each one
 * invokes the callback exactly once.
 */
private fun dispatchAutoDebitHelpClick(onAction: (BillingUiEvent) -> Unit) {
    onAction(BillingUiEvent.InfoLinkClick)
}

private fun dispatchAutoDebitSubscriptionState(
    onAction: (BillingUiEvent) -> Unit,
    uiState: BillingContentComponentUIState
) {
    // The == true comparison makes a missing autoDebit count as not subscribed, so the event
    // always gets a non-null Boolean.
    onAction(BillingUiEvent.PayButtonClick(uiState.billingDetail().autoDebit?.isSubscribed == true))
}

private fun dispatchAutoDebitCaseAction(
    onAction: (BillingUiEvent) -> Unit,
    paymentCase: AutoDebitPaymentMethodCase
) {
    // The event carries two string resource ids, the link text and the case status message, rather
    // than resolved strings.
    onAction(
        BillingUiEvent.KnowMoreClick(
            StringResourceIds.auto_debit_case_link,
            PaymentCaseUtils.statusMessageId(paymentCase)
        )
    )
}

/**
 * This produces the same event as dispatchBankAccountClick.
 */
private fun dispatchCardClick(onAction: (BillingUiEvent) -> Unit) {
    onAction(BillingUiEvent.AutomaticDebitEdit)
}

private fun dispatchBankAccountClick(onAction: (BillingUiEvent) -> Unit) {
    onAction(BillingUiEvent.AutomaticDebitEdit)
}
