package formatting

/**
 * A shown text as analytics labels are written: trimmed and in lower case.
 */
fun String.toEventLabel(): String = trim().lowercase()
