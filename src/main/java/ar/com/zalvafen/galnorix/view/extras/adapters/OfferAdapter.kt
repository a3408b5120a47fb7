package ar.com.zalvafen.galnorix.view.extras.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.ExtraDetail

/**
 * The offers of one type of extra, a row each: what the row says comes from the subclass; a tap
 * hands on the offer, its position and the list shown.
 */
abstract class OfferAdapter(
    offers: List<ExtraDetail>,
    private val context: Context,
    private val onOfferClick: (ExtraDetail, Int, List<ExtraDetail>) -> Unit,
) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

    private var offers: List<ExtraDetail> = offers

    class OfferViewHolder(val row: LinearLayout, val title: TextView, val detail: TextView) : RecyclerView.ViewHolder(row)

    /** The row's second line: price, validity and whatever the type adds. */
    abstract fun describe(offer: ExtraDetail): String

    fun updateOffers(list: List<ExtraDetail>) {
        offers = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 24, 0, 24)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(context).apply { setTextColor(0xFF000000.toInt()) }
        val detail = TextView(context).apply { setTextColor(0xFF424242.toInt()) }
        row.addView(title)
        row.addView(detail)
        return OfferViewHolder(row, title, detail)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.title.text = offer.name
        holder.detail.text = describe(offer)
        // An offer that cannot be bought now reads dimmed, but still takes the tap.
        holder.row.alpha = if (offer.available) 1f else 0.5f
        holder.row.setOnClickListener { onOfferClick(offer, holder.bindingAdapterPosition, offers) }
    }

    override fun getItemCount(): Int = offers.size

    protected fun validity(offer: ExtraDetail): String =
        offer.duration.amountDescription ?: "${offer.duration.amount} ${offer.duration.unit.name.lowercase()}"
}

/** Packs: price and validity, and the best deal marked. */
class PackAdapter(offers: List<ExtraDetail>, context: Context, onOfferClick: (ExtraDetail, Int, List<ExtraDetail>) -> Unit) :
    OfferAdapter(offers, context, onOfferClick) {
    override fun describe(offer: ExtraDetail): String =
        "${offer.price.formatted} · ${validity(offer)}" + if (offer.isBestDeal) " · Mejor precio" else ""
}

/** Passes: price and validity, and whether WhatsApp is free with it. */
class PassAdapter(offers: List<ExtraDetail>, context: Context, onOfferClick: (ExtraDetail, Int, List<ExtraDetail>) -> Unit) :
    OfferAdapter(offers, context, onOfferClick) {
    override fun describe(offer: ExtraDetail): String =
        "${offer.price.formatted} · ${validity(offer)}" + if (offer.whatsappFree) " · WhatsApp gratis" else ""
}

/** Live recharges: price and validity, and a note when the credit does not reach. */
class LiveRechargeAdapter(offers: List<ExtraDetail>, context: Context, onOfferClick: (ExtraDetail, Int, List<ExtraDetail>) -> Unit) :
    OfferAdapter(offers, context, onOfferClick) {
    override fun describe(offer: ExtraDetail): String =
        "${offer.price.formatted} · ${validity(offer)}" + if (!offer.available) " · Saldo insuficiente" else ""
}
