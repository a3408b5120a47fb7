/*
 * Renders a full-screen, vertically scrollable eSIM validation error page whose icon, headline and
 * body text are all looked up in ErrorScreenResources from the single errorCode. A close icon at
 * the top right calls closeButtonOnClick. For five specific codes a primary button is added below
 * the text; its label also comes from ErrorScreenResources, and a click goes to either the
 * WhatsApp callback or the reactivate-account callback. Any other code shows only the close icon,
 * the picture and the text. The screen keeps no state of its own besides the scroll position.
 */
package mysim.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import commons.view.components.StyledText as BodyText
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds

@Composable
fun ESIMValidationErrorScreen(
    modifier: Modifier = Modifier,
    errorCode: Int,
    closeButtonOnClick: () -> Unit,
    whatsappButtonOnClick: () -> Unit,
    reactivateAccountButtonOnClick: () -> Unit
) {

    // The caller's modifier is chained after the scroll and fill modifiers with then, so it adds
    // to them rather than replacing them.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_close),
                modifier = Modifier
                    .padding(8.dp)
                    .statusBarsPadding()
                    .clickable {
                        closeButtonOnClick.invoke()
                    },
                contentDescription = "",
                tint = AppColors.brass2
            )
        }

        // For example, code 1002 gives ic_alert, the esim_error_1002_title headline and the
        // esim_error_1002_message body, but no button because 1002 is not in the button list
        // below.
        Image(
            painter = painterResource(ErrorScreenResources.getIconRes(errorCode)),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 32.dp)
                .size(80.dp)
        )

        // Unlike the body text, the headline has no explicit text alignment.
        Text(
            text = stringResource(ErrorScreenResources.getActionRes(errorCode)),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.headlineStyle.copy(fontSize = 22.sp)
        )

        BodyText(
            text = stringResource(ErrorScreenResources.getMessageRes(errorCode)),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.bodyStyle.copy(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )

        // The outer list equals the union of the two inner branches, so every code that shows a
        // button also triggers a callback; a code added to one list but not the other would give a
        // button that does nothing.
        when (errorCode) {
            200003, 200004, 200006, 200007, 2000061 -> {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 36.dp, horizontal = 12.dp),
                    text = stringResource(ErrorScreenResources.getTitleRes(errorCode)),
                    onClick = {
                        when (errorCode) {
                            // For example, 200006 shows the esim_whatsapp_button label and a tap
                            // calls whatsappButtonOnClick.
                            200003, 200006, 2000061 -> whatsappButtonOnClick.invoke()
                            // For example, 200007 shows the esim_reactivate_account_button label
                            // and a tap calls reactivateAccountButtonOnClick.
                            200004, 200007 -> reactivateAccountButtonOnClick.invoke()
                        }
                    }
                )
            }

            else -> {}
        }
    }
}
