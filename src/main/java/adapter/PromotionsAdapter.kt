package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.HomePromotion

/**
 * The home service's promotions: each one's name and description.
 */
class PromotionsAdapter(private val context: Context, val promotions: List<HomePromotion>) :
    RecyclerView.Adapter<PromotionsAdapter.PromotionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PromotionViewHolder(TextView(context).apply { setPadding(0, 8, 0, 8) })

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        val promotion = promotions[position]
        holder.text.text = listOf(promotion.name, promotion.description).filter { it.isNotEmpty() }.joinToString("\n")
    }

    override fun getItemCount() = promotions.size

    class PromotionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
