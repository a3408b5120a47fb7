/*
 * Inflates the navigation layout without attaching it, then hands its root to the inherited
 * content area, so it appears inside the base pager card below the step header and progress bar.
 */
package ar.com.zalvafen.login.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ar.com.zalvafen.login.databinding.LayoutPagerNavigationViewBinding

class PagerNavigationCustomView(context: Context, attrs: AttributeSet?) : RegistryPagerCustomView(context, attrs) {

    /**
     * Inflated detached because setPagerContent adds it to the content container itself.
     */
    private val binding = LayoutPagerNavigationViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        setPagerContent(binding.root)
    }
}
