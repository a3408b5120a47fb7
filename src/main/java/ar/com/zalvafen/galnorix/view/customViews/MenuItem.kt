/*
 * A custom row view that shows a title and an icon and can be switched between enabled and
 * disabled. It inflates its layout into itself when constructed, then reads the initial title and
 * an optional icon from XML attributes. The setters change the title and icon later. Clicks are
 * handled on the inner menuItemLayout, and setEnabledState toggles that same view's clickability
 * together with the look of the text and icon.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.databinding.LayoutMenuItemBinding
import viewutils.disable as disableView
import viewutils.enable as enableView

class MenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The binding is declared before the init block, so it is already inflated when init reads
     * from it; with attachToRoot true, the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: LayoutMenuItemBinding = LayoutMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributeArray =context.obtainStyledAttributes(attrs, R.styleable.MenuItem)

        with(binding){
            // styleable indices of the title (23) and icon (18) attributes
            menuItemText.text = attributeArray.getString(23)

            // If the icon attribute is missing, the icon from the layout file stays in place.
            if (attributeArray.hasValue(18)) {
                menuItemIcon.setImageResource(attributeArray.getResourceId(18, R.drawable.ic_personal))
            }
        }

        // The TypedArray is returned to the pool here and must not be read after this line.
        attributeArray.recycle()
    }

    fun setEnabledState(status: Boolean) = with(binding) {
        if (status) {
            menuItemText.enableView()
            menuItemIcon.enableView()
            menuItemLayout.isClickable = true
        } else {
            menuItemText.disableView()
            menuItemIcon.disableView()
            // Android's setOnClickListener sets the view clickable again, so setOnMenuClick after
            // setEnabledState(false) makes the row clickable once more.
            menuItemLayout.isClickable = false
        }
    }

    fun setIcon(@DrawableRes resourceIcon: Int) {
        binding.menuItemIcon.setImageResource(resourceIcon)
    }

    fun setOnMenuClick(onClick: () -> Unit) {
        binding.menuItemLayout.setOnClickListener(ClickListener(onClick))
    }

    fun setTitle(@StringRes resourceTitle: Int) {
        binding.menuItemText.text = context.getString(resourceTitle)
    }

    /**
     * Wraps the Kotlin lambda as a View.OnClickListener and ignores the clicked view.
     */
    private class ClickListener(private val onMenuClick: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            onMenuClick()
        }
    }
}
