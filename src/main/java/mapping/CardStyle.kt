package mapping

//esta clase se encarga de dar estilo a las cards
enum class CardStyle {
    /**
     * The helpers match only BOLD and MEDIUM; SOFT takes their default branch.
     */
    BOLD,
    MEDIUM,
    SOFT
}
