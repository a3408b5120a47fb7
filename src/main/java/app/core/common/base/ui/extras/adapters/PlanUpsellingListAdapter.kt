/*
 * Lists the plans a line can change to as cards built from ItemPlanUpsellingBinding. The adapter
 * keeps its own copy of the plans, which updateData replaces in place, and each bind reads from
 * that copy.
 */
package app.core.common.base.ui.extras.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.common.base.databinding.ItemPlanUpsellingBinding
import ar.com.zalvafen.galnorix.api.model.PlanAvailable

/**
 * The plans a line can change to, one card each with its name and price; a tap hands the plan, its
 * position and the whole list to onPlanClicked.
 */
class PlanUpsellingListAdapter(
    plans: List<PlanAvailable>,
    private val context: Context,
    private val onPlanClicked: (PlanAvailable, Int, List<PlanAvailable>) -> Unit
) : RecyclerView.Adapter<PlanUpsellingListAdapter.PlanViewHolder>() {

    private val plans = plans.toMutableList()

    class PlanViewHolder(val binding: ItemPlanUpsellingBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateData(newPlans: List<PlanAvailable>) {
        plans.clear()
        plans.addAll(newPlans)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanViewHolder(ItemPlanUpsellingBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        holder.binding.planTitleTextView.text = plan.title
        // The cost description is preferred; when cost or its description is null, the plan's
        // total with taxes is shown instead.
        holder.binding.planSubTitleTextView.text = plan.cost?.description ?: plan.price.planCharge.totalWithTaxAmount.formatted
        // The position is read when tapped, not when bound, and the list is passed as a snapshot,
        // so a later updateData does not change what the callback already received.
        holder.binding.root.setOnClickListener { onPlanClicked(plan, holder.bindingAdapterPosition, plans.toList()) }
    }
}
