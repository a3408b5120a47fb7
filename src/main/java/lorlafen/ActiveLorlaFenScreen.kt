/*
 * Renders the screen for an active recurring pack in Compose. ActiveLorlaFenScreen turns a UiState
 * of PacksPrepaid into loader and error actions, an empty card, a redirect event or the pack
 * content. ActiveLorlaFenContent stacks an optional pending-payment banner, a title, the pack
 * card, an info banner, an optional autopay button and an optional unsubscribe link. Views and
 * taps leave as LorlaFenEvent values through the onEvent lambdas, and no state is kept here.
 * Wherever the pack's endDate is null, an empty string is put into the string resource in place of
 * the formatted date.
 */
package lorlafen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.ActiveLorlaFen
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.offline.ScreenAction
import com.zendalix.mobile.commons.api.model.BannerAction
import commons.view.components.AlertBanner
import components.BulletedList
import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner
import dates.DateConverter
import app.packs.components.EmptyPackCard
import formatting.DateFormatter
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.StyledText
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun ActiveLorlaFenContent(
    modifier: Modifier = Modifier,
    packs: ActiveLorlaFen,
    onEvent: (LorlaFenEvent) -> Unit
) {
    val context = LocalContext.current
    // The caller's modifier is chained after the internal padding and scroll, so it acts inside
    // them instead of wrapping them.
    Column(modifier = Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier)) {
        // The banner's appearance and disappearance are animated when isPendingPayment changes,
        // instead of being added or removed abruptly.
        AnimatedVisibility(
            visible = packs.isPendingPayment
        ) {
            // The composable context is passed down because the banner's click lambda is not
            // composable and cannot call stringResource.
            renderExpiryBanner(onEvent = onEvent, packs = packs, context = context)
        }
        Text(
            text = stringResource(StringResourceIds.activeLorlaFenTitle),
            modifier = Modifier.padding(top = 24.dp),
            color = AppColors.Indigo,
            style = AppTypography.typography.heading.copy(fontSize = 20.sp, lineHeight = 28.sp),
        )
        Column(modifier = Modifier.padding(top = 24.dp)) {
            // A white, 8dp-elevated card frames the pack summary so it stands out from the
            // scrolling background.
            Card(
                modifier = Modifier,
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            ) {
                renderPackCard(packs = packs)
            }
            InformativeBanner(
                description = stringResource(StringResourceIds.activeLorlaFenInfo),
                iconRes = DrawableIds.informationIcon,
                modifier = Modifier.padding(top = 24.dp),
            )
            // Reported on every composition of the content
            onEvent(
                LorlaFenEvent.OnActiveLorlaFenBannerView(
                    message = stringResource(StringResourceIds.activeLorlaFenInfo),
                ),
            )
            // The autopay button appears only when the pack offers it, and its tap is handled by
            // onOfferAutopayClick.
            if (packs.offerAutopay) {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    text = stringResource(StringResourceIds.offerAutopayButton),
                    onClick = { onOfferAutopayClick(onEvent = onEvent, packs = packs) },
                )
            }
            // The link appears only when unsuscribeId has text, so null and "" both hide it. For
            // that reason onUnsubscribeClick never sends an empty packId from this screen.
            if (packs.unsuscribeId.isNullOrEmpty().not()) {
                Column(
                    modifier = Modifier
                        .padding(bottom = 24.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The tapped character offset passed to onClick is ignored, so a tap anywhere
                    // on the text fires the same event.
                    ClickableText(
                        text = AnnotatedString(
                            stringResource(StringResourceIds.unsubscribeLink),
                            SpanStyle(color = AppColors.Link, textDecoration = TextDecoration.Underline),
                        ),
                        modifier = Modifier.padding(top = 24.dp),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            lineHeight = 24.sp,
                        ),
                        onClick = { onUnsubscribeClick(onEvent = onEvent, packs = packs) },
                    )
                }
            }
        }
    }
}

@Composable
fun renderExpiryBanner(
    onEvent: (LorlaFenEvent) -> Unit,
    packs: ActiveLorlaFen,
    context: Context
) {
    // The view event is sent from the composition body, so it fires each time the banner content
    // composes, as the info banner's event does. Its message is the same formatted description
    // that the banner shows.
    onEvent(
        LorlaFenEvent.OnAlertPacksBannerView(
            message = stringResource(
                StringResourceIds.pendingPaymentDescription,
                packs.endDate?.let { DateConverter.formatDate(it) } ?: kotlin.String(),
            ),
        ),
    )
    // The banner's tap reports the description together with the action title. It uses
    // context.getString because stringResource is only allowed inside composable code.
    AlertBanner(
        modifier = Modifier.padding(top = 24.dp),
        alertModel = AlertBannerModel(
            title = stringResource(StringResourceIds.pendingPaymentTitle),
            description =
                stringResource(
                    StringResourceIds.pendingPaymentDescription,
                    packs.endDate?.let { DateConverter.formatDate(it) } ?: kotlin.String(),
                ),
            styleType = AlertStyle.WARNING,
            secondaryAction = BannerAction(
                title = stringResource(StringResourceIds.pendingPaymentAction),
            ),
        ),
        onClick = {
            onEvent(
                LorlaFenEvent.OnAlertPacksBannerClick(
                    message =
                        context.getString(
                            StringResourceIds.pendingPaymentDescription,
                            packs.endDate?.let { DateConverter.formatDate(it) } ?: kotlin.String(),
                        ),
                    element = context.getString(StringResourceIds.pendingPaymentAction),
                ),
            )
        },
    )
}

@Composable
fun renderPackCard(packs: ActiveLorlaFen) {
    // The card reads top to bottom as title, optional details list, divider, price, and then a
    // date line whose wording depends on the payment state.
    Column {
        // A null title or price is shown as an empty string, so the layout keeps its spacing
        // instead of dropping the line.
        Text(
            text = packs.title ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            color = AppColors.Indigo,
            style = AppTypography.typography.heading.copy(fontSize = 18.sp, lineHeight = 26.sp),
        )
        // The list is skipped for both null and empty details. After this check, details can be
        // mapped straight to their descriptions.
        if (!packs.details.isNullOrEmpty()) {
            BulletedList(
                Modifier.padding(top = 8.dp),
                StringResourceIds.packDetailsTitle,
                packs.details.map { it.description },
                AppTypography.typography.body.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                ),
                AppColors.TextSecondary,
            )
        }
        Divider(modifier = Modifier.padding(top = 8.dp))
        Text(
            text = packs.price?.formatted ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            color = AppColors.Indigo,
            style = AppTypography.typography.titleLarge.copy(fontSize = 28.sp, lineHeight = 36.sp),
        )
        // A pending payment shows the expiry text in the warning colour. Otherwise the renewal
        // text is shown in the secondary colour.
        if (packs.isPendingPayment) {
            StyledText(
                text =
                    stringResource(
                        StringResourceIds.pendingPaymentExpiry,
                        packs.endDate?.let { DateConverter.formatDate(it) } ?: kotlin.String(),
                    ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 10.dp)
                    .padding(bottom = 16.dp),
                style = AppTypography.typography.body.copy(
                    color = AppColors.Warning,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                ),
            )
        } else {
            // The renewal string gets the same endDate twice, once through
            // DateConverter.formatDate and once through DateFormatter.format, which fill the
            // resource's two placeholders in order.
            StyledText(
                text = stringResource(
                        StringResourceIds.renewalDate,
                        packs.endDate?.let { DateConverter.formatDate(it) } ?: kotlin.String(),
                        packs.endDate?.let { DateFormatter.format(it) } ?: kotlin.String(),
                    ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 10.dp)
                    .padding(bottom = 16.dp),
                style = AppTypography.typography.body.copy(
                    color = AppColors.TextSecondary,
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                ),
            )
        }
    }
}

/**
 * The pack's endDate is sent as the next scheduled recharge date. A missing idPack or endDate is
 * sent as an empty string rather than null.
 */
private fun onOfferAutopayClick(
    onEvent: (LorlaFenEvent) -> Unit,
    packs: ActiveLorlaFen
) {
    onEvent(
        LorlaFenEvent.OnOfferAutopayClick(
            idPack = packs.idPack ?: kotlin.String(),
            nextDateRechargeScheduled =
                packs.endDate?.let { DateConverter.formatDate(it) }
                    ?: kotlin.String(),
        ),
    )
}

/**
 * The element field carries the link's string resource id, not the resolved text. The end date is
 * formatted in the same way as on the card.
 */
private fun onUnsubscribeClick(
    onEvent: (LorlaFenEvent) -> Unit,
    packs: ActiveLorlaFen
) {
    onEvent(
        LorlaFenEvent.OnDeleteActiveLorlaFen(
            element = StringResourceIds.unsubscribeLink,
            packId = packs.unsuscribeId.orEmpty(),
            endDate = packs.endDate?.let { DateConverter.formatDate(it) } ?: kotlin.String(),
        ),
    )
}

@Composable
fun ActiveLorlaFenScreen(
    modifier: Modifier = Modifier,
    activeLorlaFenResponse: UiState<PacksPrepaid>,
    lightBaseActions: (ScreenAction) -> kotlin.Unit,
    activeLorlaFenActions: (LorlaFenEvent) -> kotlin.Unit
) {
    // Every branch except LoadingState hides the loader first, so the loader never stays up once a
    // result arrives. These actions are called during composition, so they repeat on each
    // recomposition.
    when (activeLorlaFenResponse) {
        is SuccessState -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            // Content is shown only when the successful body has an active recurring offer.
            if (activeLorlaFenResponse.body.activeRecurringOffer != null) {
                ActiveLorlaFenContent(
                    modifier = modifier,
                    packs = activeLorlaFenResponse.body.activeRecurringOffer,
                    onEvent = activeLorlaFenActions,
                )
            } else {
                // With no active offer, nothing is drawn and the response's data goes out in a
                // redirect event for the caller to handle.
                activeLorlaFenActions(LorlaFenEvent.OnLorlaFenRedirect(response = activeLorlaFenResponse.data))
            }
        }

        is BusinessErrorResponse, is ErrorResponse -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            // Business errors and general errors are treated the same way: the whole state goes to
            // the generic error action.
            lightBaseActions(ScreenAction.OnGenericError(response = activeLorlaFenResponse))
        }

        is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
        is BasicEmptyResponse -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            // An empty response shows the placeholder pack card with its own vertical padding.
            EmptyPackCard(modifier = Modifier.padding(vertical = 24.dp))
        }
    }
}
