/*
 * Shows one card per benefit line, labelled with the line's alias or number, and the same size
 * text on every card. A tap on a card hands the line's number and the card's position to
 * onLineSelect.
 */
package adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.BenefitLine
import databinding.ItemBenefitLineBinding

/** One card per line that can take the benefit; a tap picks the line by its number and position. */
class BenefitLinesAdapter(
    private val activity: Activity,
    private val lines: List<BenefitLine>,
    private val sizeValue: String,
    private val sizeUnit: String,
    private val onLineSelect: (String, Int) -> Unit,
) : RecyclerView.Adapter<BenefitLinesAdapter.Holder>() {

    class Holder(val binding: ItemBenefitLineBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemBenefitLineBinding.inflate(activity.layoutInflater, parent, false))

    override fun getItemCount() = lines.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val line = lines[position]
        // If the alias is empty, the number is shown instead. The click below still passes the
        // number, never the alias.
        holder.binding.benefitLineNumber.text = line.alias.ifEmpty { line.number }
        // The size comes from the constructor, not from the line, so every card shows the same
        // value.
        holder.binding.benefitLineSize.text = "$sizeValue $sizeUnit"
        // The position is captured at bind time and is not looked up again when the card is
        // tapped.
        holder.binding.getRoot().setOnClickListener { onLineSelect(line.number, position) }
    }
}
