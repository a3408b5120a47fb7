package app.client.core.base.ui.model

/** A category of offers as a filter shows it: its id and name. */
data class CategoryItem(val id: String, val name: String)
