package payments2

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.view.model.RechargeError
import commons.R
import commons.view.components.ErrorComponent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppColors.BodyText as BodyTextColor
import ui.theme.AppColors.TitleText as TitleTextColor
import ui.theme.AppTypography as appTypography

/**
 * Composable function to display an error payment screen
 *
 * @param modifier Optional modifier for the container
 * @param title Optional error title
 * @param description The error description
 * @param icon The icon resource ID to display
 * @param primaryButtonText Optional text for the primary button
 * @param primaryButtonAction Optional action for the primary button
 * @param secondaryButtonText Optional text for the secondary button
 * @param secondaryButtonAction Optional action for the secondary button
 */
@Composable
fun ErrorPaymentContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String,
    @DrawableRes icon: Int = R.drawable.ic_mistake,
    primaryButtonText: String? = null,
    primaryButtonAction: (() -> Unit)? = null,
    secondaryButtonText: String? = null,
    secondaryButtonAction: (() -> Unit)? = null
) {
    // The outer column fills the screen; the error block sits on top and the buttons follow it in
    // order.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // This inner column only centers the error content horizontally; the buttons are placed
        // outside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ErrorComponent(
                modifier = Modifier,
                titleText = title,
                errorMessageText = description,
                iconRes = icon,
                titleColor = TitleTextColor,
                errorTextColor = BodyTextColor,
                titleStyle = appTypography.headline.copy(
                    fontWeight = FontWeight.Bold,
                    lineHeight = 30.sp
                ),
                errorTextStyle = appTypography.body.copy(
                    color = BodyTextColor,
                    textAlign = TextAlign.Center
                )
            )
        }

        // The button is rendered only when its text is non-null; a null action still shows the
        // button, and a tap then does nothing. The caller's modifier is reused here, so any size
        // or padding passed in also applies to this button.
        primaryButtonText?.let {
            PrimaryButton(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 36.dp, end = 16.dp, bottom = 16.dp),
                text = it,
                onClick = { primaryButtonAction?.invoke() }
            )
        }

        // Shown only when secondary text is present, with horizontal padding only, so it sits
        // directly under the primary button.
        secondaryButtonText?.let {
            SecondaryButton(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = it,
                onClick = { secondaryButtonAction?.invoke() }
            )
        }
    }
}

/**
 * Composable function to display an error payment screen
 *
 * @param modifier Optional modifier for the container
 * @param errorContent The configuration object containing all UI elements and callbacks
 *  - Title resource ID to display
 *  - Description to display
 * @param onAction Callback for button actions
 */
@Composable
internal fun ErrorPaymentScreen(
    modifier: Modifier = Modifier,
    errorContent: RechargeError,
    onAction: (ScreenEvent) -> Unit = {},
) {

    // Get the current context
    val context: Context = LocalContext.current

    // The title and description are read from the same error object, so one error value drives the
    // whole screen.
    val icon: Int = errorContent.icon

    // Resolve the string resource IDs to actual strings in the composition context
    val title = stringResource(errorContent.title)
    // The description is built from the context rather than a single string resource, so it is
    // resolved through the error object itself.
    val description = errorContent.getDescription(context)

    // Resolve button text strings if provided
    val primaryText = errorContent.primaryButtonText?.let { stringResource(it) }
    val secondaryText = errorContent.secondaryButtonText?.let { stringResource(it) }

    // Create standard action objects for the buttons with safe null handling
    val errorResponseAction = errorContent.primaryButtonAction?.let { action -> { onAction(action) } }
    val goBackAction = errorContent.secondaryButtonAction?.let { action -> { onAction(action) } }

    ErrorPaymentContent(
        modifier = modifier,
        title = title,
        description = description,
        icon = icon,
        primaryButtonText = primaryText,
        primaryButtonAction = errorResponseAction,
        secondaryButtonText = secondaryText,
        secondaryButtonAction = goBackAction
    )

    // Report the screen error event for each error code
    LaunchedEffect(errorContent.errorCode) {
        // Keyed on the error code, so the report runs once when the screen first composes and
        // again only when the code changes, not on every recomposition.
        onAction(
            ScreenEvent.OnScreenView(
                errorCode = errorContent.errorCode,
                title = context.getString(errorContent.title)
            )
        )
    }

}
