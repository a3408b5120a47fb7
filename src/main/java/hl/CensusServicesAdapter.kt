package hl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.StyleRes
import z5.CensusServiceItem

/** The census benefits' rows, each a text in the given style: the services and the discount they earn. */
class CensusServicesAdapter(
    context: Context,
    @StyleRes private val itemStyle: Int,
    items: List<CensusServiceItem>,
) : ArrayAdapter<CensusServiceItem>(context, 0, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        return ((convertView as? TextView) ?: TextView(context)).apply {
            setTextAppearance(itemStyle)
            text = "${item.title}: ${item.amount}"
        }
    }
}
