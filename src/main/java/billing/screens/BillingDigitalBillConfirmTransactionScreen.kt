/*
 * Shows a confirmation screen for four digital bill operations: registering an email, changing it,
 * subscribing and cancelling. It turns both UI state outcomes and user taps into events for two
 * caller-supplied callbacks. The entry composable first checks uiState. A non-null state is only
 * dispatched inside an effect. A null state lets the operation pick a renderer, which fills
 * localized strings and click lambdas into one shared layout. That layout draws a header, a title,
 * a details card, an optional banner, two buttons and an optional contact selector. The private
 * helpers at the end wrap each tap into an EmailSubscriptionAction or a ScreenEvent. No state is
 * held here: the caller owns uiState and must clear it to null before the form can appear again.
 */
package billing.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import app.res.DrawableIds
import app.res.StringResourceIds
import app.offline.ScreenEvent
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import com.zendalix.mobile.commons.view.model.LordeTo
import commons.view.components.PrimaryButton
import commons.view.components.BulletedText
import commons.view.components.InformativeBanner as informativeBanner
import commons.view.components.ContactSelectorComponent
import ui.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

// --- Main Entry Point ---

@Composable
fun BillingDigitalBillConfirmTransactionScreen(
    modifier: Modifier = Modifier,
    transactionType: BillingDigitalBillConfirmationOperation,
    currentEmail: String = String(),
    newEmail: String = String(),
    phoneNumber: String = String(),
    uiState: UiState<Any?>?,
    rrss: LordeTo? = null,
    onWhiteBaseActions: (event: ScreenEvent) -> Unit,
    onDigitalBillConfirmationActions: (event: EmailSubscriptionAction) -> Unit,
) {
    // Any non-null UI state replaces the content entirely. The callbacks below run in an effect
    // keyed on the state, so they fire once for each new state rather than on every recomposition.
    uiState?.let {
        // The effect is keyed on the state object, so a new state that is equal to the previous
        // one does not restart it and does not dispatch again.
        LaunchedEffect(it) {
        // Each branch checks the runtime type of the state. Any UiState subtype not listed here
        // falls through to the else branch.
        when (it) {
            is SuccessState -> {
                // Success only reports the outcome upward. Hiding the loader and navigating are
                // left to whoever handles OnSuccessResponse.
                onDigitalBillConfirmationActions(EmailSubscriptionAction.OnSuccessResponse)
            }

            is LoadingState -> {
                // Within this file the loader is hidden only by the else branch, so the handlers
                // of the other outcomes must hide it themselves.
                onWhiteBaseActions(ScreenEvent.ShowLoaderEvent)
            }

            is ErrorResponse -> {
                // The whole error state is wrapped, so the handler can read its details.
                onDigitalBillConfirmationActions(EmailSubscriptionAction.OnErrorResponse(it))
            }

            is BusinessErrorResponse -> {
                onDigitalBillConfirmationActions(EmailSubscriptionAction.OnBusinessErrorResponse(it))
            }

            else -> {
                onWhiteBaseActions(ScreenEvent.HideLoaderEvent)
                // The loader is hidden before the generic error is shown, and the unrecognised
                // state itself is passed along with the error event.
                onWhiteBaseActions(ScreenEvent.ShowGenericErrorEvent(it))

            }
        }
        }
    } ?: run {
        // The content is only shown while there is no UI state to handle
        val context = LocalContext.current

        // The operation decides which values appear and where. Register shows newEmail only.
        // Change shows newEmail in the details and currentEmail in the banner. Subscription shows
        // newEmail in the details and phoneNumber in the banner. Cancel shows phoneNumber in the
        // details and currentEmail in the banner.
        when (transactionType) {
            BillingDigitalBillConfirmationOperation.EMAIL_REGISTER -> {
                RenderEmailRegisterContent(
                    modifier = modifier,
                    newEmail = newEmail,
                    rrss = rrss,
                    context = context,
                    actions = onDigitalBillConfirmationActions,
                    whiteBaseActions = onWhiteBaseActions
                )
            }

            BillingDigitalBillConfirmationOperation.EMAIL_CHANGE -> {
                RenderEmailChangeContent(
                    modifier = modifier,
                    currentEmail = currentEmail,
                    newEmail = newEmail,
                    rrss = rrss,
                    context = context,
                    actions = onDigitalBillConfirmationActions,
                    whiteBaseActions = onWhiteBaseActions
                )
            }

            BillingDigitalBillConfirmationOperation.SUBSCRIPTION -> {
                RenderSubscriptionContent(
                    modifier = modifier,
                    newEmail = newEmail,
                    phoneNumber = phoneNumber,
                    rrss = rrss,
                    context = context,
                    actions = onDigitalBillConfirmationActions,
                    whiteBaseActions = onWhiteBaseActions
                )
            }

            BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION -> {
                RenderCancelContent(
                    modifier = modifier,
                    phoneNumber = phoneNumber,
                    currentEmail = currentEmail,
                    rrss = rrss,
                    context = context,
                    actions = onDigitalBillConfirmationActions,
                    whiteBaseActions = onWhiteBaseActions
                )
            }
        }
    }
}

// --- Helper renderers ---

@Composable
private fun RenderEmailRegisterContent(
    modifier: Modifier,
    newEmail: String,
    rrss: LordeTo?,
    context: Context,
    actions: (EmailSubscriptionAction) -> Unit,
    whiteBaseActions: (ScreenEvent) -> Unit,
) {
    // No bannerText is passed, so it keeps its null default. The banner and its impression
    // callback are therefore skipped for registration.
    DigitalBillConfirmContent(
        modifier = modifier,
        title = stringResource(StringResourceIds.digitalBillRegisterTitle),
        listOfDetails = listOf(
            stringResource(StringResourceIds.digitalBillRegisterDetail),
            stringResource(StringResourceIds.digitalBillRegisterEmailDetail, newEmail)
        ),
        rrss = rrss,
        onConfirmClicked = { sendEmailRegisterAction(actions, newEmail) },
        onCancelClicked = { onEmailRegisterFallback(actions, context) },
        onBannerImpression = { onEmailRegisterMessage(actions, it) },
        onWhiteBaseActions = whiteBaseActions
    )
}

/**
 * Builds the change-email form: a single detail line naming the new address, and a banner naming
 * the address that is being replaced.
 */
@Composable
private fun RenderEmailChangeContent(
    modifier: Modifier,
    currentEmail: String,
    newEmail: String,
    rrss: LordeTo?,
    context: Context,
    actions: (EmailSubscriptionAction) -> Unit,
    whiteBaseActions: (ScreenEvent) -> Unit,
) {
    DigitalBillConfirmContent(
        modifier = modifier,
        title = stringResource(StringResourceIds.digitalBillEmailChangeTitle),
        listOfDetails = listOf(stringResource(StringResourceIds.digitalBillEmailChangeDetail, newEmail)),
        bannerText = stringResource(StringResourceIds.digitalBillEmailChangeBanner, currentEmail),
        rrss = rrss,
        onConfirmClicked = { sendEmailChangeAction(actions, newEmail) },
        onCancelClicked = { onEmailChangeFallback(actions, context) },
        onBannerImpression = { onEmailChangeMessage(actions, it) },
        onWhiteBaseActions = whiteBaseActions
    )
}

/**
 * Builds the subscription form: a general detail line, a line with the new email, and a banner
 * showing the phone number.
 */
@Composable
private fun RenderSubscriptionContent(
    modifier: Modifier,
    newEmail: String,
    phoneNumber: String,
    rrss: LordeTo?,
    context: Context,
    actions: (EmailSubscriptionAction) -> Unit,
    whiteBaseActions: (ScreenEvent) -> Unit,
) {
    DigitalBillConfirmContent(
        modifier = modifier,
        title = stringResource(StringResourceIds.digitalBillSubscriptionTitle),
        listOfDetails = listOf(
            stringResource(StringResourceIds.digitalBillSubscriptionDetail),
            stringResource(StringResourceIds.digitalBillSubscriptionEmailDetail, newEmail)
        ),
        bannerText = stringResource(StringResourceIds.digitalBillSubscriptionBanner, phoneNumber),
        rrss = rrss,
        onConfirmClicked = { sendSubscriptionAction(actions, newEmail) },
        onCancelClicked = { onSubscriptionFallback(actions, context) },
        onBannerImpression = { onSubscriptionMessage(actions, it) },
        onWhiteBaseActions = whiteBaseActions
    )
}

/**
 * Builds the cancellation form. Confirming here sends an unsubscribe action that carries no email.
 */
@Composable
private fun RenderCancelContent(
    modifier: Modifier,
    phoneNumber: String,
    currentEmail: String,
    rrss: LordeTo?,
    context: Context,
    actions: (EmailSubscriptionAction) -> Unit,
    whiteBaseActions: (ScreenEvent) -> Unit,
) {
    DigitalBillConfirmContent(
        modifier = modifier,
        title = stringResource(StringResourceIds.digitalBillCancelTitle),
        listOfDetails = listOf(
            stringResource(StringResourceIds.digitalBillCancelDetail),
            stringResource(StringResourceIds.digitalBillCancelPhoneDetail, phoneNumber)
        ),
        bannerText = stringResource(StringResourceIds.digitalBillCancelBanner, currentEmail),
        rrss = rrss,
        onConfirmClicked = { sendCancelConfirmation(actions) },
        onCancelClicked = { onCancelFallback(actions, context) },
        onBannerImpression = { onCancelMessage(actions, it) },
        onWhiteBaseActions = whiteBaseActions
    )
}

// --- Shared UI structure ---

@Composable
private fun DigitalBillConfirmContent(
    modifier: Modifier = Modifier,
    title: String,
    listOfDetails: List<String>,
    bannerText: String? = null,
    rrss: LordeTo?,
    onConfirmClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onBannerImpression: (String) -> Unit,
    onWhiteBaseActions: (ScreenEvent) -> Unit,
) {
    // Padding is applied after verticalScroll, so it scrolls as part of the content instead of
    // staying a fixed inset. The white background likewise covers the scrolled area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header image is decorative. A null contentDescription makes accessibility services
        // skip it.
        Image(
            painter = painterResource(DrawableIds.digitalBillHeader),
            contentDescription = null,
            modifier = Modifier.padding(top = 16.dp),
        )

        Text(
            text = title,
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.typography.headlineStyle.copy(fontWeight = FontWeight.Bold),
        )

        // The subtitle is the same for all four operations; only the title and the details change.
        Text(
            text = stringResource(StringResourceIds.digitalBillConfirmSubtitle),
            modifier = Modifier.padding(top = 24.dp),
            style = AppTypography.typography.descriptionStyle,
        )

        // Zero elevation and a tinted container make the details card a flat panel.
        Card(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.detailsCardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // The Modifier passed here is the empty one; the padding is added inside
            // DigitalBillDetailsList.
            DigitalBillDetailsList(
                listOfDetails = listOfDetails,
                modifier = Modifier
            )
        }

        // The banner is drawn only when a renderer supplies text. Registration never does.
        bannerText?.let {
            informativeBanner(
                modifier = Modifier.padding(top = 16.dp),
                iconRes = DrawableIds.informativeBannerIcon,
                description = it,
                backgroundColor = AppColors.informativeBannerBackground,
                color = AppColors.informativeBannerBorder,
            )
            // This call runs directly in composition, not inside an effect. It fires whenever this
            // block is composed, and the callback receives the banner text for tracking.
            onBannerImpression(it)
        }

        // Confirm runs the operation-specific send helper chosen by the renderer.
        PrimaryButton(
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.confirmButton),
            onClick = onConfirmClicked
        )

        // SecondaryButton takes its click handler as action, not onClick.
        SecondaryButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.cancelButton),
            action = onCancelClicked
        )

        // The contact section appears only when rrss is present. Taps on a number or a social link
        // become ScreenEvents on the white-base callback rather than EmailSubscriptionActions.
        rrss?.let {
            ContactSelectorComponent(
                modifier = Modifier.padding(top = 32.dp),
                title = stringResource(StringResourceIds.contactChannelsTitle),
                lordeTo = it,
                onContactNumberClick = { number, element -> onPhoneClicked(onWhiteBaseActions, number, element) },
                onSocialNetworkClick = { url, element -> onUrlClicked(onWhiteBaseActions, url, element) }
            )
        }
    }
}

/**
 * All detail strings go to a single BulletedText, which renders each entry as one bullet. An empty
 * list therefore gives an empty padded column inside the card.
 */
@Composable
private fun DigitalBillDetailsList(
    listOfDetails: List<String>,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        BulletedText(
            modifier = Modifier.padding(vertical = 4.dp),
            messages = listOfDetails,
            textStyle = AppTypography.typography.bodyStyle,
        )
    }
}

// --- Logic helpers ---

private fun sendEmailRegisterAction(
    actions: (EmailSubscriptionAction) -> Unit,
    newEmail: String,
) = actions(EmailSubscriptionAction.ConfirmEmailRegisterAction(String(), newEmail))

/**
 * The four fallback helpers are identical. Each reads the cancel label through Context because
 * these lambdas run on click, outside composition, where stringResource cannot be called; this is
 * why every renderer threads Context through.
 */
private fun onEmailRegisterFallback(
    actions: (EmailSubscriptionAction) -> Unit,
    context: Context,
) = actions(
    EmailSubscriptionAction.OnCancelAction(
        context.getString(StringResourceIds.cancelButton)
    )
)

/**
 * Forwards the banner text unchanged as a banner impression.
 */
private fun onEmailRegisterMessage(
    actions: (EmailSubscriptionAction) -> Unit,
    message: String,
) = actions(EmailSubscriptionAction.OnBannerImpression(message))

/**
 * Forwards newEmail as the second argument of the change confirmation.
 */
private fun sendEmailChangeAction(
    actions: (EmailSubscriptionAction) -> Unit,
    newEmail: String,
) = actions(EmailSubscriptionAction.ConfirmEmailChangeAction(String(), newEmail))

/**
 * Same cancel action as the register fallback, carrying the localized cancel label.
 */
private fun onEmailChangeFallback(
    actions: (EmailSubscriptionAction) -> Unit,
    context: Context,
) = actions(
    EmailSubscriptionAction.OnCancelAction(
        context.getString(StringResourceIds.cancelButton)
    )
)

/**
 * Banner impression for the change flow, which shows currentEmail in its banner.
 */
private fun onEmailChangeMessage(
    actions: (EmailSubscriptionAction) -> Unit,
    message: String,
) = actions(EmailSubscriptionAction.OnBannerImpression(message))

/**
 * Forwards newEmail as the second argument of the subscription confirmation.
 */
private fun sendSubscriptionAction(
    actions: (EmailSubscriptionAction) -> Unit,
    newEmail: String,
) = actions(EmailSubscriptionAction.ConfirmSubscriptionAction(String(), newEmail))

/**
 * Same cancel action as the other fallbacks.
 */
private fun onSubscriptionFallback(
    actions: (EmailSubscriptionAction) -> Unit,
    context: Context,
) = actions(
    EmailSubscriptionAction.OnCancelAction(
        context.getString(StringResourceIds.cancelButton)
    )
)

/**
 * Banner impression for the subscription flow; the message contains the phone number.
 */
private fun onSubscriptionMessage(
    actions: (EmailSubscriptionAction) -> Unit,
    message: String,
) = actions(EmailSubscriptionAction.OnBannerImpression(message))

/**
 * The unsubscribe confirmation takes a single argument and no email or phone.
 */
private fun sendCancelConfirmation(
    actions: (EmailSubscriptionAction) -> Unit,
) = actions(EmailSubscriptionAction.ConfirmUnSubscriptionAction(String()))

/**
 * Same cancel action as the other fallbacks.
 */
private fun onCancelFallback(
    actions: (EmailSubscriptionAction) -> Unit,
    context: Context,
) = actions(
    EmailSubscriptionAction.OnCancelAction(
        context.getString(StringResourceIds.cancelButton)
    )
)

/**
 * Banner impression for the cancellation flow; the message contains currentEmail.
 */
private fun onCancelMessage(
    actions: (EmailSubscriptionAction) -> Unit,
    message: String,
) = actions(EmailSubscriptionAction.OnBannerImpression(message))

/**
 * Turns a tapped contact number into a CallEvent handled by the white-base callback.
 */
private fun onPhoneClicked(
    onWhiteBaseActions: (event: ScreenEvent) -> Unit,
    telefono: String,
    text: String,
) {
    onWhiteBaseActions.invoke(ScreenEvent.CallEvent(telefono))
}

/**
 * Turns a tapped social network link into an OpenUrlEvent handled by the white-base callback.
 */
private fun onUrlClicked(
    onWhiteBaseActions: (event: ScreenEvent) -> Unit,
    url: String,
    text: String,
) {
    onWhiteBaseActions.invoke(ScreenEvent.OpenUrlEvent(url))
}
