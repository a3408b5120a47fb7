package bl

import android.view.View

/** Runs block with the tapped view on each click. */
fun View.setOnClick(block: (View) -> Unit) = setOnClickListener { block(it) }
