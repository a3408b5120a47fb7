/*
 * Holds two shared composables. Each is a full-width column padded 16 dp on every side, with its
 * children stacked from the top and aligned to the start edge. The first fills that column with an
 * ErrorSectionCard built from the recharge error title and body strings. The second draws an error
 * image above a centered caption.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.Colors
import ui.RechargeStrings
import ui.theme.AppTypography

object ErrorSectionCardSingletons {

    @JvmField
    var lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and body are read from string resources at composition time, not stored in
            // this object.
            ErrorSectionCard(
                title = stringResource(RechargeStrings.errorTitle),
                body = stringResource(RechargeStrings.errorBody),
            )
        }
        }

    @JvmField
    var lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 64 dp image uses the errorMessage string as its content description, so screen
            // readers announce the same text that the caption below shows.
            Image(
                painterResource(Colors.errorIcon),
                stringResource(RechargeStrings.errorMessage),
                Modifier
                    .size(64.dp)
                    .background(Color.Transparent)
            )
            // The 34 dp horizontal padding narrows the caption inside the column, and the style
            // copy changes only the text alignment.
            Text(
                text = stringResource(RechargeStrings.errorMessage),
                modifier = Modifier.padding(horizontal = 34.dp, vertical = 12.dp),
                style = AppTypography.captionStyle.copy(textAlign = TextAlign.Center)
            )
        }
        }

}
