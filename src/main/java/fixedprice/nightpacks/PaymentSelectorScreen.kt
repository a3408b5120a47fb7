/*
 * Renders the payment-method selector for a fixed-price pack from a UiState, and reports loader,
 * error and selection events through two callbacks instead of drawing anything for loading or
 * error states. On success with loading cleared, the pack detail is first reported as loaded. A
 * single payment method is then auto-selected; otherwise a scrollable list of options is shown
 * under a pack summary card and the loader is hidden. Tapping an option sends up a copy of the
 * detail with that option's type as selectedPaymentMethod. The callbacks are called straight from
 * the composable body, so they run again each time it recomposes.
 */
package fixedprice.nightpacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentOption
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import app.billing.components.SuperScriptComponent
import app.icons.aemIconUrl
import app.offline.ScreenAction
import app.packs.mapper.PackMapper
import app.res.StringResourceIds
import app.text.capitalizeFirst
import ui.components.NavigationCard
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
internal fun PaymentSelectorScreen(
    destinationContainer: Modifier = Modifier,
    paymentSelectorScreenUiState: UiState<FixedPricePaymentSelectorUiState>,
    onPaymentMethodActions: (FixedPricePaymentAction) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit,
) {
    when (paymentSelectorScreenUiState) {
        is LoadingState -> {
            // Only the loader request is sent here; no UI is emitted for this state.
            lightBaseActions(ScreenAction.OnShowLoader)
        }

        is SuccessState -> {
            // While data.loading is true, nothing is drawn and no callback fires, so the loader is
            // neither shown nor hidden from this branch.
            if (!paymentSelectorScreenUiState.data.loading) {
                paymentSelectorScreenUiState.data.content.packDetail?.let { packDetail ->
                    onPaymentMethodActions(
                        FixedPricePaymentAction.OnPackDetailLoaded(packDetail),
                    )
                    // Only exactly one method skips the selector; zero methods also takes the else
                    // branch and shows the summary card above an empty list.
                    if (packDetail.paymentMethods.size == 1) {
                        // Con un unico medio de pago se avanza sin mostrar el selector.
                        onPaymentMethodActions(
                            FixedPricePaymentAction.OnSinglePaymentMethodDetected(
                                packDetail.copy(selectedPaymentMethod = packDetail.paymentMethods.first().type),
                            ),
                        )
                    } else {
                        // The cards come from packDetail.paymentMethods, while
                        // content.paymentMethods (the bill list) is only passed through to
                        // selectPaymentOption for the selection action.
                        PaymentSelectorContent(
                            modifier = destinationContainer,
                            detail = packDetail,
                            paymentMethods = paymentSelectorScreenUiState.data.content.paymentMethods,
                            onAction = onPaymentMethodActions,
                        )
                        // The loader is hidden only once the selector content has been emitted,
                        // not on the auto-select path.
                        lightBaseActions(ScreenAction.OnHideLoader)
                    }
                } ?: run {
                    // A success state with no packDetail is treated as an error; unlike the else
                    // branch below, no state is attached to it.
                    lightBaseActions(ScreenAction.OnGenericError())
                }
            }
        }

        else -> {
            // Any state that is neither loading nor success is passed whole to the generic error
            // action.
            lightBaseActions(ScreenAction.OnGenericError(paymentSelectorScreenUiState))
        }
    }
}

@Composable
private fun PaymentSelectorContent(
    modifier: Modifier,
    detail: FixedPricePackDetail,
    paymentMethods: List<PaymentMethodBill>,
    onAction: (FixedPricePaymentAction) -> Unit,
) {
    // The caller's modifier is applied to this Column and again to the Card and heading Text
    // below, so any padding or size it carries is repeated on those children.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        Card(
            modifier = modifier
                .padding(top = 24.dp),
            border = null,
            colors =
                CardDefaults.cardColors(
                    containerColor = AppColors.Lemon,
                ),
            content = {
                PaymentMethodCard(detail)
            },
        )

        Text(
            text = stringResource(StringResourceIds.SELECT_PAYMENT_METHOD),
            modifier = modifier
                .padding(top = 24.dp),
            color = AppColors.Indigo,
            style = AppTypography.H3_Heavy.copy(
                color = AppColors.Indigo,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
            ),
        )

        // A fresh Modifier is used here, so the option list does not inherit the caller's
        // modifier.
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Options appear in the order of detail.paymentMethods; a null icon is replaced by an
            // empty string before the URL is built.
            detail.paymentMethods.forEach { paymentOption ->
                NavigationCard(
                    title = paymentOption.title,
                    imageUrl = aemIconUrl(paymentOption.icon ?: String()),
                    subtitle = paymentOption.description,
                    action = {
                        selectPaymentOption(onAction, detail, paymentOption, paymentMethods)
                    },
                )
            }
        }
    }
}

@Composable
private fun PaymentMethodCard(detail: FixedPricePackDetail) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = 48.dp, vertical = 12.dp)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${detail.name}",
            style =
                AppTypography.H3_Heavy.copy(
                    fontWeight = FontWeight.Normal,
                ),
        )

        // The duration label is resolved with the current Context, and its first letter is
        // capitalized.
        Text(
            text = PackMapper.durationText(detail.duration, LocalContext.current).capitalizeFirst(),
            modifier = Modifier.padding(top = 4.dp),
            style = AppTypography.H4_Heavy.copy(lineHeight = 16.sp),
        )
        // The price is split into a 32sp integer part and an 18sp decimal part.
        SuperScriptComponent(
            modifier = Modifier.padding(top = 4.dp),
            style = AppTypography.Body_HeadingBold.copy(color = AppColors.Indigo, fontSize = 32.sp),
            integerFontSize = 32.sp,
            decimalFontSize = 18.sp,
            dueAmount = detail.price,
        )
        // The data-quota note appears only when PackMapper.hasPaymentNote returns true for this
        // detail.
        if (PackMapper.hasPaymentNote(detail)) {
            Text(
                text = stringResource(StringResourceIds.UNTIL_YOU_SPEND_DATA_QUOTA),
                modifier = Modifier.padding(top = 4.dp),
                style = AppTypography.H4_Heavy.copy(lineHeight = 16.sp),
            )
        }
    }
}

/**
 * Builds the selection action from a data-class copy of the detail with selectedPaymentMethod set
 * to the option's type, so the detail passed in is not changed. The option title travels as
 * element, next to the unchanged bill list.
 */
private fun selectPaymentOption(
    onAction: (FixedPricePaymentAction) -> Unit,
    detail: FixedPricePackDetail,
    option: FixedPricePaymentOption,
    paymentMethods: List<PaymentMethodBill>,
) {
    onAction(
        FixedPricePaymentAction.OnPaymentMethodSelected(
            fixedPricePaymentSelectorContent = FixedPricePaymentSelectorContent(
                packDetail = detail.copy(selectedPaymentMethod = option.type),
                paymentMethods = paymentMethods,
            ),
            element = option.title,
        ),
    )
}
