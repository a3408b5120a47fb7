package detaillist

/** One labelled value of a details list. */
data class DetailItem(val label: String, val value: String?)
