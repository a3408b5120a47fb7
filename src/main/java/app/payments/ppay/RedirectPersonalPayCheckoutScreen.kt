/*
 * Turns a payment response state into either a callback or a loading view. A success response
 * passes its body's content to successAction, an error response calls errorAction, and a loading
 * response draws a bottom-aligned spinner with a title and subtitle. Only the loading branch puts
 * anything on screen. The two callbacks are called directly during composition, so they run again
 * on any recomposition that still sees the same success or error state.
 */
package app.payments.ppay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.Loader as CircularLoader
import payments2.PersonalPayPaymentUIState
import payments2.PaymentPreferences
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The caller's modifier is used only in the loading branch; the success and error branches draw
 * nothing here.
 */
@Composable
internal fun RedirectPersonalPayCheckoutScreen(
    modifier: Modifier = Modifier,
    personalPayResponse: BasicResponse<PersonalPayPaymentUIState>,
    errorAction: () -> Unit,
    successAction: (PaymentPreferences?) -> Unit
) {
    // Any response that matches none of the three branches falls through and renders nothing.
    when (personalPayResponse) {

        is BasicSuccessResponse -> {
            // The callback takes a nullable PaymentPreferences, so whatever the content holds,
            // including null, is handed on unchanged.
            successAction.invoke(personalPayResponse.body.content)
        }

        is BasicErrorResponse -> {
            // Handle Error
            errorAction.invoke()
        }

        is BasicLoading -> {
            RedirectPersonalPayCheckoutLoaderScreen(modifier = modifier)
        }
    }
}

@Composable
internal fun RedirectPersonalPayCheckoutLoaderScreen(
    modifier: Modifier,
    ) {
        // fillMaxSize comes first and the caller's modifier is chained after it with then, so
        // caller padding or background applies inside the full-screen bounds.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Bottom arrangement stacks the spinner and both texts against the lower edge of the
            // screen.
            CircularLoader()
            Text(
                text = stringResource(id = StringResourceIds.checkoutLoaderTitle),
                modifier = Modifier
                    .padding(top = 20.dp),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp,
                style = AppTypography.typography.headlineStyle()
                    .copy(color = AppColors.Indigo),
            )

            Text(
                text = stringResource(id = StringResourceIds.checkoutLoaderSubtitle),
                modifier = Modifier
                    .padding(top = 12.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                style = AppTypography.typography.captionStyle()
                    .copy(color = AppColors.Bronze),
            )
        }
}
