package app.core.base.common.ui.plan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.common.base.databinding.ItemPlanFeatureBinding
import ar.com.zalvafen.galnorix.api.model.Feature

/** The features of a plan, one row each: its title, then its description. */
class PlanFeaturesAdapter(
    private val features: List<Feature>,
    private val context: Context
) : RecyclerView.Adapter<PlanFeaturesAdapter.FeatureViewHolder>() {

    class FeatureViewHolder(val binding: ItemPlanFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureViewHolder(ItemPlanFeatureBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = features.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.binding.featureTextView.text = features[position].displayText()
    }
}

/** A feature as one text: the title, and the description below it when there is one. */
fun Feature.displayText(): String = listOf(title, description).filter { it.isNotBlank() }.joinToString("\n")
