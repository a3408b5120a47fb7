package commons.view.badge

/**
 * The surface a badge palette is drawn for.
 */
enum class BillingContentAction {
    DARK,
}
