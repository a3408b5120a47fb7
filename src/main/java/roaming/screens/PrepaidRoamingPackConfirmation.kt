/*
 * Renders a prepaid roaming pack purchase confirmation screen and turns two UI states into loader
 * actions and roaming events. The screen composable switches on the pack-detail response. Errors
 * and empty responses raise a generic error and hide the loader. Loading shows the loader. Success
 * reports the pack once, draws the content and then reacts to the optional purchase response.
 * Loader and error actions go through lightBaseActions, while user taps and purchase outcomes
 * become RoamingZenvaDorEvent values sent through roamingPackActions.
 */
package roaming.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import commons.view.components.AlertBanner
import commons.view.components.TextList
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import app.model.AlertBannerModel
import app.model.AlertStyle
import app.text.chunkWords
import app.packs.mapper.PackMapper
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import app.offline.ScreenAction
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.ErrorResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.BasicEmptyResponse

/**
 * Stateless layout: every user input leaves through roamingPackActions, and the caller's modifier
 * is chained after the inner column's own padding, fill and scroll, so it adds to them rather than
 * replacing them.
 */
@Composable
fun PrepaidRoamingPackConfirmationContent(
    modifier: Modifier = Modifier,
    lineNumber: String,
    roamingPack: PackDetailBase,
    roamingPackActions: (RoamingZenvaDorEvent) -> Unit
) {
    // Uses a fresh Modifier rather than the parameter, so the white backdrop stays even if the
    // caller passes its own modifier.
    Column(
        modifier = Modifier.background(Color.White)
    ) {
        // Padding is applied before verticalScroll, so the 16/32/16/16 dp inset wraps the scroll
        // container instead of scrolling with the content.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(
                painter = painterResource(id = DrawableIds.confirmationImage),
                contentDescription = ""
            )

            Text(
                text = stringResource(StringResourceIds.roamingConfirmationTitle),
                modifier = Modifier
                    .padding(top = 24.dp),
                style = AppTypography.headlineStyle
                    .copy(fontWeight = FontWeight.Bold)
            )

            Text(
                text = stringResource(StringResourceIds.roamingConfirmationSubtitle),
                modifier = Modifier
                    .padding(top = 24.dp),
                style = AppTypography.bodyStyle
            )

            // A rounded lemon-coloured card that holds the pack detail lines built by
            // PackDetailsSection.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                shape = RoundedCornerShape(8.dp),
                color = AppColors.Lemon
            ) {
                PackDetailsSection(lineNumber, roamingPack)
            }

            AlertBanner(
                modifier = Modifier
                    .padding(top = 24.dp),
                alertModel = AlertBannerModel(
                    description = stringResource(StringResourceIds.roamingConfirmationAlert),
                    styleType = AlertStyle.INFORMATIVE
                )
            )

            // Confirming sends only the pack id; the purchase result comes back later through
            // uiState.roamingZenvaDorResponse.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = 36.dp)
                    .fillMaxWidth(),
                text = stringResource(StringResourceIds.roamingConfirmButton),
                onClick = { onPurchaseClick(roamingPackActions, roamingPack) }
            )

            SecondaryButton(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                text = stringResource(StringResourceIds.roamingCancelButton),
                onClick = { onCancelClick(roamingPackActions) }
            )

            // The whole string is a single span, so a tap anywhere on it triggers the
            // terms-and-conditions event.
            ClickableText(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                text = AnnotatedString(
                    stringResource(StringResourceIds.termsAndConditions),
                    SpanStyle(
                        color = AppColors.Saffron,
                        textDecoration = TextDecoration.Underline
                    )
                ),
                style = TextStyle(textAlign = TextAlign.Center)
            ) { offset ->
                onPackTypeSelected(
                    roamingPackActions,
                    roamingPack,
                    offset
                )
            }
        }
    }
}

/**
 * Reads LocalContext inside the column because buildConfirmationTexts formats string resources
 * through a Context; the lines are rebuilt on each recomposition.
 */
@Composable
fun PackDetailsSection(
    lineNumber: String,
    roamingPack: PackDetailBase
) {
    Column(
        modifier = Modifier.padding(
            horizontal = 8.dp,
            vertical = 4.dp
        )
    ) {
        val context = LocalContext.current
        TextList(
            modifier = Modifier.padding(4.dp),
            lines = buildConfirmationTexts(context, lineNumber, roamingPack)
        )
    }
}

/**
 * Wraps the pack id into the confirm event.
 */
fun onPurchaseClick(
    onAction: (RoamingZenvaDorEvent) -> Unit,
    roamingPack: PackDetailBase
) {
    onAction(RoamingZenvaDorEvent.OnConfirmClick(roamingPackId = roamingPack.id))
}

fun onCancelClick(
    onAction: (RoamingZenvaDorEvent) -> Unit
) {
    onAction(RoamingZenvaDorEvent.OnCancelClick)
}

/**
 * Builds the terms event from the pack's id and type.
 */
fun onPackTypeSelected(
    onAction: (RoamingZenvaDorEvent) -> Unit,
    roamingPack: PackDetailBase,
    offset: Int
) {
    onAction(RoamingZenvaDorEvent.OnTermsAndConditionsClick(roamingPack.id, roamingPack.type))
}

/**
 * The lightBaseActions calls sit directly in the composition body, so they run again on every
 * recomposition in the same state; only OnPackDetailSuccess is wrapped in LaunchedEffect.
 */
@Composable
fun PrepaidRoamingPackConfirmationScreen(
    modifier: Modifier = Modifier,
    lineNumber: String,
    uiState: PrepaidRoamingPackConfirmationUiState,
    lightBaseActions: (ScreenAction) -> Unit,
    roamingPackActions: (RoamingZenvaDorEvent) -> Unit
) {
    // Handles the five response kinds listed; the purchase response is only looked at once the
    // pack detail has succeeded.
    when (val response = uiState.roamingPackResponse) {
        is ErrorResponse,
        is BasicEmptyResponse,
        is BusinessErrorResponse -> {
            // The generic error is raised first and the loader is hidden afterwards, so a loader
            // left over from LoadingState does not stay on screen.
            lightBaseActions(ScreenAction.OnGenericError(response))
            lightBaseActions(ScreenAction.OnHideLoader)
        }

        is LoadingState -> lightBaseActions(ScreenAction.OnShowLoader)
        is SuccessState -> {
            // report the loaded pack detail once per line number
            LaunchedEffect(key1 = lineNumber) {
                // Keyed on lineNumber only, so a later change to the pack data under the same line
                // number does not send this event again.
                roamingPackActions(
                    RoamingZenvaDorEvent.OnPackDetailSuccess(response.data)
                )
            }

            // show pack purchase confirmation
            PrepaidRoamingPackConfirmationContent(
                modifier = modifier,
                lineNumber = lineNumber,
                roamingPack = response.data,
                roamingPackActions = roamingPackActions
            )

            // Hides the loader after the content is drawn; if a purchase is in LoadingState, the
            // branch below shows it again in the same pass.
            lightBaseActions(ScreenAction.OnHideLoader)

            // Null means no purchase has been started, so only the confirmation content is shown.
            uiState.roamingZenvaDorResponse?.let { it ->
                when (val purchasePackResponse = it) {
                    is BusinessErrorResponse -> {
                        roamingPackActions(
                            RoamingZenvaDorEvent.OnPurchaseBusinessError(
                                purchasePackResponse.businessError
                            )
                        )
                        lightBaseActions(ScreenAction.OnHideLoader)
                    }

                    is ErrorResponse -> {
                        // The error code is passed both as its raw value and as a string, and a
                        // null error message becomes an empty string.
                        roamingPackActions(
                            RoamingZenvaDorEvent.OnPurchaseError(
                                purchasePackResponse.errorCode,
                                errorCode = purchasePackResponse.errorCode.toString(),
                                errorCodeMessage = purchasePackResponse.errorMessage ?: ""
                            )
                        )
                        lightBaseActions(ScreenAction.OnHideLoader)
                    }

                    is LoadingState -> {
                        lightBaseActions(ScreenAction.OnShowLoader)
                    }

                    is SuccessState -> {
                        // Pairs the pack detail from the first response with the purchase's
                        // transactionId; unlike the other outcomes this branch does not hide the
                        // loader itself.
                        roamingPackActions(
                            RoamingZenvaDorEvent.OnSuccessZenvaDor(
                                response.data,
                                transactionId = purchasePackResponse.transactionId
                            )
                        )
                    }

                    is BasicEmptyResponse -> {
                        // An empty purchase response is reported as a purchase error with code 204
                        // in both numeric and string form and a fixed message text.
                        roamingPackActions(
                            RoamingZenvaDorEvent.OnPurchaseError(
                                204,
                                errorCode = "204",
                                errorCodeMessage = "mensaje no disponible"
                            )
                        )
                        lightBaseActions(ScreenAction.OnHideLoader)
                    }
                }
            }
        }
    }
}

/**
 * Returns up to seven display lines in a fixed order: line number, name, roaming info, duration,
 * price without tax, price and payment method. listOfNotNull drops the two nullable entries, so a
 * pack with no infoRoaming and no priceWithoutTax yields five lines.
 */
fun buildConfirmationTexts(context: Context, lineNumber: String, roamingPack: PackDetailBase): List<String>{
    return listOfNotNull(
        context.getString(StringResourceIds.roamingDetailLineNumber, lineNumber.chunkWords(4)),
        context.getString(StringResourceIds.roamingDetailPackName, roamingPack.name),
        roamingPack.infoRoaming?.let {context.getString(StringResourceIds.roamingDetailInfo, it)},
        context.getString(StringResourceIds.roamingDetailDuration, PackMapper.durationText(roamingPack.duration, context), ""),
        roamingPack.priceWithoutTax?.let {context.getString(StringResourceIds.priceWithoutTax, it.formatted)},
        context.getString(StringResourceIds.packPrice, roamingPack.price.formatted),
        if (roamingPack.paymentMethod == PaymentMethod.CREDIT) {
            // Only PaymentMethod.CREDIT gets the credit label; any other value falls to the
            // generic payment text.
            context.getString(StringResourceIds.paymentMethodCredit)
        } else {
            context.getString(StringResourceIds.paymentMethodOther)
        }
    )
}
