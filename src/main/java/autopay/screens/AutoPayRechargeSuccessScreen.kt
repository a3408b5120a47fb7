/*
 * Shows a static, scrollable recharge-success page: an 80 dp image, a title and a styled message,
 * with no buttons or callbacks.
 */
package autopay.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import ui.theme.AppTypography
import commons.view.components.StyledText

@Composable
internal fun AutoPayRechargeSuccessScreen(modifier: Modifier = Modifier) {
    // Only scrolling is built in; the column wraps its content unless the caller's modifier,
    // applied after the scroll, sets a size.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top padding comes before size, so the 72 dp gap sits outside the 80 dp image box, giving
        // 152 dp of height in total.
        Image(
            painter = painterResource(R.drawable.autopay_recharge_success_image),
            contentDescription = "",
            modifier = Modifier.padding(top = 72.dp).size(80.dp)
        )

        // The two chained padding modifiers add up to 26 dp on each side plus 30 dp above.
        Text(
            text = stringResource(R.string.autopay_recharge_success_title),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.title
        )

        // The message uses StyledText with the body style centred and given a 22 sp line height.
        StyledText(
            text = stringResource(R.string.autopay_recharge_success_message),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.body.copy(textAlign = TextAlign.Center, lineHeight = 22.sp)
        )
    }
}
