package extensions

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given dimension between the list's items, and after the last one too when
 * includeLast is true.
 */
fun RecyclerView.addSpacingDecoration(@DimenRes spacing: Int, includeLast: Boolean) {
    val size = resources.getDimensionPixelSize(spacing)
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val last = position == (parent.adapter?.itemCount ?: 0) - 1
            if (!last || includeLast) outRect.bottom = size
        }
    })
}
