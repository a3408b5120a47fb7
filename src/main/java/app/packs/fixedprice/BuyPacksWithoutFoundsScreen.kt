/*
 * Shows a scrollable screen telling the user they lack funds to buy packs, with an illustration, a
 * title, two centred text blocks and a recharge button. It holds no state of its own and does not
 * navigate. The only way out is the onRechargeClick callback, which the caller supplies and which
 * runs on each button tap.
 */
package app.packs.fixedprice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import app.R
import commons.view.components.PrimaryButton
import commons.view.components.StyledText
import ui.theme.bodyStyle
import ui.theme.AppTypography

@Composable
fun BuyPacksWithoutFoundsScreen(
    modifier: Modifier = Modifier,
    onRechargeClick: () -> Unit,
) {
    // The caller's modifier is chained after verticalScroll, so any padding or size it adds
    // applies to the scrolled content rather than to the scroll viewport.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            modifier = Modifier
                .padding(top = 72.dp)
                .height(80.dp),
            painter = painterResource(R.drawable.ic_without_funds),
            contentDescription = "",
        )
        // The two padding calls stack, giving 26dp on each side plus 30dp above the title.
        Text(
            text = stringResource(R.string.buy_packs_without_funds_title),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.titleStyle
        )
        // TextAlign.Center only centres lines within the text's own width; the Column's Start
        // alignment still decides where the block sits horizontally.
        StyledText(
            stringResource(R.string.buy_packs_without_funds_description),
            style = bodyStyle.copy(textAlign = TextAlign.Center, lineHeight = 22.sp),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
        )
        StyledText(
            stringResource(R.string.buy_packs_without_funds_detail),
            style = bodyStyle.copy(
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            ),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
        )
        // fillMaxWidth comes before padding, so the button spans the full width minus 12dp on each
        // side, with 30dp of space above and below.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 30.dp),
            text = stringResource(R.string.buy_packs_without_funds_recharge),
            onClick = { onRechargeClick() }
        )
    }
}
