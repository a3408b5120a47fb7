/*
 * Shows the result of a recharge payment and reports loader changes to the host through
 * whiteScreenActions. PPaySuccessRechargeScreen maps the UiState to ShowContent arguments, and
 * ShowContent draws a fixed confirmation layout. In that layout only the amount text, the banner
 * and the auto pay button vary. The button click reports an Int to the caller, not the button's
 * text.
 */
package app.recharge.payment

import app.offline.ScreenEvent
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse
import commons.view.components.SecondaryButton
import commons.view.components.InformativeBanner as informativeBanner
import resources.R
import ui.theme.AppColors
import ui.theme.AppTypography
import commons.view.components.StyledText

/**
 * amount is optional text placed in the result line. onAutoPayButtonAction receives the Int that
 * ShowContent passes on a button tap.
 */
@Composable
fun PPaySuccessRechargeScreen(
    uiState: UiState<RechargeAutoPayResponse>,
    amount: String? = null,
    whiteScreenActions: (ScreenEvent) -> Unit,
    onAutoPayButtonAction: (Int) -> Unit,
) {
    // Only the success branch shows the response's banner and button text; error falls back to a
    // fixed button label, and any other state shows no banner and no button.
    when (uiState) {
        is LoadingState -> {
            // Loading draws no content, only the request for the host's loader.
            whiteScreenActions(ScreenEvent.ShowLoaderEvent)
        }

        is SuccessState -> {
            whiteScreenActions(ScreenEvent.HideLoaderEvent)

            // The banner text is the response description, and the button text is the response's
            // secondary button text; either may be null.
            ShowContent(
                amount = amount,
                bannerText = uiState.data.description,
                buttonText = uiState.data.secondaryButton?.text,
                onButtonClick = onAutoPayButtonAction
            )
        }

        is ErrorResponse -> {
            // The error branch hides any loader shown during loading before drawing its content.
            whiteScreenActions(ScreenEvent.HideLoaderEvent)
            // The error case draws the same confirmation layout, with no banner and a fixed button
            // label.
            ShowContent(
                amount = amount,
                buttonText = stringResource(R.string.autopay_pay_success_button),
                onButtonClick = onAutoPayButtonAction
            )
        }

        else -> {
            // Any other state also hides the loader.
            whiteScreenActions(ScreenEvent.HideLoaderEvent)
            // Only the amount line and the fixed parts are drawn here, since no banner or button
            // text is given.
            ShowContent(
                amount = amount,
                onButtonClick = onAutoPayButtonAction
            )
        }
    }
}


/**
 * Draws the layout from top to bottom: a confirm icon, the title, the amount line, the optional
 * banner and the optional button.
 */
@Composable
fun ShowContent(
    modifier: Modifier = Modifier,
    amount: String? = null,
    bannerText: String? = null,
    buttonText: String? = null,
    onButtonClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(
                id = R.drawable.ic_confirm_green
            ),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp),
        )
        Text(
            text = stringResource(R.string.autopay_payment_success_title),
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.typography().headlineStyle.copy(fontWeight = FontWeight.Bold)
        )
        // The result line depends on amount alone.
        StyledText(
            text = if (!amount.isNullOrEmpty()) {
                // A non-empty amount is put into the value string; null or "" falls back to the
                // general description below.
                stringResource(R.string.autopay_payment_success_value, amount)
            } else {
                stringResource(R.string.autopay_payment_success_description)
            },
            modifier = Modifier
                .padding(top = 24.dp),
            style = AppTypography.typography().titleStyle.copy(
                color = AppColors.Brass,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            ),
        )
        // The banner is left out when the response has no description.
        bannerText?.let {
            // Inside let, bannerText is smart-cast to non-null, so it is passed directly.
            informativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                iconRes = R.drawable.ic_time,
                description = bannerText,
            )
        }
        // Without button text no button is drawn, so onButtonClick can never fire.
        buttonText?.let {
            // The tap always passes the id R.string.autopay_pay_success_button, even when the
            // label came from the response.
            SecondaryButton(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                text = buttonText,
                onClick = { onButtonClick(R.string.autopay_pay_success_button) }
            )
        }
    }
}
