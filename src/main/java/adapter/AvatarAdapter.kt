package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.Avatar
import view.extensions.loadImage

/**
 * The avatars a WiFi profile can take, the selected one marked; a tap selects one and hands its id on. Only the first
 * row (quantityAvatarPerLine avatars) shows until showAllItems; close folds the list back to that row.
 */
class AvatarAdapter(
    private val listAvatarsString: List<Avatar>,
    private val quantityAvatarPerLine: Int,
    private val context: Context,
    private val itemOnClick: (String) -> Unit,
) : RecyclerView.Adapter<AvatarAdapter.ViewHolder>() {

    private var showAll = false

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun showAllItems() {
        showAll = true
        notifyDataSetChanged()
    }

    fun close() {
        showAll = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (showAll) listAvatarsString.size else minOf(quantityAvatarPerLine, listAvatarsString.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar, parent, false) as ImageView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val avatar = listAvatarsString[position]
        holder.image.loadImage(avatar.image, context) {}
        holder.image.isActivated = avatar.selected
        holder.image.alpha = if (avatar.selected) 1f else 0.5f
        holder.image.setOnClickListener {
            listAvatarsString.forEach { it.selected = it == avatar }
            notifyDataSetChanged()
            itemOnClick(avatar.id)
        }
    }
}
