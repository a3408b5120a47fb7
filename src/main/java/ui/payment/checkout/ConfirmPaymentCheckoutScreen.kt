/*
 * Renders the payment confirmation step as one scrolling column: a summary card of payment details
 * built by PaymentCheckoutHelper, an optional save-card checkbox, confirm and cancel buttons, and
 * a footer hint. The only state kept here is the checkbox value. Every user choice leaves through
 * confirmPaymentActions as a PaymentAction, so the caller decides what happens next. The same
 * isPaymentAllowed check decides whether the checkbox appears and where the confirm button takes
 * its save-card flag from.
 */
package ui.payment.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import ar.com.zalvafen.galnorix.view.payments.bimo.PaymentAction
import commons.view.components.BulletedText
import commons.view.components.CheckBoxComponent.checkBox
import commons.view.components.PrimaryButton
import com.zendalix.mobile.commons.api.model.ServiceType
import payment.PaymentCheckoutHelper
import ui.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * serviceType, userPaymentData and paymentMethod are only read here; they feed the summary list
 * and the save-card check.
 */
@Composable
fun ConfirmPaymentCheckoutScreen(
    modifier: Modifier = Modifier,
    serviceType: ServiceType,
    userPaymentData: PaymentDataConfirm,
    paymentMethod: String,
    confirmPaymentActions: (PaymentAction) -> Unit
) {
    // Starts checked and is held by remember across recompositions; both the checkbox and the
    // confirm button read it, but the button uses it only when the checkbox is shown.
    var saveCardChecked by remember { mutableStateOf(true) }
    // Rebuilt on every recomposition from the three inputs; the resulting entries become the
    // bullets in the summary card below.
    val listPaymentData =
        PaymentCheckoutHelper.getListPaymentData(serviceType, userPaymentData, paymentMethod)

    // A missing card flag counts as true, so with saveNewCard null the helper check below receives
    // true.
    val saveNewCard = userPaymentData.dataForPayment.card.saveNewCard
        ?: true

    // Scrolling is applied before background and padding, so the whole column, buttons included,
    // scrolls when its content is taller than the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Decorative icon: contentDescription is null, so screen readers skip it.
        Image(
            painter = painterResource(DrawableIds.paymentIcon),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp)
        )

        Text(
            text = stringResource(StringResourceIds.confirmPaymentTitle),
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.Typography.title.copy(
                color = AppColors.Indigo,
                fontSize = 22.sp,
                lineHeight = 30.sp
            )
        )

        Text(
            text = stringResource(StringResourceIds.confirmPaymentSubtitle),
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.Typography.title.copy(
                lineHeight = 22.sp
            )
        )

        // Flat tinted card with zero elevation that holds the bullet list of payment details.
        Card(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    top = 16.dp
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = AppColors.Lemon
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
            content = {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BulletedText(
                        modifier = Modifier.padding(
                            vertical = 4.dp
                        ),
                        messages = listPaymentData,
                        color = AppColors.Brass,
                        textStyle = AppTypography.Typography.body.copy(
                            color = AppColors.Brass,
                            lineHeight = 22.sp,
                            fontSize = 14.sp
                        )
                    )
                }
            }
        )

        // The checkbox row appears only when the helper allows saving for this card flag, service
        // type and dollar choice. The confirm button repeats this exact call, so both places must
        // keep the same arguments or the button could read a checkbox the user never saw.
        if (PaymentCheckoutHelper.isPaymentAllowed(
                saveNewCard = saveNewCard,
                serviceType = serviceType,
                isOtherDollarsPayment = userPaymentData.isDollarSelected
            )
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The callback ignores any value the checkbox passes and flips the remembered
                // state itself, then reports the new value: starting from true, one tap sets false
                // and sends OnCheckBoxClicked(isChecked = false).
                checkBox(
                    modifier = Modifier
                        .semantics {
                            // Marks the checkbox as a traversal group so accessibility services
                            // visit its contents together; the test tag is read from a string
                            // resource, so UI tests must look it up the same way.
                            isTraversalGroup = true
                        }.testTag(stringResource(StringResourceIds.saveCardDescription)),
                    checked = saveCardChecked,
                    label = stringResource(StringResourceIds.saveCardLabel),
                    textStyle = AppTypography.Typography.body,
                    onCheckedChange = {
                        saveCardChecked = !saveCardChecked
                        confirmPaymentActions(
                            PaymentAction.OnCheckBoxClicked(
                                isChecked = saveCardChecked
                            )
                        )
                    }
                )
            }
        }

        // The confirm action carries a save-card decision worked out at click time from the same
        // check that controls the checkbox row.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.confirmButtonText),
            onClick = {
                confirmPaymentActions(
                    PaymentAction.OnConfirmButtonAction(
                        hasToSaveCard = if (PaymentCheckoutHelper
                                .isPaymentAllowed(
                                    saveNewCard = saveNewCard,
                                    serviceType = serviceType,
                                    isOtherDollarsPayment = userPaymentData.isDollarSelected
                                )
                        ) {
                            // Checkbox visible: the user's current choice is sent.
                            saveCardChecked
                        } else {
                            // Checkbox hidden: the card's own flag is passed as given, not the
                            // defaulted saveNewCard above, so a missing flag is not turned into
                            // true here.
                            userPaymentData.dataForPayment.card.saveNewCard
                        }
                    )
                )
            }
        )

        // Cancel only reports OnCancelButtonAction; leaving the screen is up to the caller.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.cancelButtonText),
            action = {
                confirmPaymentActions(
                    PaymentAction.OnCancelButtonAction
                )
            }
        )
        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon is tinted Indigo to match the hint text beside it.
            Image(
                painter = painterResource(DrawableIds.saveCardIcon),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp),
                colorFilter = ColorFilter.tint(AppColors.Indigo)
            )
            Text(
                text = stringResource(StringResourceIds.paymentMethodHint),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = AppColors.Indigo
            )
        }

    }
}
