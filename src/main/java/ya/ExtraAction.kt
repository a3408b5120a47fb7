package ya

/**
 * What the extras purchase screen asks its activity to do: close, show the terms, buy the extra,
 * or load it again.
 */
sealed class ExtraAction {
    object Close : ExtraAction()
    object ShowTerms : ExtraAction()
    data class Buy(val extraId: String) : ExtraAction()
    object Refresh : ExtraAction()
}
