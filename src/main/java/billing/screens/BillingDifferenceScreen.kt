/*
 * Renders a fixed, scrollable information panel about a payment difference: an info icon, a title,
 * a styled body paragraph and a bulleted list of four strings, all taken from resources. It takes
 * no parameters. The only state it keeps is the scroll position, so every call shows the same
 * content.
 */
package billing.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.R
import commons.view.components.BulletedText
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.theme.AppTypography as Typography

@Composable
fun BillingDifferenceScreen() {
    // The outer column fills the width and scrolls vertically. rememberScrollState keeps the
    // scroll offset across recompositions. Children are centred horizontally, which is why the
    // texts below set their own alignment and padding.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 72 dp top padding is the only space above the icon, and it pushes the whole stack
        // down from the top edge.
        Image(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = "",
            modifier = Modifier.padding(top = 72.dp),
        )

        Text(
            text = stringResource(R.string.difference_payment_modal_title),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.headlineStyle,
        )

        // StyledText gets the body resource. The copied style sets left alignment so the paragraph
        // does not follow the column's centring.
        StyledText(
            text = stringResource(R.string.difference_payment_modal_body),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.bodyStyle.copy(textAlign = TextAlign.Left),
        )

        // Bullets appear in list order, from 1 to 4. Adding a bullet means adding a resource here.
        val bulletItems = listOf(
            stringResource(R.string.difference_payment_modal_bullet_1),
            stringResource(R.string.difference_payment_modal_bullet_2),
            stringResource(R.string.difference_payment_modal_bullet_3),
            stringResource(R.string.difference_payment_modal_bullet_4),
        )
        // Start alignment keeps the bullets left-aligned. The inner start padding of 20 dp plus
        // BulletedText's own 16 dp gives 36 dp on the left, against 26 + 16 = 42 dp on the right.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .padding(end = 26.dp)
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Typography is an import alias of AppTypography, read here through current(). The
            // line height is set to 16 sp and the text is coloured Brass.
            BulletedText(
                messages = bulletItems,
                textStyle = Typography.current().body.copy(lineHeight = 16.sp),
                color = AppColors.Brass,
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp),
            )
        }
    }
}
