package p6

/**
 * One tab of TabsCustomView: its label, the value handed back when it is selected and whether it
 * starts selected.
 */
data class TabItem(
    val label: String,
    val value: String,
    val isDefault: Boolean = false
)
