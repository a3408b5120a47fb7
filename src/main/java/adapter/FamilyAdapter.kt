/*
 * Rebuilds each family's row from scratch on every bind: first the family name, then one text per
 * product name, then one clickable text per product link. Only the home family kind has links. The
 * other two family kinds show names only.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.FamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeSmartHomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeTelephoneFamilyDetail

/**
 * The home service's product families: each family's name, then its products; a product with a
 * link shows the link's label and opens its URL.
 */
class FamilyAdapter(
    private val context: Context,
    private val families: List<FamilyDetail>,
    private val onUrlClick: (String) -> Unit
) : RecyclerView.Adapter<FamilyAdapter.FamilyViewHolder>() {

    /**
     * The row is built with the adapter's context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FamilyViewHolder(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(0, 16, 0, 16) })

    override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
        val family = families[position]
        // Clearing first matters because a recycled row still holds the previous family's texts;
        // without this, texts would pile up.
        holder.layout.removeAllViews()
        holder.layout.addView(TextView(context).apply { text = family.familyName; textSize = 16f })
        // The when has no else branch, so it compiles only while these three cases cover every
        // FamilyDetail; a new subtype needs its own branch here.
        val products: List<String> = when (family) {
            is HomeFamilyDetail -> family.products.map { it.name }
            is HomeTelephoneFamilyDetail -> family.products.map { it.name }
            is HomeSmartHomeFamilyDetail -> family.products.map { it.name }
        }
        // Product names are plain texts with no click handling.
        products.forEach { name -> holder.layout.addView(TextView(context).apply { text = name }) }
        (family as? HomeFamilyDetail)?.products?.mapNotNull { it.redirectionLink }?.forEach { link ->
            holder.layout.addView(TextView(context).apply {
                // Link texts come after all product names. For example, products A (with link L)
                // and B give the rows: family name, A, B, L.
                text = link.label
                // A product without a redirection link adds no link text because mapNotNull drops
                // it.
                setOnClickListener { onUrlClick(link.url) }
            })
        }
    }

    override fun getItemCount() = families.size

    class FamilyViewHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)
}
