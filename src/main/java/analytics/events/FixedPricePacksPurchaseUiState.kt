/*
 * Holds the loading flag, error flag and fixed-price pack detail for a purchase screen in mutable
 * fields, with hand-written equality, hashing and text that cover all three.
 */
package analytics.events

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.view.model.BaseContent

class FixedPricePacksPurchaseUiState: BaseContent<FixedPricePackDetail> {
    override var loading: Boolean = false
    override var error: Boolean = false
    /**
     * Reading content before it is assigned throws UninitializedPropertyAccessException, and
     * equals, hashCode and toString all read it, so they throw too until content is set.
     */
    override lateinit var content: FixedPricePackDetail
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedPricePacksPurchaseUiState) return false

        if (loading != other.loading) return false
        if (error != other.error) return false
        if (content != other.content) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal states hash alike.
     */
    override fun hashCode(): Int {
        var result = loading.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "FixedPricePacksPurchaseUiState(loading=$loading, error=$error, content=$content)"
    }
}
