package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.Promotion

/**
 * The plan's promotions: each one's description and period.
 */
class PromotionsAdapter(private val context: Context, private val promotions: List<Promotion>) :
    RecyclerView.Adapter<PromotionsAdapter.PromotionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PromotionViewHolder(TextView(context).apply { setPadding(0, 8, 0, 8) })

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        val promotion = promotions[position]
        holder.text.text = listOfNotNull(promotion.description, promotion.period).joinToString("\n")
    }

    override fun getItemCount() = promotions.size

    class PromotionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
