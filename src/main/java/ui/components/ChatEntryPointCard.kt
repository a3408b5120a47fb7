/*
 * Shows a full-width card that invites the user to the online chat and calls action on a tap
 * anywhere on the card. Its title and subtitle are literal strings, not resources.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import ui.theme.AppColors

@Composable
fun ChatEntryPointCard(
    modifier: Modifier = Modifier,
    action: () -> Unit,
) {
    Card(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .clickable { action() },
        shape = RoundedCornerShape(9.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The 16 dp padding, this 8 dp spacer and the 8 dp spacedBy gap put the icon 32 dp
            // below the card's top edge.
            Spacer(modifier = Modifier.height(8.dp))
            Icon(
                painter = painterResource(DrawableIds.ic_chat),
                contentDescription = null,
                tint = AppColors.Denim,
            )
            Text(text = "Chat Pospago")
            Text(
                text = "Accedé a la atención en línea las 24 horas.",
                textAlign = TextAlign.Center,
            )
        }
    }
}
