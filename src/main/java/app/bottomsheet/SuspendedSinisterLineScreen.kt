/*
 * Composable that shows a full-width, horizontally centred column holding an illustration above a
 * styled message, with taps on the text forwarded to the caller's onClick. The layout defaults
 * come first and the caller's modifier is chained after them, so callers can add behaviour but
 * cannot remove the 16dp padding.
 */
package app.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import commons.view.components.StyledText
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.Alignment
import app.res.DrawableIds
import app.res.StringResourceIds
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun SuspendedSinisterLineScreen(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        Image(
            painter = painterResource(id = DrawableIds.suspended_line_image),
            contentDescription = "",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        )
        // The text gets the same extra 16dp horizontal inset, giving 32dp from each column edge.
        StyledText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(StringResourceIds.suspended_sinister_line_text),
            onClick = { onClick() },
            style = AppTypography.getTypography().bodyStyle().copy(
                color = AppColors.Brass,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            ),
            spanStyle = SpanStyle(
                color = AppColors.brass2, textDecoration = TextDecoration.Underline
            )
        )
    }
}
