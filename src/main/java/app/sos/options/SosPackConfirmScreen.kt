/*
 * Renders the confirmation step for buying an SOS pack and routes its outcomes through two event
 * callbacks. drawSosPackStartConfirmScreen reads SosPackConfirmUIState. While a purchase result
 * exists, it only reports that result (loader, success with transaction id, or error) and draws
 * nothing. Otherwise it reacts to the pack-loading state, and on success draws
 * drawSosPackConfirmScreen with the loaded pack. That screen shows a header, a details card from
 * drawSosPackDetails, a duration banner and two buttons, whose clicks become
 * OnClickPurchaseConfirm or OnClickPurchaseCancel events carrying the button label's resource id.
 */
package app.sos.options

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.mercadopago.AmountUtils
import app.res.DrawableIds
import app.res.StringResourceIds
import app.sos.event.SosZenvaDorEvent
import app.offline.ScreenEvent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.SosPack
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.BulletedText
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun drawSosPackConfirmScreen(
    modifier: Modifier = Modifier,
    serviceName: String,
    sosPack: SosPack,
    sosPackConfirmActions: (SosZenvaDorEvent) -> Unit
) {
    // The caller's modifier is chained after the fixed padding and scroll, so it adds to them
    // instead of replacing them and applies inside the padded, scrolling area.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.sos_confirm_icon),
            contentDescription = ""
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.sos_confirm_title),
            style = AppTypography.typography.headlineStyle,
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.sos_confirm_subtitle),
            style = AppTypography.typography.bodyStyle,
        )
        // The details card sits on a rounded olive surface, with its own inner padding supplied by
        // drawSosPackDetails.
        Surface(
            modifier = Modifier.padding(top = 24.dp),
            shape = RoundedCornerShape(8.dp), color = AppColors.Olive) {
            drawSosPackDetails(serviceName, sosPack)
        }
        // Durations given in hours use their own message
        val finalText = stringResource(
            if (sosPack.duration.contains("horas", false)) StringResourceIds.sos_confirm_duration_hours else (StringResourceIds.sos_confirm_duration),
            sosPack.duration
        )
        // The banner always uses the informative style, and its text is the duration message
        // chosen just above with sosPack.duration filled in.
        AlertBanner(
            modifier = Modifier.padding(top = 24.dp),
            alertModel = AlertBannerModel(description = finalText, styleType = AlertStyle.INFORMATIVE)
        )
        // Only the confirm button starts the purchase flow, and it does so by sending an event,
        // not by calling a purchase itself.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 36.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.sos_confirm_button),
            onClick = {
                onConfirmClick(sosPackConfirmActions)
            }
        )
        SecondaryButton(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.sos_cancel_button),
            onClick = {
                onCancelClick(sosPackConfirmActions)
            }
        )
    }
}

@Composable
fun drawSosPackDetails(
    serviceName: String,
    sosPack: SosPack
) {
    Column(
        modifier = Modifier
            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Builds four bullet lines in fixed order: service name, pack name, price, and a fixed
        // note. The price line gets the currency symbol and the amount as separate arguments, with
        // the amount converted to BigDecimal before AmountUtils.formatAmount formats it.
        BulletedText(
            modifier = Modifier
                .padding(4.dp),
            messages = listOf(
                stringResource(StringResourceIds.sos_detail_service, serviceName),
                stringResource(StringResourceIds.sos_detail_pack_name, sosPack.name),
                stringResource(
                    StringResourceIds.sos_detail_price,
                    sosPack.priceSOS.symbol,
                    AmountUtils.formatAmount(sosPack.priceSOS.value.toBigDecimal())
                ),
                stringResource(StringResourceIds.sos_detail_note)
            ),
            textStyle = AppTypography.typography.bodyStyle,

        )
    }
}


private fun onConfirmClick(sosPackConfirmActions: (SosZenvaDorEvent) -> Unit) {
    // The event carries the label's resource id, not the resolved text, so the receiver gets an id
    // rather than a localized string.
    sosPackConfirmActions(SosZenvaDorEvent.OnClickPurchaseConfirm(StringResourceIds.sos_confirm_button))
}

private fun onCancelClick(sosPackConfirmActions: (SosZenvaDorEvent) -> Unit) {
    // The cancel event carries the cancel label's resource id, in the same way the confirm event
    // does.
    sosPackConfirmActions(SosZenvaDorEvent.OnClickPurchaseCancel(StringResourceIds.sos_cancel_button))
}


/**
 * The callbacks here are called directly during composition, so they run again each time this
 * function recomposes with the same state.
 */
@Composable
fun drawSosPackStartConfirmScreen(
    modifier: Modifier = Modifier,
    serviceName: String,
    sosPackConfirmUIState: SosPackConfirmUIState,
    whiteBaseActions: (ScreenEvent) -> Unit,
    sosPackConfirmActions: (SosZenvaDorEvent) -> Unit
) {
    val result = sosPackConfirmUIState.packSosPurchaseResponse
    // A purchase result takes priority over the pack state: once it is non-null, the confirmation
    // screen is no longer drawn.
    if (result != null) {
        when (result) {
            is LoadingState -> {
                whiteBaseActions(ScreenEvent.ShowLoaderEvent)
            }
            is SuccessState -> {
                sosPackConfirmActions(SosZenvaDorEvent.OnSosPackSuccessPurchase(result.transactionId))
            }
            is BusinessErrorResponse -> {
                // Business errors and general errors from the purchase both go out as the same
                // OnPurchaseError event.
                sosPackConfirmActions(SosZenvaDorEvent.OnPurchaseError(result))
            }
            is ErrorResponse -> {
                sosPackConfirmActions(SosZenvaDorEvent.OnPurchaseError(result))
            }
            is BasicEmptyResponse -> {
                // An empty purchase response is handled by the base screen as a generic
                // transactional error, not by the SOS event handler.
                whiteBaseActions(ScreenEvent.GenericTransactionalErrorEvent(errorResponse = result))
            }
        }

    } else {
        // This branch runs only while no purchase has started, so it reflects loading the pack
        // itself.
        when (val response = sosPackConfirmUIState.packSosResponse) {
            is LoadingState -> {
                whiteBaseActions(ScreenEvent.ShowLoaderEvent)
            }
            is SuccessState -> {

                    // Hides the loader that the LoadingState branch showed, before the loaded pack
                    // is drawn.
                    whiteBaseActions(ScreenEvent.HideLoaderEvent)

                drawSosPackConfirmScreen(
                    modifier = modifier,
                    serviceName = serviceName,
                    response.data,
                    sosPackConfirmActions = sosPackConfirmActions
                )
                // The screen-view event is sent after drawing and again on every recomposition of
                // this success state.
                sosPackConfirmActions(SosZenvaDorEvent.OnScreenView)
            }
            is BusinessErrorResponse -> {
                // A business error from loading the pack goes to the SOS handler as its own event,
                // separate from purchase errors.
                sosPackConfirmActions(SosZenvaDorEvent.OnPackSosBusinessError(response))
            }
            is BasicEmptyResponse -> {
                // The error is shown first and the loader is hidden after it, in the same order as
                // the ErrorResponse branch.
                whiteBaseActions(ScreenEvent.ShowGenericErrorEvent(response))
                whiteBaseActions(ScreenEvent.HideLoaderEvent)
            }
            is ErrorResponse -> {
                whiteBaseActions(ScreenEvent.ShowGenericErrorEvent(response))
                whiteBaseActions(ScreenEvent.HideLoaderEvent)
            }

        }
    }
}
