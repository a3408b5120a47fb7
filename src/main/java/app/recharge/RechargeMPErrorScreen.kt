package app.recharge

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.R

/**
 * Error page of a Mercado Pago card recharge (RechargeMPErrorActivity).
 *
 * With hasMpAndroid the recharge reached Mercado Pago but failed: the message is messageError and
 * two buttons offer to try again with Mercado Pago (buttonErrorTitle, onRechargeCard) or to pick
 * another payment method (onRechargeMercadopago). Without it Mercado Pago could not be opened at
 * all and the only action is closing (dismiss).
 */
@Composable
fun RechargeMPErrorScreen(
    modifier: Modifier = Modifier,
    hasMpAndroid: Boolean = false,
    @StringRes buttonErrorTitle: Int? = null,
    @StringRes messageError: Int = StringResourceIds.mp_open_app_error_message,
    @DrawableRes urlImage: Int = DrawableIds.ic_generic_error,
    onRechargeCard: () -> Unit = {},
    onRechargeMercadopago: () -> Unit = {},
    dismiss: () -> Unit,
) {
    if (hasMpAndroid) {
        GenericModalMessageScreen(
            modifier = modifier,
            icon = urlImage,
            title = stringResource(R.string.mp_recharge_error_title),
            description = stringResource(messageError),
            primaryButtonTitle = buttonErrorTitle?.let { stringResource(it) },
            primaryButtonClick = onRechargeCard,
            secondaryButtonTitle = stringResource(R.string.ppay_error_other_method),
            secondaryButtonClick = onRechargeMercadopago,
        )
    } else {
        GenericModalMessageScreen(
            modifier = modifier,
            icon = urlImage,
            title = stringResource(R.string.mp_open_app_error_title),
            description = stringResource(messageError),
            primaryButtonTitle = stringResource(R.string.mp_recharge_error_close),
            primaryButtonClick = dismiss,
        )
    }
}
