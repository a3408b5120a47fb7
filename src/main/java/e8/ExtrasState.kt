package e8

import ar.com.zalvafen.galnorix.api.model.ExtrasFixedPrice

/**
 * What the fixed-price extras screen shows: loading, failed, or the line's extras.
 */
data class ExtrasState(
    val isLoading: Boolean = true,
    val isFailed: Boolean = false,
    val extras: ExtrasFixedPrice? = null,
)
