package e8

import ar.com.zalvafen.galnorix.api.model.ExtrasPrepaid

/**
 * What the prepaid extras screen shows: loading, failed, or the line's extras.
 */
data class ExtrasPrepaidUiState(
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val extras: ExtrasPrepaid? = null,
)
