/*
 * Draws the title part of a list entry from details at the given index: the data type's icon next
 * to the description, in a vertically centred row. It matches the first row drawn by
 * DetailRowRenderer but has no expiration line. It also calls getIconTextRes as a plain function
 * taking dataType rather than as a call on dataType.
 */
package app.galnorix.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.view.model.DetailContent
import app.available.getIconTextRes
import ui.theme.AppTypography

/**
 * Renders a detail title at a specific index in the list.
 * Extracts the item transformation logic from the items lambda.
 */
class DetailTitleRenderer(
    private val details: List<DetailContent>,
) {
    @Composable
    fun renderDetailTitle(
        @Suppress("UNUSED_PARAMETER") lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within details, otherwise the list access throws.
        val detail = details[index]
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(getIconTextRes(detail.dataType)),
                contentDescription = String(),
            )
            Text(
                text = detail.description,
                modifier = Modifier.padding(start = 4.dp),
                style = AppTypography.descriptionStyle,
            )
        }
    }
}
