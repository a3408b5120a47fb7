/*
 * Binds a list of RegionRoaming entries to RoamingCardView cards in a RecyclerView, one card per
 * region. Cards are built in code rather than inflated, and each is shown expanded on every bind.
 * Tapping a card's call-to-action sends that region's title and countries to the onClick callback.
 */
package ar.com.zalvafen.galnorix.view.roaming.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ar.com.zalvafen.galnorix.api.model.RegionRoaming

import app.shared.common.core.ui.cards.RoamingCardView

class RoamingAdapter(private val context: Context,
                     private val showDetails: Boolean,
                     private var cardList: List<RegionRoaming>,
                     internal val onClick: (title: String, content: String) -> Unit) : RecyclerView.Adapter<RoamingAdapter.RoamingCardHolder>() {

    override fun onBindViewHolder(holder: RoamingCardHolder, position: Int) {
        with(holder.card) {
            cardList[position].also { region ->
                val title = region.title
                setTitle(title)
                setExpanded(true)
                // The one showDetails flag from the constructor applies to every card, so all
                // cards show or hide details together.
                setDetails(region.details, showDetails)
                // The region's countries string is what the callback receives as its content
                // argument.
                setCta { onClick(region.title, region.countries) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoamingCardHolder {
        val card = RoamingCardView(context, null)
        card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RoamingCardHolder(card)
    }

    override fun getItemCount(): Int = cardList.size

    inner class RoamingCardHolder(var card: RoamingCardView) : RecyclerView.ViewHolder(card)
}
