/*
 * Renders a dropdown selector for agreement options. An outlined header card shows the label of
 * the selected option, or the fallback `label` when none is selected, with an arrow that turns as
 * the list opens. Tapping the header flips a local `expanded` flag and reports the new value
 * through `onDropDownSelected`. While expanded, a card below lists every element as a radio row,
 * and tapping a row passes that element's `value` to `onItemSelected`. The caller owns the
 * selection: this component only reads each element's `selected` flag and never changes it.
 */
package app.billing.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.api.model.CopperAgreement
import app.res.DrawableIds
import commons.view.components.RadioButtonComponent as RadioButtonContent
import ui.theme.AppTypography
import options.CurrencyOption

@Composable
fun AgreementSelectorComponent(
    modifier: Modifier = Modifier,
    onDropDownSelected: (Boolean) -> Unit,
    label: String,
    elements: List<CurrencyOption<CopperAgreement>>,
    onItemSelected: (CopperAgreement) -> Unit
) {
    // Only this composable holds the open/closed state, kept across recompositions by `remember`.
    // The caller learns of it only through `onDropDownSelected`.
    var expanded by remember { mutableStateOf(false) }
    // Animates the arrow between 0° when closed and 180° when open, so it points the other way
    // while the list is shown.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f
    )

    Column(modifier = modifier) {
        OutlinedCard(
            modifier = Modifier.clickable {
                // The flag is flipped before the callback runs, so the callback gets the state
                // after the tap: a closed dropdown reports true.
                expanded = !expanded
                onDropDownSelected(expanded)
            },
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.outlinedCardColors().copy(
                containerColor = Color.White
            )
        ) {
            // The first element flagged `selected` names the header. With none flagged the header
            // falls back to `label`. With several flagged, only the first shows in the header, yet
            // each of their radio rows still shows as checked.
            val selectedAgreement = elements.firstOrNull { it.selected }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = selectedAgreement?.label ?: label,
                    modifier = Modifier.padding(16.dp),
                    style = AppTypography.typography.bodyStyle.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Image(
                    painter = painterResource(id = DrawableIds.DOWN_ARROW),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .rotate(arrowRotation),
                )
            }
        }
        // The list is composed only while open. Picking an item does not reset `expanded`, so the
        // list stays open until the header is tapped again.
        if (expanded) {
            Card(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(2.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                Column(modifier = Modifier.padding(vertical = 8.dp)) {
                    for (element in elements) {
                        // A row's checked state comes straight from `element.selected`, so the
                        // radios change only when the caller recomposes this component with an
                        // updated list.
                        RadioButtonContent(
                            selected = element.selected,
                            label = element.label,
                            textStyle = AppTypography.typography.bodyStyle.copy(
                                fontSize = 16.sp,
                                lineHeight = 24.sp
                            ),
                            onItemClick = {
                                onItemSelected(element.value)
                            }
                        )
                    }
                }
            }
        }
    }
}
