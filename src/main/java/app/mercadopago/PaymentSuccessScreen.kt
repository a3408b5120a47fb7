/*
 * Renders the payment confirmation screen from a PaymentPreference. It picks a service line by
 * service type, lists three bullets in a card and adds a difference notice that depends on
 * paymentState. The screen wrapper switches on the BasicResponse. Error and loading forward an
 * event to onBasicActions and draw nothing, and success renders the content.
 * showBannerByDifferentAmount runs from a LaunchedEffect keyed on the message, so it fires on
 * first composition and again only when the message text changes. It does not fire on every
 * recomposition.
 */
package app.mercadopago

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenEvent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import com.zendalix.mobile.commons.api.model.ServiceType
import commons.view.components.AlertBanner
import commons.view.components.BulletedText
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
internal fun MercadopagoPaymentSuccessContent(
    modifier: Modifier = Modifier,
    contentView: PaymentPreference,
    showBannerByDifferentAmount: (String) -> Unit,
) {
    // MOBILE services are identified by serviceId, and every other service type is identified by
    // its alias.
    val amountInformation =
        if (contentView.serviceType != ServiceType.MOBILE) {
            stringResource(StringResourceIds.mercadopago_success_service_alias, contentView.alias)
        } else {
            stringResource(StringResourceIds.mercadopago_success_service_id, contentView.serviceId)
        }

    // Filled in while the card content is composed, then shown below the card.
    var bannerView: AlertBannerModel? = null

    // The bullets appear in this order: the service line, the formatted amount paid (for example
    // 1234.5 becomes "1.234,50"), then a fixed note.
    val bulletedItems =
        listOf(
            amountInformation,
            stringResource(StringResourceIds.mercadopago_success_amount, AmountUtils.formatAmount(contentView.amountToPay)),
            stringResource(StringResourceIds.mercadopago_success_note),
        )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative. With a null contentDescription, accessibility services skip it.
        Image(
            painter = painterResource(DrawableIds.ic_payment_success),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp),
        )

        Text(
            text = stringResource(StringResourceIds.mercadopago_success_title),
            style =
                AppTypography.typography.title.copy(
                    color = AppColors.Indigo,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                ),
        )

        Text(
            text = stringResource(StringResourceIds.mercadopago_success_subtitle),
            textAlign = TextAlign.Start,
            style = AppTypography.typography.body.copy(color = AppColors.brass),
        )
        // A flat card, with zero elevation, tinted by the lemon container colour.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.lemon),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp, vertical = 4.dp),
            ) {
                BulletedText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    messages = bulletedItems,
                    textStyle = AppTypography.typography.body.copy(color = AppColors.brass, fontSize = 14.sp, lineHeight = 22.sp),
                    color = AppColors.brass,
                )
            }
            // This branch sits inside the Card, so the positive-difference strip renders within
            // the card below the bullets. The pending-balance case only records a banner model
            // here, and that banner is drawn after the card.
            when (contentView.paymentState) {
                PaymentState.UP_TO_DAY -> {}

                // The amount paid exceeds the debt. For example, debt 100 with 120 paid gives a
                // difference of 20, shown in the strip as "20,00".
                PaymentState.POSITIVE_AMOUNT -> {
                    val differenceAmount = contentView.amountToPay.subtract(contentView.originalDebt)
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(AppColors.zinc)
                                .padding(vertical = 4.dp),
                    ) {
                        Text(
                            text = stringResource(StringResourceIds.mercadopago_success_positive_difference, AmountUtils.formatAmount(differenceAmount)),
                            style =
                                TextStyle(
                                    fontSize = 12.sp,
                                ),
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                        )
                    }
                    val positiveMessage = stringResource(StringResourceIds.mercadopago_success_positive_difference, differenceAmount)
                    // No banner model is set in this state, so the banner block after the card
                    // adds nothing. The callback comes only from this effect.
                    LaunchedEffect(positiveMessage) { showBannerByDifferentAmount(positiveMessage) }
                }

                PaymentState.PENDING_BALANCE -> {
                    // For example, debt 100 with 80 paid gives a difference of 20, and the warning
                    // banner text carries "20,00".
                    val differenceAmount = contentView.originalDebt.subtract(contentView.amountToPay)
                    val bannerText = stringResource(StringResourceIds.mercadopago_success_pending_balance, AmountUtils.formatAmount(differenceAmount))
                    // bannerView is a plain local, not Compose state. The banner appears only
                    // because this assignment runs earlier in the same composition pass than the
                    // read after the card.
                    bannerView = AlertBannerModel(description = bannerText, styleType = AlertStyle.WARNING)
                }
            }
        }
        // bannerView stays null for UP_TO_DAY and POSITIVE_AMOUNT, so only PENDING_BALANCE draws a
        // banner here.
        bannerView?.let {
            AlertBanner(alertModel = it)
            // The callback fires only when the banner has a description, and only once for each
            // distinct message.
            it.description?.let { message -> LaunchedEffect(message) { showBannerByDifferentAmount(message) } }
        }
    }
}

@Composable
fun MercadopagoPaymentSuccessScreen(
    modifier: Modifier = Modifier,
    stateView: BasicResponse<MercadoPagoPaymentSuccessUiState>,
    onBasicActions: (ScreenEvent) -> Unit,
    showBannerByDifferentAmount: (String) -> Unit,
) {
    // Only the success branch emits UI. The other two branches call onBasicActions directly during
    // composition.
    when (stateView) {
        is BasicErrorResponse<*> -> onBasicActions(ScreenEvent.ShowGenericErrorEvent())
        is BasicLoading<*> -> onBasicActions(ScreenEvent.ShowLoaderEvent)
        is BasicSuccessResponse<MercadoPagoPaymentSuccessUiState> -> {
            MercadopagoPaymentSuccessContent(
                modifier = modifier,
                contentView = stateView.body.content,
                showBannerByDifferentAmount = { showBannerByDifferentAmount(it) },
            )
        }
    }
}
