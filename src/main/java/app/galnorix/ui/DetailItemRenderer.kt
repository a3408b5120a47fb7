package app.galnorix.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.model.DetailContent

/**
 * Renders a detail item at a specific index in the list.
 * Extracts the item transformation logic from the items lambda.
 */
class DetailItemRenderer(
    private val details: List<DetailContent>,
    private val isExpanded: Boolean,
) {
    /**
     * The scope parameter is unused. It is only there to match the item lambda's shape.
     */
    @Composable
    fun renderDetailItem(
        @Suppress("UNUSED_PARAMETER") lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // An index outside details throws IndexOutOfBoundsException. The same isExpanded flag is
        // applied to every row.
        val detail = details[index]
        ItemDetailData(detail, isExpanded)
    }
}
