/*
 * Picks one of the balance's three detail lists by the current kind and binds each entry as a
 * label over a formatted amount line. The unit shown in that line also comes from the kind. This
 * is why updateItems must change the kind and the list together. The when blocks over the kind
 * have no else, so every kind must be handled.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.BalanceAvailableDetail
import ar.com.zalvafen.galnorix.view.home.SimpleDetailType as DetailType
import java.math.BigDecimal

/**
 * The rows of a mobile line's availables of one kind: each one's description over what is left of
 * its total, in the kind's unit, and when it expires.
 */
class MobileAvailableDetailAdapter(
    balance: BalanceAvailable?,
    private var detailType: DetailType,
    private val context: Context,
) : RecyclerView.Adapter<MobileAvailableDetailAdapter.ViewHolder>() {

    /**
     * A null balance or a null list for the chosen kind gives an empty list, so the adapter shows
     * zero rows instead of failing.
     */
    private var items: List<BalanceAvailableDetail> = when (detailType) {
        DetailType.DATA -> balance?.internetDetails
        DetailType.MINUTES -> balance?.minutesDetails
        DetailType.SMS -> balance?.smsDetails
    } ?: emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById<TextView>(R.id.detailLabel)!!
        val value: TextView = view.findViewById<TextView>(R.id.detailValue)!!
    }

    /** Replaces the rows, for another kind of the same line. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(type: DetailType, newItems: List<BalanceAvailableDetail>) {
        // The kind is stored because onBindViewHolder reads it on every bind to choose the unit; a
        // list of one kind with the old kind would be labelled in the wrong unit.
        detailType = type
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The unit is looked up on each bind, not stored per item, so every row uses the kind that
        // is current when it is drawn.
        val unit = when (detailType) {
            DetailType.DATA -> "MB"
            DetailType.MINUTES -> "min"
            DetailType.SMS -> "SMS"
        }
        holder.label.text = item.description
        // With unused 150.50 and total 1000 of DATA, the value reads "150.5 MB", then the
        // available_of string, then "1000 MB · " followed by the expiration text.
        holder.value.text = "${amount(item.unusedAmount)} $unit ${context.getString(R.string.available_of)} " +
            "${amount(item.totalAmount)} $unit · ${item.expirationInTime}"
    }

    /**
     * stripTrailingZeros turns 150.50 into 150.5, but it turns 1000 into 1E+3; toPlainString turns
     * that back into "1000", so no scientific notation reaches the screen.
     */
    private fun amount(value: BigDecimal) = value.stripTrailingZeros().toPlainString()
}
