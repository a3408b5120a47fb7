package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import components.DataSharingAction

/** The data-sharing hub's actions, one line each; a tap hands the action on. */
class DataSharingAdapter(
    private val context: Context,
    private val actions: List<DataSharingAction>,
    private val onActionClick: (DataSharingAction) -> Unit
) : RecyclerView.Adapter<DataSharingAdapter.ActionViewHolder>() {

    class ActionViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(TextView(context).apply { setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        holder.text.setText(action.title)
        holder.text.setOnClickListener { onActionClick(action) }
    }

    override fun getItemCount(): Int = actions.size
}
