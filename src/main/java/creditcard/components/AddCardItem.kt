/*
 * Draws one tappable row offering to add a card: a leading icon, a localized label and, only when
 * showIcon is true, a trailing icon pushed to the far end. The whole row handles the click, and
 * the function keeps no state between recompositions.
 */
package creditcard.components

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text

import app.res.DrawableIds
import app.res.StringResourceIds

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ui.theme.AppColors
import ui.theme.AppTypography

import androidx.compose.ui.graphics.Color

/**
 * A clickable "add card" row on a card whose container uses Color.White. The caller's modifier is
 * applied to the inner Row, not to the Card.
 */
@Composable
fun AddCardItem(modifier: Modifier = Modifier, showIcon: Boolean = false, onClick: () -> Unit) {
    Card(
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // clickable comes before padding, so the padded area is part of the touch target and the
        // ripple covers the full row. fillMaxWidth gives the weighted Spacer below free width to
        // fill.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(start = 16.dp, top = 16.dp, end = 10.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label text.
            Image(
                painter = painterResource(DrawableIds.addCardIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp, end = 12.dp)
                    .size(26.dp)
            )
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    style = AppTypography.typography.body,
                    text = stringResource(id = StringResourceIds.addCardText),
                    color = AppColors.brass2,
                )
            }

            // The weight(1f) Spacer takes all width left after the icon and label, pushing the
            // trailing icon to the end edge. Without showIcon the row ends right after the label.
            if (showIcon) {
                Spacer(modifier = Modifier.weight(1f)) // Agrega un espacio flexible
                Image(
                    painter = painterResource(DrawableIds.addCardTrailingIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 12.dp)
                        .size(26.dp)
                )
            }
        }
    }
}
