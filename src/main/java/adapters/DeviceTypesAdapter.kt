/*
 * Shows device types as centred text cells, one of them selected, bold and highlighted. The
 * selection starts at the first type whose state is ASSIGNED. A tap moves the selection by
 * changing the state of the DeviceTypeDetail objects themselves, then redraws every cell. Callers
 * read the result through selectedTypeId and selectedTypeName. showAllItems lifts the limit on how
 * many cells are visible.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.api.model.DeviceState
import ar.com.zalvafen.galnorix.api.model.DeviceTypeDetail

/**
 * The device types as a grid of choices, one of them selected: at first the assigned one. Only the
 * first minVisibleProfiles show until showAllItems.
 */
class DeviceTypesAdapter(
    private val context: Context,
    private val minVisibleProfiles: Int,
    private val profileList: List<DeviceTypeDetail>
) : RecyclerView.Adapter<DeviceTypesAdapter.TypeViewHolder>() {

    /**
     * Once set, this flag is never cleared, so the full list stays visible from then on.
     */
    private var showAll = false
    /**
     * This is null when no type is ASSIGNED. Then no cell is highlighted and both selectedTypeId
     * and selectedTypeName return null.
     */
    private var selected: DeviceTypeDetail? = profileList.firstOrNull { it.state == DeviceState.ASSIGNED }

    val selectedTypeId: String? get() = selected?.id
    val selectedTypeName: String? get() = selected?.label

    fun showAllItems() {
        showAll = true
        notifyDataSetChanged()
    }

    /**
     * With minVisibleProfiles 4, a list of 10 shows 4 cells, and a list of 2 shows 2.
     */
    override fun getItemCount(): Int = if (showAll) profileList.size else minOf(minVisibleProfiles, profileList.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TypeViewHolder(TextView(context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16, 32, 16, 32)
        textAlignment = TextView.TEXT_ALIGNMENT_CENTER
    })

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val type = profileList[position]
        val isSelected = type == selected
        holder.label.text = type.label
        holder.label.isSelected = isSelected
        holder.label.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.label.setBackgroundColor(if (isSelected) SELECTED_BACKGROUND else Color.WHITE)
        // The previous choice is set to UNASSIGNED before the tapped type is set to ASSIGNED.
        // Tapping the cell that is already selected therefore leaves it ASSIGNED.
        // notifyDataSetChanged rebinds every cell, which clears the old highlight.
        holder.label.setOnClickListener {
            selected?.state = DeviceState.UNASSIGNED
            type.state = DeviceState.ASSIGNED
            selected = type
            notifyDataSetChanged()
        }
    }

    class TypeViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private companion object {
        val SELECTED_BACKGROUND = Color.rgb(0xD6, 0xE9, 0xFF)
    }
}
