package ar.com.zalvafen.galnorix.view.census

import android.widget.Adapter
import android.widget.LinearLayout

/** Fills the layout with one view per item of the adapter, replacing what it showed. */
internal fun LinearLayout.setupList(adapter: Adapter) {
    removeAllViews()
    for (i in 0 until adapter.count) addView(adapter.getView(i, null, this))
}
