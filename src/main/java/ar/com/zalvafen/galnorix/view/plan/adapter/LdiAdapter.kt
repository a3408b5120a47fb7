/*
 * Lists RegionLDI items as expandable RegionCardViews. Each card shows its region's title and
 * details. Its call-to-action passes that region's countries string to onClick.
 */
package ar.com.zalvafen.galnorix.view.plan.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.RegionLDI
import app.client.mobile.core.components.cards.RegionCardView

/**
 * Adaptador que muestra un [List] de [RegionLDI]
 */
class LdiAdapter(
    private val context: Context,
    private val showDetails: Boolean,
    cardList: List<RegionLDI>,
    val onClick: (String) -> Unit
) :
    RecyclerView.Adapter<LdiAdapter.CardViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter. Callers must trigger a refresh themselves
     * for the change to show.
     */
    var regions: List<RegionLDI> = cardList

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val region = regions[position]
        holder.card.setTitle(region.title)
        holder.card.setExpandable(true)
        // The same showDetails flag applies to every card.
        holder.card.setDetails(region.details, showDetails)
        holder.card.setCta { onClick(region.countries) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // The card is built in code with no attribute set. It is given MATCH_PARENT width so it
        // fills the list's width.
        val card = RegionCardView(context, null)
        card.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return CardViewHolder(card)
    }

    override fun getItemCount(): Int {
        return regions.size
    }

    inner class CardViewHolder(var card: RegionCardView) : RecyclerView.ViewHolder(card)
}
