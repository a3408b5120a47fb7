/*
 * Draws an informational link as a horizontal row with a small info icon followed by underlined
 * text, both tinted with the same theme color. The text comes from a string resource, and onClick
 * runs when the row or the text is tapped.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * textId must name a string resource, because it is resolved with stringResource. onClick defaults
 * to a no-op, so the link does nothing unless a caller supplies one.
 */
@Composable
fun InformativeLink(
    modifier: Modifier = Modifier,
    textId: Int = R.string.register_step_one_line_number_dialog_link,
    onClick: () -> Unit = {}
) {
    // Making the whole row clickable lets taps on the icon and its padding reach onClick too.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The string is resolved once and used both as the visible text and as the icon's content
        // description.
        val linkText = stringResource(textId)
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = linkText,
            modifier = Modifier
                .padding(end = 6.dp)
                .size(16.dp),
            tint = AppColors.Brass2,
        )
        // The text has its own clickable with the same callback, so it is a separate click target
        // inside the clickable row.
        Text(
            text = linkText,
            modifier = Modifier
                .clickable(
                    onClick = onClick
                ),
            color = AppColors.Brass2,
            textDecoration = TextDecoration.Underline,
            style = AppTypography.getTypography().getLinkStyle().copy(
                fontSize = 14.sp,
                lineHeight = 22.sp
            ),
        )
    }
}
