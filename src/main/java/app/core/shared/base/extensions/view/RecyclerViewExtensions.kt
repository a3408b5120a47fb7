package app.core.shared.base.extensions.view

import androidx.recyclerview.widget.RecyclerView
import view.extensions.addDivider as addListDivider

/** A divider drawn with the given drawable between the list's rows. */
fun RecyclerView.addDivider(drawableId: Int) = addListDivider(drawableId, false)
