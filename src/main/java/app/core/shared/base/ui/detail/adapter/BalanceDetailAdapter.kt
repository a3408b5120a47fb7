/*
 * Shows a fixed list of balance entries, one row each from item_balance_detail. Each holder looks
 * up its three text views once, and each bind fills them from the entry at that position.
 */
package app.core.shared.base.ui.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.BalanceDetail
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The rows of a line's credit and promotion balance: what each is, its amount and, when it has
 * one, its expiration date.
 */
class BalanceDetailAdapter(
    private val items: List<BalanceDetail>,
    private val context: Context
) : RecyclerView.Adapter<BalanceDetailAdapter.ViewHolder>() {

    /**
     * The !! makes a row layout lacking any of the three IDs fail when the holder is created, not
     * on bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = view.findViewById<TextView>(R.id.balanceDescriptionTextView)!!
        val amount: TextView = view.findViewById<TextView>(R.id.balanceAmountTextView)!!
        val expiration: TextView = view.findViewById<TextView>(R.id.balanceExpirationTextView)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance_detail, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.description.text = item.description
        holder.amount.text = item.amount.formatted
        val expiration = item.expirationDate
        // Visibility and text are both set on every bind, so a recycled row never keeps an earlier
        // entry's date; with no date the row is hidden and its text cleared.
        holder.expiration.visibility = if (expiration == null) View.GONE else View.VISIBLE
        // Two-digit day and month, four-digit year, separated by slashes.
        holder.expiration.text = expiration?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) }
    }
}
