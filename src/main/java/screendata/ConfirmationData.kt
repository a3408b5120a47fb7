package screendata

/**
 * What a confirmation screen reports: its title and the action it confirms.
 */
data class ConfirmationData(
    val title: String,
    val action: String,
)
