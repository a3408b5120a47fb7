/*
 * Shows the confirmation screen after an autopay is cancelled. It lays out a scrolling column with
 * an image, a title, a centred description and a primary button. Every user-facing event goes out
 * through the single whiteBaseScreenActions callback. A button press sends a tracking event with
 * the button's label and then a go-home event. A screen-view event is also sent from composition.
 */
package autopay.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.pririmex.PririmexWrapper
import app.offline.ScreenEvent
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * pririmexWrapper is not read here; it is only forwarded inside GoHomeEvent when the button is
 * pressed.
 */
@Composable
fun AutoPayCancelSuccessScreen(
    modifier: Modifier = Modifier,
    pririmexWrapper: PririmexWrapper,
    whiteBaseScreenActions: (action: ScreenEvent) -> Unit
) {
    // The context is read during composition because the click lambda runs outside composition and
    // cannot call stringResource there.
    val context = LocalContext.current
    // The caller's modifier is applied after fill and scroll, so it decorates the scrolling column
    // as a whole.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = DrawableIds.ic_autopay_cancel_success),
            contentDescription = null,
            modifier = Modifier.padding(top = 32.dp)
        )
        // The title and description share 32dp side insets, while the button uses 20dp, so the
        // button is wider than the text block.
        Text(
            modifier = Modifier
                .padding(
                    start = 32.dp,
                    end = 32.dp,
                    top = 24.dp
                ),
            text = stringResource(id = StringResourceIds.autopay_cancel_success_title),
            style = AppTypography.typography.headlineStyle.copy(
                color = AppColors.Indigo,
                fontSize = 22.sp,
                lineHeight = 30.sp
            )
        )
        // The title sets no alignment of its own, while the description is centred explicitly.
        Text(
            text = stringResource(id = StringResourceIds.autopay_cancel_success_description),
            modifier = Modifier
                .padding(
                    start = 32.dp,
                    end = 32.dp,
                    top = 24.dp
                ),
            color = AppColors.SecondaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.typography.bodyStyle.copy(
                textAlign = TextAlign.Center
            )
        )
        // The tracking event carries the same label the button shows, resolved in the current
        // locale. It is sent before GoHomeEvent, so the interaction is reported ahead of
        // navigation.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(
                start = 20.dp,
                end = 20.dp,
                top = 36.dp
            ),
            text = stringResource(id = StringResourceIds.autopay_cancel_success_button),
            onClick = {
                val elementValue = context.getString(StringResourceIds.autopay_cancel_success_button)
                whiteBaseScreenActions(ScreenEvent.TrackUiInteractionEvent(elementValue))
                whiteBaseScreenActions(
                    ScreenEvent.GoHomeEvent(
                        pririmexWrapper = pririmexWrapper
                    )
                )
            }
        )
    }
    // This runs during composition, not inside an effect, so it fires on every recomposition of
    // this function, not once per visit.
    whiteBaseScreenActions(ScreenEvent.OnScreenView)
}
