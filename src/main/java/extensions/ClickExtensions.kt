package extensions

import android.view.View

/** Runs the block on each tap of the view. */
fun View.setOnClick(block: () -> Unit) = setOnClickListener { block() }
