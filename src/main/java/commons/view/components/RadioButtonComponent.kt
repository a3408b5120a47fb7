/*
 * Renders a selectable item: a radio indicator beside an HTML label, with an optional smaller
 * secondary label underneath. The whole column is the tap target and the radio has no handler of
 * its own, so every tap goes through onItemClick. The caller must then update selected, since
 * nothing here holds selection state. Top and bottom spacing stay roughly even whether or not the
 * sub label is present.
 */
package commons.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun RadioButtonComponent(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String,
    subLabel: String? = null,
    textStyle: TextStyle = AppTypography.getCaptionStyle().copy(
        color = AppColors.Bronze(),
        fontSize = 16.sp
    ),
    onItemClick: () -> Unit
) {
    // Clip comes before clickable so the press ripple stays within the 8dp rounded corners. The
    // caller's modifier is not applied here but to the inner Row, so it can pad or shift the
    // indicator and label without changing the full-width tap area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                onItemClick()
            },
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.then(modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing null for onClick makes the Material 3 radio non-interactive, which leaves
            // clicks to the parent column. Selected and unselected states share the Ocean colour,
            // so only the filled dot shows selection.
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier.padding(horizontal = 10.dp),
                colors = RadioButtonColors(
                    selectedColor = AppColors.Ocean(),
                    unselectedColor = AppColors.Ocean(),
                    disabledSelectedColor = AppColors.Disabled(),
                    disabledUnselectedColor = AppColors.Disabled()
                )
            )
            HTMLTextComponent(
                text = label,
                style = textStyle
            )
        }

        // Without a sub label, a 10dp spacer matches the top spacer. With one, the sub label's 8dp
        // bottom padding takes its place, and its 44dp start padding indents it relative to the
        // row above.
        if (subLabel == null) {
            Spacer(modifier = Modifier.height(10.dp))
        } else {
            HTMLTextComponent(
                text = subLabel,
                style = AppTypography.getFootnoteStyle().copy(color = AppColors.Secondary()),
                modifier = Modifier.padding(start = 44.dp, bottom = 8.dp)
            )
        }
    }
}
