/*
 * Shows the payment confirmation screen in Jetpack Compose and turns the confirmation result into
 * callbacks. ConfirmPaymentScreen chooses what to do from a BasicResponse. While loading it asks
 * for a loader. When not loading it draws ConfirmPaymentContent. On a success or error response it
 * sends outcome, logout and loader actions and draws nothing. ConfirmPaymentContent builds the
 * detail lines, the card drawn by ConfirmPaymentCardContent, the warning banner, the save-card
 * checkbox and the buttons, and reports user choices through the PaymentAction2 callback.
 */
package payments2

import androidx.compose.foundation.Image
import commons.view.components.PrimaryButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.text.chunkWords
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicSuccessResponse
import app.offline.ScreenAction
import commons.view.components.AlertBanner
import app.model.AlertBannerModel
import commons.view.components.CheckBoxComponent
import commons.view.components.BulletedText
import ui.theme.typography as CommonsTypography
import com.zendalix.mobile.commons.api.model.ServiceType
import ar.com.zalvafen.login.models.LogoutMethod
import payments.AlertBannerStyle
import payments.getAlertBannerStyle
import payments.UserPaymentData
import payments.formatWarningBanner
import commons.view.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
internal fun ConfirmPaymentContent(
    modifier: Modifier = Modifier,
    serviceType: ServiceType,
    userPaymentData: UserPaymentData,
    confirmPaymentActions: (PaymentAction2) -> Unit
) {
    // The checkbox starts checked and lives only in this composable, so it survives recomposition
    // but resets if the content leaves the composition. The confirm button reads it even when the
    // checkbox row is hidden, so in that case the value sent is true.
    var isChecked by remember { mutableStateOf(true) }

    // Builds the three bullet lines for the card in a fixed order: the service line, then the
    // formatted amount, then the payment method string exactly as given.
    val mutableListDetails = listOf(
        when (serviceType) {
            // Only MOBILE shows the line number, passed through chunkWords(4) first. Every other
            // service type, COPPER included, shows the address.
            ServiceType.MOBILE -> {
                stringResource(
                    StringResourceIds.confirm_payment_line_number,
                    userPaymentData.lineNumber.chunkWords(4)
                )
            }

            else -> {
                stringResource(StringResourceIds.confirm_payment_address, userPaymentData.address)
            }
        },
        stringResource(StringResourceIds.confirm_payment_amount, userPaymentData.formattedAmount),
        userPaymentData.paymentMethod
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DrawableIds.confirm_payment_header),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp)
        )
        Text(
            text = stringResource(StringResourceIds.confirm_payment_title),
            modifier = Modifier.padding(top = 24.dp),
            style = CommonsTypography.subtitle1.copy(
                color = AppColors.Canvas,
                fontSize = 22.sp,
                lineHeight = 30.sp
            )
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.confirm_payment_subtitle),
            style = CommonsTypography.subtitle1.copy(
                lineHeight = 22.sp,
            )
        )
        Card(
            Modifier
                .padding(start = 8.dp, end = 8.dp, top = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.Onyx),
            elevation = CardDefaults.cardElevation(0.dp)
        ) {
            ConfirmPaymentCardContent(userPaymentData, mutableListDetails)
        }
        // A FAVORABLE_AMOUNT warning is drawn inside the card by ConfirmPaymentCardContent instead
        // of here, so each warning type appears in only one place. When warning is null the
        // comparison is true, but let then skips the banner.
        if (userPaymentData.warning?.type != AlertBannerStyle.FAVORABLE_AMOUNT) {
            userPaymentData.warning?.let {
                AlertBanner(
                    modifier = Modifier
                        .padding(top = 16.dp),
                    alertModel = AlertBannerModel(
                        styleType = it.type.getAlertBannerStyle(),
                        description = formatWarningBanner(
                            amountToWarn = it.amountToWarn,
                            alertBannerStyle = it.type,
                        ),
                    )
                )
            }
        }

        // The save-card option appears only when the card is not yet saved and the service is not
        // COPPER.
        if (!userPaymentData.cardIsSaved && serviceType != ServiceType.COPPER) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The handler ignores the value the checkbox passes and flips isChecked itself. It
                // then sends the new value, so the action carries the state after the tap.
                CheckBoxComponent.checkBox(
                    modifier = Modifier
                        .semantics { isTraversalGroup = true }
                        .testTag(stringResource(StringResourceIds.save_card_checkbox_tag)),
                    checked = isChecked,
                    label = stringResource(StringResourceIds.save_card_checkbox_label),
                    textStyle = AppTypography.body,
                    onCheckedChange = {
                        isChecked = isChecked.not()
                        confirmPaymentActions(PaymentAction2.OnCheckBoxClicked(isChecked = isChecked))
                    },
                )
            }
        }

        // Sends the current isChecked with the confirm action, which tells the caller whether to
        // save the card.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.confirm_payment_button),
            onClick = {
                confirmPaymentActions(PaymentAction2.OnConfirmButtonAction(isChecked))
            }
        )
        // Cancel carries no data; the caller decides what cancelling means.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.cancel_payment_button),
            onClick = { confirmPaymentActions(PaymentAction2.OnCancelButtonAction) },
        )
        // Footer row with a tinted icon beside the footer text; the icon has no content
        // description, so screen readers announce only the text.
        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableIds.confirm_payment_footer_icon),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(AppColors.Canvas)
            )
            Text(
                text = stringResource(StringResourceIds.confirm_payment_footer),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = AppColors.Canvas
            )
        }
    }
}

/**
 * Draws the inside of the details card: the bulleted lines built by ConfirmPaymentContent, then a
 * highlighted strip for a favorable-amount warning.
 */
@Composable
private fun ConfirmPaymentCardContent(
    userPaymentData: UserPaymentData,
    mutableListDetails: List<String>
) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BulletedText(
            modifier = Modifier
                .padding(vertical = 4.dp),
            messages = mutableListDetails,
            textStyle = CommonsTypography.body1.copy(
                color = AppColors.Brass,
                fontSize = 14.sp,
                lineHeight = 22.sp
            ),
            color = AppColors.Brass
        )
        // Warnings of any other type draw nothing here; ConfirmPaymentContent shows them as an
        // AlertBanner below the card.
        userPaymentData.warning?.let {
            if (it.type == AlertBannerStyle.FAVORABLE_AMOUNT) {
                Box(
                    modifier = Modifier.fillMaxWidth().background(AppColors.Cobalt).padding(vertical = 4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The warning amount is formatted into the favorable_amount_message string
                    // resource.
                    Text(
                        text = stringResource(StringResourceIds.favorable_amount_message, it.amountToWarn),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
            }
        }
    }
}

/**
 * Maps the confirmation request state to UI or to side-effect callbacks. Only the loading state
 * with isLoading false draws the content; every other state draws nothing.
 */
@Composable
internal fun ConfirmPaymentScreen(
    modifier: Modifier = Modifier,
    serviceType: ServiceType,
    userPaymentData: UserPaymentData,
    confirmPaymentResponse: BasicResponse<ConfirmPaymentUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    confirmPaymentActions: (PaymentAction2) -> Unit
) {
    when (confirmPaymentResponse) {
        is BasicLoading -> {
            // The loader request is made directly during composition, so it is sent again each
            // time this branch recomposes while loading is true.
            if (confirmPaymentResponse.isLoading) {
                lightBaseActions(ScreenAction.OnShowLoader)
            } else {
                ConfirmPaymentContent(
                    modifier = modifier,
                    serviceType = serviceType,
                    userPaymentData = userPaymentData,
                    confirmPaymentActions = confirmPaymentActions
                )
            }
        }

        is BasicSuccessResponse -> {
            // The body's error flag decides the outcome. With the flag set, the body's error code
            // and message go to OnErrorPayment. Without it, OnSuccessPayment is sent.
            if (confirmPaymentResponse.body.error) {
                confirmPaymentActions(
                    PaymentAction2.OnErrorPayment(
                        code = confirmPaymentResponse.body.errorCode,
                        errorMessage = confirmPaymentResponse.body.errorMessage
                    )
                )
            } else {
                // The transaction id is read from the response wrapper, not from its body.
                confirmPaymentActions(
                    PaymentAction2.OnSuccessPayment(confirmPaymentResponse.transactionId)
                )
            }
            // The loader is hidden after either outcome action has been sent.
            lightBaseActions(ScreenAction.OnHideLoader)
        }

        is BasicErrorResponse -> {
            // Every BasicErrorResponse is treated as an expired session: logout is requested with
            // SESSION_EXPIRED first, and then the loader is hidden.
            lightBaseActions(ScreenAction.OnLogoutAction(LogoutMethod.SESSION_EXPIRED))
            lightBaseActions(ScreenAction.OnHideLoader)
        }
    }
}
