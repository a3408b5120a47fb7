/*
 * Shows a terms-and-conditions policy that has to be scrolled to its end before it can be
 * accepted, and routes loading, success and error states to callbacks. TermsAndConditionsScreen
 * reads the UI state. Once an acceptance result exists, it reports that result through a
 * LaunchedEffect. Otherwise it checks the policy load state, toggles the loader, and either
 * renders the content or reports an OnPolicyError. TermsAndConditionsContent lays out a title, the
 * scrollable text, a scroll-to-end arrow, an accept button and an optional decline link, and sends
 * every user choice back as an AcceptPolicyEvent.
 */
package offers.privacy.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import commons.view.components.GalnorixClickableText
import commons.view.components.PrimaryButton
import app.res.R
import app.compose.ScrollableTermsAndConditions
import app.offline.ScreenAction
import androidx.core.text.HtmlCompat
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Renders the policy text and allows acceptance only after the text has been scrolled to its end.
 * It keeps no state beyond the scroll position and a pending scroll request, and reports clicks
 * only through onEvent.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TermsAndConditionsContent(
    text: String,
    onEvent: (AcceptPolicyEvent) -> Unit,
    showDeclineButton: Boolean,
    title: String,
    buttonText: String,
) {
    // The same ScrollState is handed to ScrollableTermsAndConditions and read here, so the bottom
    // check and the arrow's scroll both act on the text's own scroll position.
    val scrollState = rememberScrollState()
    // Once the end of the text has been reached it stays reached, even if the user scrolls back up
    var reachedBottom = false
    // The derived value turns true the first time value equals maxValue. If the text fits without
    // scrolling, both are 0, so the accept button starts enabled and the arrow starts hidden.
    val reachedBottomState by remember {
        derivedStateOf {
            if (scrollState.value == scrollState.maxValue && !reachedBottom) {
                reachedBottom = true
            }
            reachedBottom
        }
    }
    // Set by the arrow button and cleared after the scroll animation finishes, so the scroll
    // effect below exists only while a request is pending.
    var scrollToEnd by remember { mutableStateOf(false) }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        val (titleRef, textRef, acceptButtonRef, arrowRef, declineButtonRef) = createRefs()

        // The text ends at a guideline placed 20% of the height above the bottom when the decline
        // link is shown, and 10% otherwise, which leaves room for the buttons below it.
        val buttonsGuideline = if (showDeclineButton) createGuidelineFromBottom(0.2f) else createGuidelineFromBottom(0.1f)

        Text(
            text = title,
            modifier = Modifier
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                    width = Dimension.fillToConstraints
                },
            style = AppTypography.styles().body.copy(
                color = AppColors.Black1,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        )

        // Its height fills the space between the title and the guideline, so long text scrolls
        // inside this area instead of pushing the buttons off screen.
        ScrollableTermsAndConditions(
            Modifier
                .constrainAs(textRef) {
                    height = Dimension.fillToConstraints
                    top.linkTo(titleRef.bottom)
                    centerHorizontallyTo(parent)
                    bottom.linkTo(buttonsGuideline)
                },
            scrollState,
            text
        )

        if (scrollToEnd) {
            // Keyed on maxValue, so if the content height changes during the animation, the effect
            // restarts and scrolls to the new end.
            LaunchedEffect(key1 = scrollState.maxValue) {
                scrollState.animateScrollTo(scrollState.maxValue)
                scrollToEnd = false
            }
        }

        // The arrow sits at the bottom-right corner of the text area and fades out for good once
        // the end has been reached.
        AnimatedVisibility(
            visible = !reachedBottomState,
            modifier = Modifier
                .constrainAs(arrowRef) {
                    bottom.linkTo(textRef.bottom)
                    end.linkTo(textRef.end)
                },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A click both requests the animated scroll and tells the caller that the go-to-bottom
            // shortcut was used.
            FloatingActionButton(
                onClick = {
                    scrollToEnd = true
                    onEvent(AcceptPolicyEvent.GoToBottomClicked)
                },
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("floating_button_arrow_down")
                    .padding(end = 14.dp, bottom = 7.dp)
                    .shadow(4.dp, CircleShape),
                containerColor = colorResource(R.color.floating_button_background)
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = null
                )
            }
        }

        // Stays disabled until the bottom has been reached. The event it sends carries the
        // button's own label.
        PrimaryButton(modifier = Modifier
            .constrainAs(acceptButtonRef) {
                top.linkTo(textRef.bottom)
                centerHorizontallyTo(parent)
            }
            .fillMaxWidth()
            .padding(top = 15.dp),
            text = buttonText,
            enabled = reachedBottomState,
            onClick = { onEvent(AcceptPolicyEvent.OnAcceptButtonClicked(buttonText)) }
        )
        // Without the decline link, declineButtonRef stays unused and the guideline sits lower, so
        // the text area is taller.
        if(showDeclineButton) {
            GalnorixClickableText(modifier = Modifier
                .constrainAs(declineButtonRef) {
                    top.linkTo(acceptButtonRef.bottom)
                    centerHorizontallyTo(parent)
                }
                .padding(top = 16.dp),
                clickableDecoration = TextDecoration.Underline,
                textStyle = AppTypography.styles().body.copy(fontWeight = FontWeight.SemiBold),
                clickableText = stringResource(R.string.terms_and_conditions_omit),
                onTappedText = { onEvent(AcceptPolicyEvent.OnOmitted) }
            )
        }
    }
}

/**
 * Chooses between reporting an acceptance result and showing the policy, based only on uiState.
 * All loader changes and outcomes leave through the two callbacks.
 */
@Composable
internal fun TermsAndConditionsScreen(
    uiState: PrivacyPolicyUiState,
    title: String = stringResource(R.string.terms_and_conditions_title),
    text: String = stringResource(R.string.terms_and_conditions_accept),
    showDeclineButton: Boolean = true,
    lightBaseActions: (ScreenAction) -> Unit,
    actions: (AcceptPolicyEvent) -> Unit,
) {

    // A non-null acceptedPolicyState means acceptance was already submitted, and its result takes
    // priority over showing the text again.
    uiState.acceptedPolicyState?.let { policy ->
        LaunchedEffect(policy) {
            // Any state other than loading or success, including error states, is reported as
            // OnAcceptedPolicyError.
            when (policy) {
                is BasicLoading -> {
                    // These branches run their side-effecting callbacks once per new state, not on
                    // every recomposition with the same state.
                    lightBaseActions(ScreenAction.OnShowLoader)
                }
                is BasicSuccessResponse -> {
                    actions(AcceptPolicyEvent.PoliciesAccepted)
                }
                else -> {
                    actions(AcceptPolicyEvent.OnAcceptedPolicyError)
                }
            }
        }

    } ?: run {
        // Unlike the acceptance branch, these calls run directly during composition, so they run
        // again each time this screen recomposes with the same policyState.
        when (val acceptedUiState = uiState.policyState) {
            is LoadingState -> {
                lightBaseActions(ScreenAction.OnShowLoader)
            }

            is SuccessState -> {
                lightBaseActions(ScreenAction.OnHideLoader)
                // Only the first item's policy is shown, and first() throws when the list is
                // empty. The HTML is turned into text with flags = 1 (paragraph line breaks).
                val policyText = HtmlCompat.fromHtml(
                    acceptedUiState.data.privacyPolitics.items.first().privacyPolicy.html,
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                ).toString()
                // The arguments are positional: the parsed policy becomes the body, and the
                // screen's text parameter becomes the accept button's label.
                TermsAndConditionsContent(policyText, actions, showDeclineButton, title, text)
            }

            is ErrorResponse -> {
                lightBaseActions(ScreenAction.OnHideLoader)
                actions(
                    AcceptPolicyEvent.OnPolicyError(
                        ErrorResponse(
                            errorCode = acceptedUiState.errorCode,
                            errorMessage = acceptedUiState.errorMessage
                        )
                    )
                )
            }


            is BasicEmptyResponse -> {
                lightBaseActions(ScreenAction.OnHideLoader)
                // An empty response is reported as a policy error with code 204 and no message.
                actions(
                    AcceptPolicyEvent.OnPolicyError(
                        ErrorResponse(errorCode = 204)
                    )
                )
            }

            is BusinessErrorResponse -> {
                // Business errors are copied into an ErrorResponse so the caller handles them the
                // same way as other load errors.
                lightBaseActions(ScreenAction.OnHideLoader)
                actions(
                    AcceptPolicyEvent.OnPolicyError(
                        ErrorResponse(
                            errorCode = acceptedUiState.businessError.code,
                            errorMessage = acceptedUiState.businessError.message
                        )
                    )
                )
            }

        }
    }

}
