/*
 * Adds one divider item decoration drawn with a drawable resource; if the resource resolves to no
 * drawable, nothing is added.
 */
package view.extensions

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.view.utils.ListDividerDecoration
import androidx.core.content.ContextCompat

fun RecyclerView.addDivider(drawableId: Int, removeLast: Boolean) {
    ContextCompat.getDrawable(context, drawableId)?.let { drawable ->
        addItemDecoration(if (removeLast) {
            ListDividerDecoration(drawable)
        } else {
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(drawable) }
        })
    }
}
