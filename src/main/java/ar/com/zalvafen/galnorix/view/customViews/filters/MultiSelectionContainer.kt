/*
 * CardView that inflates a layout holding a recycler into itself and gives that recycler a
 * vertical LinearLayoutManager when it is constructed.
 */
package ar.com.zalvafen.galnorix.view.customViews.filters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.ExtraDetailCategory
import databinding.MultiSelectionContainerBinding

class MultiSelectionContainer

@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    private val binding: MultiSelectionContainerBinding =
        MultiSelectionContainerBinding.inflate(LayoutInflater.from(context), this)

    // Holds the categories that callers assign; it starts as an empty list rather than null.
    var categories: List<ExtraDetailCategory> = arrayListOf()

    init {
        binding.recycler.layoutManager = LinearLayoutManager(context)
    }
}
