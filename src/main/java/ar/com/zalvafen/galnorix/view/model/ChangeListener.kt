/*
 * Lists the event types a network list can raise. All of them except ArrowClick carry the affected
 * network, and EnabledChange also passes an onError callback.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.Network

sealed class ChangeListener {
    data class ArrowClick(val collapsed: Boolean) : ChangeListener()
    data class EditClick(val networkSelected: Network) : ChangeListener()
    data class UnifiedClick(val networkSelected: Network) : ChangeListener()
    data class HidePasswordClick(val networkSelected: Network) : ChangeListener()
    data class ShowPasswordClick(val networkSelected: Network) : ChangeListener()
    /**
     * Data class equality compares this lambda by reference.
     */
    data class EnabledChange(val networkSelected: Network, val onError: () -> Unit) :
        ChangeListener()
    data class ShareInformation(val networkSelected: Network) : ChangeListener()
}
