package commons.view.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.AppColors
import ui.theme.bodyStyle

/**
 * Lines of plain text, one under the other, in the body style; each line gets the given modifier.
 */
@Composable
fun TextList(
    lines: List<String>,
    modifier: Modifier = Modifier,
) {
    Column {
        lines.forEach { line ->
            Text(text = line, modifier = modifier, style = bodyStyle, color = AppColors.Brass)
        }
    }
}
