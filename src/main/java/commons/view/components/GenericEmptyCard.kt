/*
 * GenericEmptyCard renders a full-width, raised card with a caller-supplied drawable above
 * centered descriptive text. Unlike the cards built on CardGeneric, it sets its own container
 * color and 4 dp elevation directly on a Material 3 Card.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors

/**
 * Because modifier comes first and has a default, callers pass iconRes and description by name or
 * supply a modifier before them. iconRes must be a drawable resource id, since painterResource
 * loads it directly.
 */
@Composable
fun GenericEmptyCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    description: String
) {
    // fillMaxWidth is appended after the caller's modifier, so a width the caller sets earlier in
    // the chain still limits the card.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.slate
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .padding(bottom = 8.dp)
            )

            // The icon's 8 dp bottom padding plus the 8 dp top padding here give 16 dp between
            // icon and text. The 22 sp line height spaces out wrapped lines of the 14 sp text.
            Text(
                text = description,
                color = AppColors.brass,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 16.dp),
            )
        }
    }
}
