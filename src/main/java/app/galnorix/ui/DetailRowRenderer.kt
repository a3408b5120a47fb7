/*
 * Draws one list entry from details at the index a lazy list passes in. It shows the data type's
 * icon beside the description in a vertically centred row, then a line with the expiration date
 * and time filled into a string resource. The LazyItemScope argument is unused.
 */
package app.galnorix.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.view.model.DetailContent
import app.available.getIconTextRes
import app.res.StringResourceIds
import app.util.formatDate
import app.util.formatTime
import ui.theme.AppTypography

/**
 * Renders a detail row at a specific index in the list.
 * Extracts the item transformation logic from the items lambda.
 */
class DetailRowRenderer(
    private val details: List<DetailContent>,
) {
    @Composable
    fun renderDetailRow(
        @Suppress("UNUSED_PARAMETER") lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // An index outside details throws IndexOutOfBoundsException, so the list's item count must
        // match details.size.
        val detail = details[index]
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(detail.dataType.getIconTextRes()),
                contentDescription = String(),
            )
            Text(
                text = detail.description,
                modifier = Modifier.padding(start = 4.dp),
                style = AppTypography.descriptionStyle,
            )
        }
        // formatDate and formatTime both read the same expirationDate and fill the two arguments
        // of the expirationDateTime resource in that order.
        Text(
            text = stringResource(
                StringResourceIds.expirationDateTime,
                detail.expirationDate.formatDate(),
                detail.expirationDate.formatTime(),
            ),
            modifier = Modifier.padding(top = 4.dp),
            style = AppTypography.linkStyle,
        )
    }
}
