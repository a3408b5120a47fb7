/*
 * Shows a modal card dialog with a centered title, a styled subtitle, an optional close icon in
 * the top-right and an optional primary button, plus two previews of it. CardDialog wraps a
 * Compose Dialog around a rounded Surface. Closing through the close icon, tapping outside or the
 * system back action goes to onDismissRequest. The button goes to onButtonClick when one is given,
 * and otherwise to onDismissRequest.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ar.com.zalvafen.login.R
import commons.view.components.StyledText as HtmlText
import commons.view.components.PrimaryButton

@Composable
fun CardDialog(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    showCloseButton: Boolean = false,
    showButton: Boolean = false,
    onDismissRequest: () -> Unit,
    onButtonClick: ((String) -> Unit)?,
) {

    // The context is read here during composition because stringResource is composable and cannot
    // be called inside the onClick lambda, which needs the button label string.
    val context = LocalContext.current
    // Turning off usePlatformDefaultWidth lets the Surface's 90% width below take effect instead
    // of the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The caller's modifier is chained after the 90% width, so it adds to that width rule
        // rather than replacing it.
        Surface(

            modifier = Modifier
                .fillMaxWidth(0.9f) // Ajusta el ancho al 90% de la pantalla
                .then(modifier),
            shape = RoundedCornerShape(size = 12.dp)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The close row is added only on request, and the title's top padding depends on
                // the same flag, so the card keeps space above the title either way.
                if (showCloseButton) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The close icon calls onDismissRequest, the same callback used for
                        // outside taps and back presses.
                        IconButton(
                            onClick = { onDismissRequest() }
                        ) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 8.dp, top =0.dp,
                            end = 8.dp, bottom = 28.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // For example, with showCloseButton false the title gets 32dp of top padding.
                    // With it true the padding is 0dp, because the icon row above already provides
                    // the spacing.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 32.dp,
                                top = if (showCloseButton) 0.dp else 32.dp,
                                end = 32.dp,
                                bottom = 0.dp
                            ),
                        text = title,
                        color = colorResource(R.color.user_name_info_title_color),
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        textAlign = TextAlign.Center
                    )
                    // The subtitle goes through the StyledText component under the HtmlText alias,
                    // with a centered 14sp style and a description color from resources.
                    HtmlText(
                        modifier =
                            Modifier
                                .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 28.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                        text = subtitle,
                        style = TextStyle.Default.copy(
                            color = colorResource(
                                id = R.color.user_name_info_description_color
                            ),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    // When showButton is false, the dialog has no action besides dismissing it.
                    if (showButton) {
                        PrimaryButton(
                            text = stringResource(id = R.string.card_dialog_button),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 44.dp),
                            onClick = {
                                // Without a click handler the button just dismisses the dialog
                                onButtonClick?.let {
                                    // The label is read again through the context from the same
                                    // resource the button displays, so the callback gets the exact
                                    // text shown. This path does not call onDismissRequest, so the
                                    // caller has to close the dialog itself.
                                    onButtonClick(context.getString(R.string.card_dialog_button))
                                } ?: run {
                                    onDismissRequest()
                                }
                            }
                        )

                    }
                }
            }
        }
    }
}

/**
 * Shows the variant with the close icon and no action button.
 */
@Preview(showBackground = true)
@Composable
private fun DialogPreview() {
    CardDialog(
        title = "Cerrar sesion",
        subtitle = stringResource(id = R.string.login_user_name_info_description),
        showCloseButton = true,
        showButton = false,
        onDismissRequest = {},
        onButtonClick = {}
    )
}

/**
 * Shows the variant with both the close icon and the action button, using a different subtitle
 * resource.
 */
@Preview(showBackground = true)
@Composable
private fun DialogWithButtonPreview() {
    CardDialog(
        title = "Cerrar sesion",
        subtitle = stringResource(id = R.string.register_step_one_line_number_dialog_description),
        showCloseButton = true,
        showButton = true,
        onDismissRequest = {},
        onButtonClick = {}
    )
}
