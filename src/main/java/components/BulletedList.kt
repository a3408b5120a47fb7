/*
 * Draws a title from a string resource over a bulleted list of plain strings, and all of them
 * share one text style and colour.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import commons.view.components.BulletedText

/**
 * A titled list: the title's text above one bulleted row per item, all in the given style and
 * colour.
 */
@Composable
fun BulletedList(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    items: List<String>,
    textStyle: TextStyle,
    color: Color,
) {
    Column(modifier = modifier) {
        // Only the title gets the 16dp horizontal padding; the bullets take their spacing from
        // BulletedText.
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = textStyle,
            color = color,
        )
        // The same colour goes to the bullets and to the messages, so the list reads as one tone.
        BulletedText(messages = items, textStyle = textStyle, color = color, messageColor = color)
    }
}
