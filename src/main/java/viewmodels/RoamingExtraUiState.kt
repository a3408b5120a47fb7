package viewmodels

/**
 * A roaming extras list: loading until the line's extras arrive, then the roaming ones or an
 * error; the pack chosen in the list is shown in the dialog while it is set.
 */
data class RoamingExtraUiState<T>(
    val loading: Boolean = true,
    val error: Boolean = false,
    val packs: List<T> = emptyList(),
    val selectedPack: T? = null,
)
