/*
 * Row with a left icon, title, description, right icon and divider. The constructor takes the
 * title, description and both icons from XML attributes, with default drawables for the icons.
 * Later calls change the texts, icons, icon size, visibility and description color. The left icon
 * can come from a resource, from a URL with a fallback, or from a URL whose load result decides
 * whether the icon is shown.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.TitleAndDescriptionBinding
import extensions.hide
import extensions.load
import extensions.loadWithCallback
import extensions.show
import res.AppColors
import res.AppDrawables
import res.AppStyleable
import utils.dpToPx

class TitleAndDescriptionItem(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: TitleAndDescriptionBinding =
        TitleAndDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Without attributes nothing is set, and the views keep what the layout defines.
        attrs?.apply {
            context.obtainStyledAttributes(attrs, AppStyleable.TitleAndDescriptionItem).apply {
                binding.titleTextView.text = getString(AppStyleable.TitleAndDescriptionItem_title)
                binding.descriptionTextView.text = getString(AppStyleable.TitleAndDescriptionItem_description)
                binding.rightImageView.setImageResource(
                    getResourceId(
                        AppStyleable.TitleAndDescriptionItem_rightIcon,
                        AppDrawables.rightIconDefault
                    )
                )
                binding.leftImageView.setImageResource(
                    getResourceId(
                        AppStyleable.TitleAndDescriptionItem_leftIcon,
                        AppDrawables.leftIconDefault
                    )
                )
                recycle()
            }
        }
    }

    fun hideLeftIcon() {
        binding.leftImageView.hide()
    }

    fun hideDivider() {
        // INVISIBLE keeps the divider's space in the layout, so the row height does not change.
        binding.dividerView.visibility = View.INVISIBLE
    }

    /**
     * The muted and default styles only change the description color; the title is left as it is.
     */
    fun applyMutedStyle() {
        binding.descriptionTextView.setTextColor(ContextCompat.getColor(context, AppColors.mutedText))
    }

    fun applyDefaultStyle() {
        binding.descriptionTextView.setTextColor(ContextCompat.getColor(context, AppColors.defaultText))
    }

    fun loadLeftIcon(url: String, fallback: Int) {
        // The same fallback id is passed as both trailing arguments to load.
        binding.leftImageView.load(url, context, fallback, fallback)
    }

    /**
     * Height comes first in the parameters. The existing params are changed in place, so the new
     * size shows on the view's next layout pass.
     */
    fun setLeftIconSize(heightDp: Int, widthDp: Int) {
        binding.leftImageView.layoutParams.apply {
            height = heightDp.dpToPx(context)
            width = widthDp.dpToPx(context)
        }
    }

    fun showLeftIcon() {
        binding.leftImageView.show()
    }

    fun showRightIcon() {
        binding.rightImageView.show()
    }

    fun setDescription(description: String) {
        binding.descriptionTextView.text = description
    }

    fun setLeftIconUrl(url: String) {
        binding.apply {
            // The left icon is shown only when the load reports success and is hidden when it
            // fails.
            leftImageView.loadWithCallback(url, context) { loadFailed ->
                if (loadFailed) {
                    leftImageView.hide()
                } else {
                    leftImageView.show()
                }
            }
        }
    }

    fun setRightIcon(icon: Int) {
        binding.rightImageView.setImageResource(icon)
        // Also makes the right icon visible.
        showRightIcon()
    }

    /**
     * Takes a string resource id, not text.
     */
    fun setTitle(title: Int) {
        binding.titleTextView.text = context.getString(title)
    }
}
