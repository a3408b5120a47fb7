/*
 * Draws the one-time-code request screen with Jetpack Compose: a bold header above a card that
 * holds an icon, a title, a detail text and a send button. RequestOtpScreen passes its arguments
 * unchanged to RequestOtpScreenContent. That function reads only icon and detailText from
 * RequestOtpUIState and loads every other string from resources. The screen keeps no state of its
 * own apart from the scroll position. Its only output is the actions callback, which gets an
 * OnSendCodeClicked carrying the button's label.
 */
package requestotp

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.ui.RequestOtpUIState
import ar.com.zalvafen.login.R
import commons.view.components.StyledText as HtmlText
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun RequestOtpScreen(
    modifier: Modifier = Modifier,
    uIState: RequestOtpUIState,
    actions: (RequestOtpAction) -> Unit
) {
    RequestOtpScreenContent(modifier, uIState, actions)
}

@Composable
fun RequestOtpScreenContent(
    modifier: Modifier = Modifier,
    uIState: RequestOtpUIState,
    actions: (RequestOtpAction) -> Unit
) {
    // The caller's modifier is chained last with then, so it applies inside the olive background,
    // the scroll and the 16/24 dp padding instead of replacing them. Because verticalScroll comes
    // before padding, the padding scrolls together with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Olive)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.request_otp_header),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.Brass,
            textAlign = TextAlign.Start,
            style = AppTypography.typography.headlineStyle.copy(fontWeight = FontWeight.Bold)
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            shape = RoundedCornerShape(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            // Background is set before padding, so the indigo fills the whole card width,
            // including the 16 dp side padding and the 24 dp bottom padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.Indigo)
                    .padding(bottom = 24.dp)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // uIState.icon must be a drawable resource id. A null contentDescription marks the
                // image as decorative for accessibility services.
                Image(
                    painter = painterResource(id = uIState.icon),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    text = stringResource(id = R.string.request_otp_title),
                    modifier = Modifier.padding(top = 20.dp),
                    textAlign = TextAlign.Center,
                    style = AppTypography.bodyStyle.copy(
                        color = AppColors.gold,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 24.sp
                    )
                )
                // detailText comes from the UI state rather than from resources, so the body
                // wording can change with that state. The end padding is 27 dp, against 16 dp at
                // the start.
                HtmlText(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 27.dp),
                    style = AppTypography.typography.linkStyle.copy(
                        color = AppColors.gold,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    ),
                    text = uIState.detailText
                )
                // The label is resolved once and reused, so the string sent in OnSendCodeClicked
                // is exactly the localized text shown on the button.
                val text = stringResource(id = R.string.recovery_user_send_code_button)
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 52.dp)
                        .padding(top = 20.dp, bottom = 24.dp),
                    text = text
                ) {
                    // Each press emits a new action, and this lambda itself does not filter
                    // repeated presses.
                    actions(RequestOtpAction.OnSendCodeClicked(text))
                }
            }
        }
    }
}
