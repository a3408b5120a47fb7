package e4

/**
 * The string resources under the short names that SuccessExtraPurchasePacksData reads (F_2.Bc, ...).
 */
typealias F_2 = R.string
