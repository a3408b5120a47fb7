/*
 * Draws a centred row with a lock icon and the encrypted-payment text, both tinted indigo. The
 * height parameter only sets the space above the row.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import ui.theme.AppTypography
import ui.theme.AppColors.indigo as INDIGO

@Composable
fun EncryptedPaymentComponent(
    modifier: Modifier,
    height: Dp = 33.dp
) {
    // Height becomes top padding, 33 dp by default. The caller's modifier is applied before that
    // padding and the full-width fill.
    Row(
        modifier = modifier
            .padding(top = height)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null description, so accessibility services skip it and read only the
        // text.
        Image(
            painter = painterResource(id = R.drawable.ic_lock),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp),
            colorFilter = ColorFilter.tint(INDIGO)
        )
        // The 8 dp padding on both sides keeps the text spaced from the icon while the centred
        // group stays balanced.
        Text(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
            text = stringResource(R.string.encrypted_payment),
            style = AppTypography.bodyStyle,
            color = INDIGO
        )
    }
}
