/*
 * Shows a terms screen with a title, a scrolling terms text, an accept button, a floating arrow
 * that jumps to the end, and an optional omit link. One ScrollState is shared by the text, a
 * derived end-of-text flag and a scroll effect. Once the user reaches the end, the flag hides the
 * arrow and enables the button. Tapping the arrow sets a pending flag, which brings in an effect
 * that animates to the end and then clears the flag.
 */
package offers.privacy.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import app.compose.ScrollableTermsAndConditions
import app.res.R
import commons.view.components.GalnorixClickableText
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography
import kotlin.jvm.internal.Ref

// Once the end of the text has been reached, it stays reached.
private fun isAtScrollEnd(
    scrollState: ScrollState,
    hasLanded: Ref.BooleanRef
): Boolean {
    // When the text fits without scrolling, maxValue is 0 and value is 0, so this is true at once
    // and the button is enabled without any scrolling.
    val atBottom = scrollState.value == scrollState.maxValue
    // Latches the ref, so scrolling back up later still returns true.
    if (atBottom && !hasLanded.element) {
        hasLanded.element = true
    }
    return hasLanded.element
}

private fun readMutableBool(state: MutableState<Boolean>): Boolean = state.value

private fun writeMutableBool(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TycScreen(
    title: String = stringResource(R.string.terms_title),
    termsAndConditions: String,
    buttonText: String = stringResource(R.string.terms_accept),
    showLink: Boolean = true,
    onAccepted: (String) -> Unit,
    onGoToBottom: () -> Unit,
    onOmitted: () -> Unit
) {

    // The text, the derived flag and the scroll effect all read this state, so they agree on the
    // position.
    val scrollState = rememberScrollState()
    val hasLanded = Ref.BooleanRef()
    // The derived state is recomputed when value or maxValue changes, but readers recompose only
    // when the Boolean result flips. The remembered lambda keeps the ref captured on first
    // composition.
    val showText by remember { derivedStateOf { isAtScrollEnd(scrollState, hasLanded) } }

    // True means a scroll to the end is pending; remember keeps it across recompositions.
    val isAtBottom = remember { mutableStateOf(false) }

    val columnModifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp, vertical = 24.dp)
    ConstraintLayout(modifier = columnModifier) {
        val (titleRef, textRef, buttonRef, bottomRef, showLinkRef) = createRefs()
        // Leaves more room below the text when the link is shown
        val textBottom = if (showLink) createGuidelineFromBottom(0.2f) else createGuidelineFromBottom(0.1f)

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
                width = Dimension.fillToConstraints
            },
            style = AppTypography.typography.body.copy(
                color = AppColors.getCobalt(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )

        ScrollableTermsAndConditions(
            Modifier.constrainAs(textRef) {
                // Stretches the text between the title and the guideline, so long terms scroll
                // inside that band.
                height = Dimension.fillToConstraints
                top.linkTo(titleRef.bottom)
                centerHorizontallyTo(parent)
                bottom.linkTo(textBottom)
            },
            scrollState,
            termsAndConditions
        )

        // Reading the flag here subscribes this composition to it; the effect exists only while it
        // is true.
        if (readMutableBool(isAtBottom)) {
            // Keyed on maxValue, so the effect restarts and aims at the new end if the content
            // height changes while the scroll is pending.
            LaunchedEffect(scrollState.maxValue) {
                scrollState.animateScrollTo(scrollState.maxValue)
                // Clearing after the animation takes the effect out of composition on the next
                // recomposition, so another tap can start a new scroll.
                writeMutableBool(isAtBottom, false)
            }
        }

        // Visible only until the end has first been reached; after the latch it stays hidden.
        AnimatedVisibility(
            visible = !showText,
            modifier = Modifier.constrainAs(bottomRef) {
                // Pins the arrow to the bottom-end corner of the text area.
                bottom.linkTo(textRef.bottom)
                end.linkTo(textRef.end)
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // onGoToBottom runs at once, before the animated scroll finishes.
            FloatingActionButton(
                onClick = {
                    writeMutableBool(isAtBottom, true)
                    onGoToBottom()
                },
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("floating_button_arrow_down")
                    .padding(end = 14.dp, bottom = 7.dp)
                    .shadow(4.dp, CircleShape),
                containerColor = colorResource(R.color.floating_button_background)
            ) {
                Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
        }

        // Disabled until the end-of-text flag is true. On tap, it passes its own label to
        // onAccepted.
        PrimaryButton(
            modifier = Modifier
                .constrainAs(buttonRef) {
                    top.linkTo(textRef.bottom)
                    centerHorizontallyTo(parent)
                }
                .fillMaxWidth()
                .padding(top = 15.dp),
            text = buttonText,
            enabled = showText,

            onClick = {
                onAccepted(buttonText)
            }
        )

        // Shown only when showLink is true; it sits below the button, in the taller band the
        // guideline leaves for it.
        if (showLink) GalnorixClickableText(
            modifier = Modifier
                .constrainAs(showLinkRef) {
                    top.linkTo(buttonRef.bottom)
                    centerHorizontallyTo(parent)
                }
                .padding(top = 16.dp),
            clickableDecoration = TextDecoration.Underline,
            clickableText = stringResource(R.string.terms_omit),
            textStyle = AppTypography.typography.body.copy(fontWeight = FontWeight.SemiBold),
            onTappedText = {
                onOmitted()
            })
    }
}
