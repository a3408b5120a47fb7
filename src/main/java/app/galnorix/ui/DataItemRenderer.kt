package app.galnorix.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.model.DetailContent

/**
 * Renders a data item at a specific index in the list.
 * Extracts the item transformation logic from the items lambda.
 */
class DataItemRenderer(
    private val details: List<DetailContent>,
    private val timestamp: Long,
) {
    /**
     * The scope parameter is unused. It only mirrors the item lambda signature.
     */
    @Composable
    fun renderDataItem(
        @Suppress("UNUSED_PARAMETER") lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within details. Every row shares the one timestamp passed in at
        // construction.
        val detail = details[index]
        showLimitedContentItem(detail, timestamp)
    }
}
