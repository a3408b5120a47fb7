/*
 * Drives the SOS recharge confirmation from its UI state. While there is no purchase result, it
 * follows the recharge detail request and shows the loader, the confirmation content or an error.
 * Once a purchase result exists, it reacts only to that. Outcomes leave either as navigation
 * events (loader, generic errors) or as SosRechargePurchaseEvent values for the caller. The
 * content's two buttons send confirm and cancel events that carry their label ids.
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
import app.offline.ScreenEvent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.sos.event.SosRechargePurchaseEvent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import commons.view.components.AlertBanner
import commons.view.components.BulletedText
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Confirmation of an SOS recharge: follows the detail request until a purchase starts, then the
 * purchase result, the same way the SOS pack confirmation does.
 */
@Composable
fun StartSosPurchaseConfirmationRecharge(
    modifier: Modifier = Modifier,
    recharge: SosRechargeConfirmUIState,
    onNavigateToDestination: (ScreenEvent) -> Unit,
    onSecondaryAction: (SosRechargePurchaseEvent) -> Unit
) {
    // The purchase response takes priority: once it is set, the detail response is no longer read
    // and the confirmation content is no longer drawn.
    val result = recharge.packSosPurchaseResponse
    if (result != null) {
        // A successful purchase passes on its body and transaction id. Business errors and other
        // errors both go out as OnPurchaseError, and an empty answer opens the generic
        // transactional error. Any other state does nothing.
        when (result) {
            is LoadingState -> onNavigateToDestination(ScreenEvent.ShowLoaderEvent)
            is SuccessState -> onSecondaryAction(
                SosRechargePurchaseEvent.OnSosRechargeSuccessPurchase(result.body, result.transactionId)
            )
            is BusinessErrorResponse -> onSecondaryAction(SosRechargePurchaseEvent.OnPurchaseError(result))
            is ErrorResponse -> onSecondaryAction(SosRechargePurchaseEvent.OnPurchaseError(result))
            is BasicEmptyResponse -> onNavigateToDestination(ScreenEvent.GenericTransactionalErrorEvent(errorResponse = result))
            else -> Unit
        }
    } else {
        // This branch runs only while no purchase response is present.
        when (val response = recharge.packSosResponse) {
            is LoadingState -> onNavigateToDestination(ScreenEvent.ShowLoaderEvent)
            is SuccessState -> {
                // Hides the loader that the LoadingState branch showed before the content is
                // drawn.
                onNavigateToDestination(ScreenEvent.HideLoaderEvent)
                SosRechargeConfirmContent(modifier, response.body, onSecondaryAction)
                // Sent from within composition, so it fires each time this branch is composed.
                onSecondaryAction(SosRechargePurchaseEvent.OnScreenView)
            }
            is BusinessErrorResponse -> onSecondaryAction(SosRechargePurchaseEvent.OnRechargeSosBusinessError(response))
            is BasicEmptyResponse, is ErrorResponse -> {
                // Empty answers and non-business errors share the generic error event, which is
                // followed by hiding the loader.
                onNavigateToDestination(ScreenEvent.ShowGenericErrorEvent(response))
                onNavigateToDestination(ScreenEvent.HideLoaderEvent)
            }
            else -> Unit
        }
    }
}

/**
 * Lays out the confirmation: an icon, a title, a subtitle, a boxed bullet list with the name,
 * price and a note, a duration banner, and then the confirm and cancel buttons.
 */
@Composable
private fun SosRechargeConfirmContent(
    modifier: Modifier,
    detail: RechargeDetail,
    onSecondaryAction: (SosRechargePurchaseEvent) -> Unit
) {
    // The fixed padding and scrolling come first and the caller's modifier is chained after them,
    // so the caller adds to them but cannot remove them.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty content description marks the icon as decorative.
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
        Surface(
            modifier = Modifier.padding(top = 24.dp),
            shape = RoundedCornerShape(8.dp), color = AppColors.Olive
        ) {
            Column {
            // The price line combines the currency symbol with the amount as formatted by
            // AmountUtils.
            BulletedText(
                modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                messages = listOf(
                    stringResource(StringResourceIds.sos_detail_pack_name, detail.name),
                    stringResource(StringResourceIds.sos_detail_price, detail.price.symbol, AmountUtils.formatAmount(detail.price.value)),
                    stringResource(StringResourceIds.sos_detail_note)
                ),
                textStyle = AppTypography.typography.bodyStyle,
            )
            }
        }
        // The banner states the recharge's duration in the informative style.
        AlertBanner(
            modifier = Modifier.padding(top = 24.dp),
            alertModel = AlertBannerModel(
                description = stringResource(StringResourceIds.sos_confirm_duration, detail.duration),
                styleType = AlertStyle.INFORMATIVE
            )
        )
        // Confirm sends its own label resource id in the event,
        // OnClickPurchaseConfirm(sos_confirm_button), and the purchase result later comes back
        // through packSosPurchaseResponse.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 36.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.sos_confirm_button),
            onClick = {
                onSecondaryAction(SosRechargePurchaseEvent.OnClickPurchaseConfirm(StringResourceIds.sos_confirm_button))
            }
        )
        // Cancel only sends OnClickPurchaseCancel with its label id; this screen does nothing else
        // on the tap.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.sos_cancel_button),
            onClick = {
                onSecondaryAction(SosRechargePurchaseEvent.OnClickPurchaseCancel(StringResourceIds.sos_cancel_button))
            }
        )
    }
}
