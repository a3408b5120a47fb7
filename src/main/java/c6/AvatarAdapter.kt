/*
 * Shows avatars as image tiles, drawing the selected one activated and fully opaque and the others
 * half transparent.
 */
package c6

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.Avatar
import view.extensions.loadImage

/**
 * The avatars to choose from, the selected one marked; a tap selects it and hands it on.
 */
class AvatarAdapter(
    private val avatars: List<Avatar>,
    private val context: Context,
    private val onSelected: (Avatar) -> Unit,
) : RecyclerView.Adapter<AvatarAdapter.ViewHolder>() {

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The item_avatar layout's root must be an ImageView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar, parent, false) as ImageView)

    override fun getItemCount() = avatars.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val avatar = avatars[position]
        holder.image.loadImage(avatar.url, context) {}
        holder.image.isActivated = avatar.selected
        holder.image.alpha = if (avatar.selected) 1f else 0.5f
        holder.image.setOnClickListener {
            // The selection is kept in the avatar objects: a tap marks only the tapped one
            // selected and redraws every row so the earlier pick dims, then reports the choice.
            avatars.forEach { it.selected = it == avatar }
            notifyDataSetChanged()
            onSelected(avatar)
        }
    }
}
