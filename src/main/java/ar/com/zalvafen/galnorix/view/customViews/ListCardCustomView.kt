/*
 * Card with an optional title, an optional description and a vertical list. The constructor reads
 * background and text colors from XML attributes, with white as the default for the backgrounds.
 * It shows the title and description only when their attributes are present. Callers then fill the
 * list by passing any adapter to setupList, and getTitle reads back the displayed title.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ListCardBinding
import extensions.show
import res.AppColors
import res.AppStyleable

class ListCardCustomView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    private val binding = ListCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        // With null attrs the backgrounds fall back to white and neither text attribute is found.
        context.obtainStyledAttributes(attrs, AppStyleable.ListCardCustomView).apply {
            val titleBg = getResourceId(
                AppStyleable.ListCardCustomView_titleBackground,
                android.R.color.white
            )
            val descriptionBg = getResourceId(
                AppStyleable.ListCardCustomView_descriptionBackground,
                android.R.color.white
            )
            val titleTextColor =
                getResourceId(AppStyleable.ListCardCustomView_titleTextColor, AppColors.titleText)
            val descriptionTextColor = getResourceId(
                AppStyleable.ListCardCustomView_descriptionTextColor,
                AppColors.defaultText
            )
            val cardBackground =
                getResourceId(AppStyleable.ListCardCustomView_cardBackground, android.R.color.white)

            // These ids may be color resources; ContextCompat.getDrawable turns them into color
            // drawables.
            binding.root.background = ContextCompat.getDrawable(context, cardBackground)
            binding.title.background = ContextCompat.getDrawable(context, titleBg)
            binding.description.background = ContextCompat.getDrawable(context, descriptionBg)

            // Set once here so setupList only needs to supply an adapter; LinearLayoutManager lays
            // out vertically by default.
            binding.recyclerView.layoutManager = LinearLayoutManager(context)

            // The title color is applied only together with the title text, so a color attribute
            // without a title has no effect.
            getString(AppStyleable.ListCardCustomView_title)?.let {
                binding.title.setTextColor(ContextCompat.getColor(context, titleTextColor))
                binding.title.text = it
                binding.title.show()
            }

            // Same rule for the description and its color.
            getString(AppStyleable.ListCardCustomView_description)?.let {
                binding.description.setTextColor(ContextCompat.getColor(context, descriptionTextColor))
                binding.description.text = it
                binding.description.show()
            }

            recycle()
        }
    }


    /**
     * Returns the title view's current text, including text that came from the title attribute.
     */
    fun getTitle(): String {
        return binding.title.text.toString()
    }

    fun <T : RecyclerView.ViewHolder> setupList(adapter: RecyclerView.Adapter<T>) {
        binding.recyclerView.adapter = adapter
    }
}
