package n3

/** The titles the WiFi edition and optimization screens are tracked by. */
data class ConfirmEditionTitleItem(val title: String)

data class EditionSuccessTitleItem(val title: String)

data class NetworkOptimizationTitleItem(val title: String)
