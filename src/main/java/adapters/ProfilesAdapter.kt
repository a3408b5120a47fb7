/*
 * Shows the profiles as centred text cells, followed by one more cell that offers to create a
 * profile. Selection lives in each Profile's selected flag, inside the shared mutable list. A tap
 * on a profile sets that flag on the tapped profile only, redraws every cell, and reports the
 * profile's id. A tap on the last cell runs both onEmptyStateAction and onCreateProfileClicked.
 * Every callback defaults to doing nothing.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.Profile

/**
 * The modem's profiles as a grid of choices, one of them selected, and after them the choice that creates a profile.
 * A tap on a profile selects it and hands its id on (onProfileSelected, or filterAppliedListener); the last choice
 * runs onEmptyStateAction or onCreateProfileClicked.
 */
class ProfilesAdapter(
    private val profiles: MutableList<Profile>,
    private val context: Context,
    private val onProfileSelected: (String?) -> Unit = {},
    private val onEmptyStateAction: () -> Unit = {},
    private val filterAppliedListener: (String) -> Unit = {},
    private val onCreateProfileClicked: () -> Unit = {},
) : RecyclerView.Adapter<ProfilesAdapter.ProfileViewHolder>() {

    // The extra row is the create choice. An empty list still shows 1 row, the create choice
    // alone.
    override fun getItemCount(): Int = profiles.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileViewHolder(TextView(context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16, 32, 16, 32)
        textAlignment = TextView.TEXT_ALIGNMENT_CENTER
    })

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // The index one past the last profile is the create choice.
        if (position == profiles.size) {
            holder.label.text = context.getString(R.string.createProfileButton)
            // The font and background are reset here because a recycled cell may have been bound
            // to a selected profile.
            holder.label.setTypeface(null, Typeface.NORMAL)
            holder.label.setBackgroundColor(Color.WHITE)
            // Both callbacks run, in this order. Either one may be the default no-op.
            holder.label.setOnClickListener {
                onEmptyStateAction()
                onCreateProfileClicked()
            }
            return
        }
        val profile = profiles[position]
        holder.label.text = profile.name
        holder.label.isSelected = profile.selected
        holder.label.setTypeface(null, if (profile.selected) Typeface.BOLD else Typeface.NORMAL)
        holder.label.setBackgroundColor(if (profile.selected) SELECTED_BACKGROUND else Color.WHITE)
        holder.label.setOnClickListener {
            // This compares each profile with the tapped one, so exactly the tapped profile ends
            // up with selected set to true.
            profiles.forEach { it.selected = it == profile }
            notifyDataSetChanged()
            // onProfileSelected receives the id even when it is null. filterAppliedListener is
            // called only when the id is not null.
            onProfileSelected(profile.id)
            profile.id?.let(filterAppliedListener)
        }
    }

    class ProfileViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private companion object {
        val SELECTED_BACKGROUND = Color.rgb(0xD6, 0xE9, 0xFF)
    }
}
