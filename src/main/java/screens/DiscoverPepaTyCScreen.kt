/*
 * Shows the Personal Pay terms title and a link in a column marked with the caller's test tag.
 * Tapping the link hands url back to onLinkClick, so this screen never opens the page itself.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResourceIds
import commons.view.components.LinkText
import ui.theme.headlineStyle

/**
 * The Personal Pay terms: their title and the link to the page at url, handed to onLinkClick.
 */
@Composable
fun DiscoverPepaTyCScreen(url: String, onLinkClick: (String) -> Unit, tag: String) {
    // testTag lets UI tests find this column by the tag the caller passes in.
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp).testTag(tag)) {
        Text(text = stringResource(StringResourceIds.personalPayTermsTitle), style = headlineStyle)
        LinkText(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(StringResourceIds.personalPayTermsLinkLabel),
            action = { onLinkClick(url) }
        )
    }
}
