/*
 * An ArrayAdapter over a copy of the countries. Filtering clears and refills the copy, while the
 * constructor's list stays the source of every search. Rows show the country name, and a chosen
 * suggestion puts that name in the field.
 */
package ar.com.zalvafen.galnorix.view.plan.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import ar.com.zalvafen.galnorix.api.model.Country

/**
 * Country suggestions of the LDI search: shows each country's name and filters by the typed start
 * of that name.
 */
class CountryAdapter(context: Context, private val resource: Int, private val countries: List<Country>) :
    ArrayAdapter<Country>(context, resource, ArrayList(countries)) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = getItem(position)?.name
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val typed = constraint?.toString().orEmpty()
            // Case-insensitive prefix match: "ar" matches "Argentina" but not "Qatar". Null or
            // empty text matches every country.
            val found = countries.filter { it.name.startsWith(typed, ignoreCase = true) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            // A result that isn't a list leaves the adapter empty.
            addAll(results?.values as? List<Country> ?: emptyList())
            notifyDataSetChanged()
        }

        // The text written into the search field when a suggestion is picked; anything that isn't
        // a Country gives "".
        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? Country)?.name ?: ""
    }
}
