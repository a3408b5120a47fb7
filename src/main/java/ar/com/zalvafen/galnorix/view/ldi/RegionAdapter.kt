/*
 * Binds each RegionLDI to a RegionCardView built in code at full width. Every bind sets the title
 * and the details, with the same showDetails flag for all cards. It also sets two callbacks keyed
 * by the region's title: one for the card's toggle, and one for its call to action, which also
 * passes the region's countries.
 */
package ar.com.zalvafen.galnorix.view.ldi

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.mobile.core.components.cards.RegionCardView
import ar.com.zalvafen.galnorix.api.model.RegionLDI

/**
 * The LDI screen's regions: each card shows its rates (open from the start when taxes are
 * included), opens the region's countries and reports when it is opened or closed.
 */
class RegionAdapter(
    private val context: Context,
    private val showDetails: Boolean,
    private val regions: List<RegionLDI>,
    private val onCountries: (String, String) -> Unit,
    private val onToggle: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val card = RegionCardView(context, null)
        // Set here because the card has no parent yet; MATCH_PARENT makes it span the list's
        // width.
        card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RegionViewHolder(card)
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        val region = regions[position]
        holder.card.setTitle(region.title)
        holder.card.setExpandable(true)
        holder.card.setDetails(region.details, showDetails)
        // Both listeners are replaced on every bind, so a recycled card reports the region now
        // bound to it and not an earlier one.
        holder.card.setOnToggle { expanded -> onToggle(region.title, expanded) }
        holder.card.setCta { onCountries(region.title, region.countries) }
    }

    override fun getItemCount(): Int = regions.size

    class RegionViewHolder(val card: RegionCardView) : RecyclerView.ViewHolder(card)
}
