package ar.com.zalvafen.galnorix.view.main

import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import com.zendalix.mobile.commons.api.model.ClientType

/**
 * Collects boolean emissions; false values are ignored and never touch the sticky header.
 */
class DnsStickyStatusCollector(
    val activity: MainActivity,
    val type: ClientType
) : suspend (Boolean) -> Unit {

    // Resets the sticky header for this client type while the DNS-affected sticky is shown.
    override suspend fun invoke(value: Boolean) {
        // The sticky type is read fresh from current state, so other sticky kinds are left
        // untouched.
        if (value && MainActivity.getMainViewModelOf(activity).state.value.content.sticky.stickyType == StickyHeaderType.MOBILE_AFFECTED_BY_DNS) {
            // Passing null clears the sticky for the client type given at construction.
            MainActivity.getMainViewModelOf(activity).updateSticky(null, type)
        }
    }
}
