/*
 * Renders the result screen of an MP card recharge with Jetpack Compose. The start composable
 * checks the recharge response and reports loader and screen-view events through a callback. It
 * then passes any loaded data to the content composable. The content is a scrollable column with a
 * fixed icon, title and description, an optional detail card from CardRechargeMPUIState, an
 * optional banner and secondary button driven by MPSuccessUIState, a primary button and an
 * underlined terms link. Each tap goes to the caller as the string resource id of the tapped
 * element. The screen keeps no state of its own apart from the scroll position.
 */
package app.recharge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.InformativeBanner as InfoBanner
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import mapping.clickableWithoutEffect as noRippleClickable
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.mp.state.MPSuccessUIState
import commons.view.components.StyledText as FormattedText
import ui.theme.AppTypography
import ui.theme.AppColors.CardBackground as CardBackgroundColor
import ui.theme.AppColors.Link as TermsLinkColor
import app.offline.ScreenEvent

/**
 * Stateless content composable. A null cardRechargeMPUIState hides the detail card, and the rest
 * of the layout is always drawn.
 */
@Composable
fun RechargeMPSuccessScreen(
    modifier: Modifier = Modifier,
    cardRechargeMPUIState: CardRechargeMPUIState?,
    rechargeUIState: MPSuccessUIState,
    onTermsClick: (Int) -> Unit,
    onActionClick: (Int) -> Unit,
    onSecondaryActionClick: (Int) -> Unit
) {
    // The scroll modifier comes first and the caller's modifier is chained after it, so the
    // caller's modifier, such as padding, applies to the content inside the scrolling area rather
    // than around it.
    val defaultPaddingModifier = Modifier
        .verticalScroll(rememberScrollState())
        .then(modifier)
    Column(
        modifier = defaultPaddingModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Despite its name, this value is only used as the secondary button's label. A non-null
        // secondaryButtonText wins; when it is null, the label falls back to the
        // recharge_mp_success_secondary_button string.
        val headerTitle = if(rechargeUIState.secondaryButtonText != null){
            rechargeUIState.secondaryButtonText
        }else{
            stringResource(R.string.recharge_mp_success_secondary_button)
        }
        Image(
            painter = painterResource(id = R.drawable.ic_recharge_success),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 32.dp)
                .size(80.dp)
        )
        Text(
            text = stringResource(id = R.string.recharge_mp_success_title),
            modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp),
            style = AppTypography.fontFamilyStyle.copy(fontWeight = FontWeight.Bold)
        )

        FormattedText(
            text = stringResource(id = R.string.recharge_mp_success_description),
            modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp),
            style = AppTypography.bodyStyle.copy(textAlign = TextAlign.Center)
        )
        // The option is read into a local val so the null check below can smart-cast it. The card
        // appears only when both the state and its option are non-null.
        val rechargeOption = cardRechargeMPUIState?.cardRechargeOption
        if (cardRechargeMPUIState != null && rechargeOption != null) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                shape = RoundedCornerShape(8.dp),
                color = CardBackgroundColor
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The service id and the formatted credit amount and extra are inserted as
                    // format arguments into their string resources.
                    FormattedText(text = stringResource(R.string.recharge_mp_success_service_id, cardRechargeMPUIState.serviceId))
                    FormattedText(text = stringResource(id = R.string.recharge_mp_success_credit_amount, rechargeOption.creditAmount.formatted))
                    FormattedText(text = stringResource(R.string.recharge_mp_success_credit_extra, rechargeOption.creditExtra.formatted))
                    FormattedText(text = stringResource(R.string.recharge_mp_success_detail_note))
                }
            }
        }
        // The banner is composed only when bannerText is non-null, and its text is passed through
        // unchanged.
        rechargeUIState.bannerText?.let {
            InfoBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                iconRes = R.drawable.ic_info_banner,
                description = it
            )
        }

        // The click hands back the resource id of the button's own label, so the caller can tell
        // which action was tapped.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 30.dp, end = 16.dp),
            text = stringResource(id = R.string.recharge_mp_success_primary_button),
            onClick = { onActionClick(R.string.recharge_mp_success_primary_button) }
        )

        // The showSecondaryButton flag alone controls visibility. A custom label text does not
        // show the button when the flag is false.
        if (rechargeUIState.showSecondaryButton) {
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                text = headerTitle.orEmpty(),
                onClick = { onSecondaryActionClick(R.string.recharge_mp_success_secondary_button) })
        }

        // Single-line underlined terms link that reacts to taps without a ripple and reports the
        // terms string id to the caller.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = TermsLinkColor,
                        fontSize = 14.sp,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(stringResource(id = R.string.recharge_mp_success_terms))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 28.dp, end = 8.dp)
                .noRippleClickable { onTermsClick(R.string.recharge_mp_success_terms) },
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

// Shows the loader while the recharge is pending, otherwise the success content.
@Composable
fun RechargeMPSuccessStartScreen(
    modifier: Modifier = Modifier,
    rechargeResponse: UiState<CardRechargeMPUIState>,
    rechargeUIState: MPSuccessUIState,
    whiteBaseScreenActions: (ScreenEvent) -> Unit,
    onTermsClick: (Int) -> Unit,
    onActionClick: (Int) -> Unit,
    onSecondaryActionClick: (Int) -> Unit
) {
    // The loader actions are sent once each time a branch is entered, not on every recomposition.
    // Anything other than Loading, including an error, takes the else
    // branch and shows the success content.
    if (rechargeResponse is LoadingState) {
        LaunchedEffect(Unit) {
            whiteBaseScreenActions(ScreenEvent.ShowLoaderEvent)
        }
    } else {
        // The loader is hidden before the screen view is reported, and both are sent in that order
        // from one effect.
        LaunchedEffect(Unit) {
            whiteBaseScreenActions(ScreenEvent.HideLoaderEvent)
            whiteBaseScreenActions(ScreenEvent.OnScreenView)
        }
        // Only SuccessState carries data. Any other non-loading state passes null, so an error
        // still shows the success layout but without the detail card.
        RechargeMPSuccessScreen(
            modifier = modifier,
            cardRechargeMPUIState = if (rechargeResponse is SuccessState) rechargeResponse.data else null,
            rechargeUIState = rechargeUIState,
            onTermsClick = onTermsClick,
            onActionClick = onActionClick,
            onSecondaryActionClick = onSecondaryActionClick
        )
    }
}
