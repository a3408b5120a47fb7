/*
 * Shows a scrollable full-screen error for a wrong DNS setup. An error block with icon, title and
 * message comes first, followed by a card whose content comes from
 * WrongDnsScreenComposables.wrongDnsScreenLambda. The screen holds no state and takes no
 * callbacks. It only lays out resources and theme colours.
 */
package app.view.error2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.CardGeneric
import commons.view.components.ErrorComponent
import ui.theme.Indigo
import ui.theme.Slate
import ui.theme.AppTypography as appTypography

@Composable
fun WrongDnsScreen(
    modifier: Modifier = Modifier,
) {
    // Here the caller's modifier comes first, and the 16dp padding precedes verticalScroll. As a
    // result, the white background spans the padding, and the inset stays fixed while the content
    // scrolls inside it.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
    ) {
        // The title's horizontal and top paddings are chained as two calls, giving the same 8dp
        // sides and 24dp top as the message's single call.
        ErrorComponent(
            modifier = Modifier.fillMaxWidth(),
            titleModifier = Modifier.padding(horizontal = 8.dp).padding(top = 24.dp),
            errorTextModifier = Modifier.padding(start = 8.dp, top = 24.dp, end = 8.dp),
            titleText = stringResource(R.string.wrong_dns_title),
            errorMessageText =
                stringResource(R.string.wrong_dns_message),
            iconRes = R.drawable.ic_wrong_dns,
            titleColor = Indigo,
            titleStyle =
                appTypography.title.copy(fontWeight = FontWeight.Normal),
            errorTextStyle =
                appTypography.caption.copy(
                    color = Slate,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 22.sp,
                ),
        )

        // The card holds the steps that lead the user out of the private DNS setting.
        CardGeneric(
            modifier =
                Modifier.padding(vertical = 32.dp),
        ) {
            WrongDnsScreenComposables.wrongDnsScreenLambda()
        }
    }
}
