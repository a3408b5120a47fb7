/*
 * SelectablePillComponent draws a clickable rounded pill whose colors follow the selected flag. A
 * selected pill fills with brass2 and shows gold text with no border. An unselected pill is white,
 * with a 1 dp brass2 border and brass text. The pill keeps no state, so the caller must change
 * selected in response to onPillClicked for its look to change.
 */
package commons.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.R

/**
 * A reusable selectable pill component
 *
 * @param selected Whether the pill is selected
 * @param title Text to display
 * @param onPillClicked Called when pill is clicked
 * @param modifier Modifier for the pill
 * @param showIcon Whether an icon is shown before the title
 */
@Composable
fun SelectablePillComponent(
    modifier: Modifier = Modifier,
    onPillClicked: () -> Unit,
    selected: Boolean,
    title: String,
    showIcon: Boolean = false
) {
    // With a 32 dp height, a 16 dp corner radius is half the height, so the clip gives fully round
    // ends. The clip comes before clickable so the click ripple stays inside that rounded outline.
    Card(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable { onPillClicked() },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = if (selected) AppColors.brass2 else Color.White),
        border = if (!selected) BorderStroke(1.dp, AppColors.brass2) else null,
    ) {
        // fillMaxSize fills the 32 dp card, and the 4 dp vertical padding leaves 24 dp for the
        // icon and title.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is always the lunch drawable, and only whether it appears can be
            // configured.
            if (showIcon) {
                Image(
                    painter = painterResource(R.drawable.ic_lunch),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 4.dp)
                )
            }
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = AppTypography.typography.copy(
                    color = if (selected) AppColors.gold else AppColors.brass
                ),
            )
        }
    }
}
