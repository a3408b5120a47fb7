/*
 * Renders the autopay success screen: a horizontally centred, scrollable column showing a success
 * icon, a title and a centred message, all taken from app resources. It takes no state or
 * callbacks, so the caller shapes it only through the modifier.
 */
package autopay.screens

import commons.view.components.StyledText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppTypography

@Composable
fun SuccessAutopayScreen(modifier: Modifier = Modifier) {
    // The scroll is applied first and the caller's modifier is chained after it, so modifiers the
    // caller passes act inside the scrolling layout.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.successIcon),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 72.dp)
                .size(80.dp)
        )

        // Chained paddings give 26 dp on each side plus 30 dp above, the same spacing as the
        // message below.
        Text(
            text = stringResource(StringResourceIds.successTitle),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.headlineStyle
        )

        StyledText(
            text = stringResource(StringResourceIds.successMessage),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.bodyStyle.copy(
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
    }
}
