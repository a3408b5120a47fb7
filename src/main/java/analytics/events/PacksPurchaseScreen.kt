/*
 * Renders the pack purchase confirmation and turns its taps into analytics events.
 * PacksPurchaseScreen switches on the response: loading and error only forward a ScreenAction.
 * Success hides the loader, fires the header title and screen view once per pack content, and
 * composes PacksPurchaseContent. That content shows an illustration, two texts, a summary card
 * built from the pack detail, an informative banner and three actions. Each action calls a private
 * handler that resolves its label from the captured Context and passes an AnalyticsEvent to
 * packsPurchaseActions, and getDurationAmount supplies the summary's duration line.
 */
package analytics.events

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import androidx.compose.ui.graphics.Color
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import app.offline.ScreenAction
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.packs.mapper.PackMapper
import app.packs.PacksUtils
import app.ui.common.getDurationLabelRes
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.TextList
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds
import app.res.StringResourceIds

/**
 * Holds no state: everything shown comes from serviceId and packsDetail, and every user action
 * leaves only as an AnalyticsEvent through packsPurchaseActions; a non-null title replaces the
 * banner title picked from the pack.
 */
@Composable
internal fun PacksPurchaseContent(
    modifier: Modifier = Modifier,
    serviceId: String,
    packsDetail: PackDetailBase,
    packsPurchaseActions: (AnalyticsEvent) -> Unit,
    title: String? = null
) {
    // Captured during composition so the click handlers, which run outside composition, can still
    // resolve strings for analytics labels.
    val context = LocalContext.current

    // The whole page scrolls vertically on a white background, so content taller than the screen
    // can still be scrolled to reach the buttons.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(DrawableIds.zenvaDorIllustration),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp)
        )

        // The title uses the body style enlarged to 22sp with a 30sp line height rather than a
        // separate heading style.
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.zenvaDorTitle),
            style = AppTypography.typography().body.copy(fontSize = 22.sp, lineHeight = 30.sp)
        )

        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.zenvaDorSubtitle),
            style = AppTypography.typography().body.copy(lineHeight = 22.sp)
        )

        // A flat card (zero elevation), inset 8dp on each side, holds the summary lines.
        Card(
            modifier = Modifier
                .padding(start = 8.dp, top = 16.dp, end = 8.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground()),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column(
                Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        )
                ) {
                    // The first line shows only the last four characters of serviceId:
                    // "1155551234" gives "1234", and an id shorter than four characters is used
                    // whole.
                    TextList(
                        lines = buildList {
                            // The order of adds is the order of the summary lines. Roaming and
                            // price-without-tax are omitted entirely when null rather than shown
                            // empty.
                            add(
                                stringResource(
                                    StringResourceIds.packSummaryLine,
                                    serviceId.takeLast(4)
                                )
                            )
                            add(
                                stringResource(
                                    StringResourceIds.packSummaryName,
                                    packsDetail.name
                                )
                            )
                            packsDetail.infoRoaming?.let {
                                add(
                                    stringResource(
                                        StringResourceIds.packSummaryRoaming,
                                        it
                                    )
                                )
                            }
                            // This line is always present. getDurationAmount reads resources with
                            // stringResource, so it can only run during composition, which is why
                            // it is called inside this buildList.
                            add(
                                getDurationAmount(packsDetail)
                            )

                            // The price lines use the model's formatted strings, so this screen
                            // does no currency or number formatting of its own.
                            packsDetail.priceWithoutTax?.let {
                                add(
                                    stringResource(
                                        StringResourceIds.packSummaryPriceWithoutTax,
                                        it.formatted
                                    )
                                )
                            }
                            add(
                                stringResource(
                                    StringResourceIds.packSummaryPrice,
                                    packsDetail.price.formatted
                                )
                            )

                            // The when is used as a value, so it must cover every PaymentMethod; a
                            // new enum value stops this from compiling until it gets a label here.
                            add(
                                stringResource(
                                    StringResourceIds.packSummaryPaymentMethod,
                                    when (packsDetail.paymentMethod) {
                                        PaymentMethod.INVOICE -> stringResource(
                                            StringResourceIds.paymentMethodInvoice
                                        )

                                        PaymentMethod.CREDIT -> stringResource(
                                            StringResourceIds.paymentMethodCredit
                                        )
                                    }
                                )
                            )
                        },
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                    )
                }
            }
        }

        // When the caller passes no title, the banner uses the resource PackMapper picks for this
        // pack; PacksPurchaseScreen names the screen view with that same resource.
        AlertBanner(
            modifier.padding(top = 16.dp),
            alertModel = AlertBannerModel(
                title = title ?: stringResource(PackMapper.titleResForBase(packsDetail)),
                styleType = AlertStyle.INFORMATIVE,
            )
        )

        // The click's only effect here is the ConfirmClick event with the pack id; whatever
        // confirming does is left to the receiver of packsPurchaseActions.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.zenvaDorConfirm),
            onClick = {
                onConfirmClick(packsPurchaseActions, context, packsDetail)
            }
        )

        // The cancel event carries only its label, not the pack.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.zenvaDorCancel),
            onClick = {
                onDismissClick(packsPurchaseActions, context)
            }
        )

        // ClickableText passes the tapped character offset, which is ignored here, so a tap
        // anywhere on the terms text counts as one details click.
        ClickableText(
            text = AnnotatedString(
                text = stringResource(StringResourceIds.zenvaDorTerms),
                spanStyle = SpanStyle(
                    color = AppColors.linkColor(),
                    textDecoration = TextDecoration.Underline
                )
            ),
            modifier = Modifier
                .padding(top = 22.dp)
                .fillMaxWidth(),
            style = TextStyle(textAlign = TextAlign.Start),
            onClick = {
                onDetailsClick(packsPurchaseActions, context, packsDetail)
            }
        )

    }
}

/**
 * The caller owns the response and the header: it receives the header text through headerTitle,
 * loader and error handling through lightBaseActions, and analytics through packsPurchaseActions.
 */
@Composable
fun PacksPurchaseScreen(
    modifier: Modifier = Modifier,
    packsPurchaseResponse: BasicResponse<PacksPurchaseUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    serviceId: String,
    packsPurchaseActions: (AnalyticsEvent) -> Unit,
    headerTitle: (String) -> Unit,
    title: String? = null
) {
    // Loading and error states emit no UI of their own here. They only forward a ScreenAction, and
    // the host is expected to render the spinner or the error.
    when (packsPurchaseResponse) {
        is BasicLoading -> lightBaseActions(ScreenAction.OnShowLoader)

        is BasicSuccessResponse -> {
            // This runs during composition, so HideLoading is sent again on every recomposition
            // while the success state is shown. The handler has to tolerate repeated calls.
            lightBaseActions(ScreenAction.OnHideLoader)
            // LocalContext can only be read during composition, so it is read here, and the
            // effect's coroutine uses the captured value.
            val context = LocalContext.current
            // Keyed on the pack content, so the header title and the screen-view event fire once
            // per distinct pack, not on every recomposition. A new success response carrying an
            // equal content object does not fire them again.
            LaunchedEffect(packsPurchaseResponse.body.content) {
                // Runs in the effect's coroutine after composition, not during it. The header
                // label comes from the pack type and category, with a null category passed as an
                // empty string.
                headerTitle(
                    PacksUtils.getPackTypeLabel(
                        context,
                        packsPurchaseResponse.body.content.type,
                        packsPurchaseResponse.body.content.category.orEmpty()
                    )
                )
                // The screen-view name is the localized title that the banner falls back to, so it
                // varies with the device language.
                packsPurchaseActions(
                    AnalyticsEvent.ScreenView(
                        context.getString(PackMapper.titleResForBase(packsPurchaseResponse.body.content))
                    )
                )
            }
            // The caller's title reaches only the banner, not the header or the screen-view event.
            PacksPurchaseContent(
                modifier = modifier,
                serviceId = serviceId,
                packsDetail = packsPurchaseResponse.body.content,
                packsPurchaseActions = packsPurchaseActions,
                title = title
            )
        }

        is BasicErrorResponse -> lightBaseActions(
            ScreenAction.OnGenericError(packsPurchaseResponse.toErrorResponse())
        )
    }
}

/**
 * Runs from the button's onClick, outside composition, so it resolves the label with
 * Context.getString instead of stringResource.
 */
private fun onConfirmClick(
    packsPurchaseActions: (AnalyticsEvent) -> Unit,
    context: Context,
    packsDetail: PackDetailBase
) {
    // The action label is the same localized string shown on the button, so analytics values vary
    // with the device language.
    packsPurchaseActions(
        AnalyticsEvent.ConfirmClick(
            element = context.getString(StringResourceIds.zenvaDorConfirm),
            packId = packsDetail.id
        )
    )
}

/**
 * Follows the same pattern as onConfirmClick, but the event names no pack.
 */
private fun onDismissClick(
    packsPurchaseActions: (AnalyticsEvent) -> Unit,
    context: Context
) {
    packsPurchaseActions(
        AnalyticsEvent.CancelClick(
            element = context.getString(StringResourceIds.zenvaDorCancel)
        )
    )
}

/**
 * Next to the pack id, the terms event carries the enum name of the pack's type, so terms taps can
 * be grouped by pack type.
 */
private fun onDetailsClick(
    packsPurchaseActions: (AnalyticsEvent) -> Unit,
    context: Context,
    packsDetail: PackDetailBase
) {
    packsPurchaseActions(
        AnalyticsEvent.TermsAndConditionsClick(
            element = context.getString(StringResourceIds.zenvaDorTerms),
            packId = packsDetail.id,
            type = packsDetail.type.name
        )
    )
}

/**
 * Duración
 */
@Composable
fun getDurationAmount(packsDetail: PackDetailBase): String {
    // A free-text description, when present, takes precedence over the numeric amount plus unit.
    // It is lowercased and stripped of every period, so "30 Días." becomes "30 días".
    return packsDetail.duration.amountDescription?.let {
        // The cleaned description is only the format argument of the description resource, so any
        // wording around it comes from that resource.
        stringResource(
            StringResourceIds.packSummaryDurationDescription,
            it.lowercase().replace(".", "")
        )
    } ?: run {
        // The fallback formats the amount with the unit string chosen by DurationFormatter for
        // this duration. Pluralization depends on that resource, not on the amount here.
        stringResource(
            StringResourceIds.packSummaryDuration,
            packsDetail.duration.amount,
            stringResource(packsDetail.duration.getDurationLabelRes()),
        )
    }
}
