package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ar.com.zalvafen.galnorix.R

/**
 * A row of a benefit's icons, one placeholder image each (the icons' images are not fetched), its
 * name as the image's description; small icons when compact.
 */
class IconsAdapter(
    private val icons: List<String>,
    private val compact: Boolean
) : RecyclerView.Adapter<IconsAdapter.IconViewHolder>() {

    class IconViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val size = ((if (compact) 24 else 40) * parent.resources.displayMetrics.density).toInt()
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            setImageResource(R.drawable.core_placeholder_icon)
        }
        return IconViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.imageView.contentDescription = icons[position]
    }

    override fun getItemCount(): Int = icons.size
}
