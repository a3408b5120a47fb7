/*
 * Lays out a centered message page in a full-width column with 24dp padding and 16dp between
 * children: an icon, a title, a description, then a text button. The caller supplies the icon
 * resource id and every text, and receives the button's click through the callback; the page keeps
 * no state of its own.
 */
package app.alsalor.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.AppTypography

/** A message page: an icon, a title, a description and one action under them. */
@Composable
fun PlanContent(
    icon: Int,
    title: String,
    description: String,
    policyAppearance: String,
    onPolicyAppearanceActionClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A null contentDescription makes accessibility services skip the icon and rely on the
        // title text.
        Image(painter = painterResource(icon), contentDescription = null)
        Text(text = title, style = AppTypography.title, textAlign = TextAlign.Center)
        Text(text = description, style = AppTypography.body1, textAlign = TextAlign.Center)
        TextButton(onClick = onPolicyAppearanceActionClick) { Text(text = policyAppearance) }
    }
}
