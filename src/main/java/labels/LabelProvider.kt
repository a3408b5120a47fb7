package labels

/** The label that a screen's events are tracked under. */
data class LabelProvider(val label: String)
