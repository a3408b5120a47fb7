package ar.com.zalvafen.galnorix.view.extras.alsalor.caplan

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import analytics.AnalyticsTracker
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import com.zendalix.mobile.commons.api.model.Banner
import com.zendalix.mobile.commons.api.model.BannerAction

/**
 * The alsalor status banner of the caplan screens: the status's title and message and, when the
 * banner has one, its primary action as a button whose click is tracked under the screen's name.
 */
class AlsalorStatusBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = AppCompatTextView(context)
    private val messageView = AppCompatTextView(context)
    private val actionButton = AppCompatButton(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(messageView)
        addView(actionButton)
    }

    fun setupBanner(banner: Banner, screenName: String, onAction: (BannerAction) -> Unit) {
        titleView.text = banner.title.orEmpty()
        titleView.visibility = if (banner.title.isNullOrEmpty()) GONE else VISIBLE
        messageView.text = HtmlUtils.fromHtml(banner.description.message)
        val action = banner.primaryAction
        actionButton.visibility = if (action == null) GONE else VISIBLE
        action?.let {
            actionButton.text = it.title
            actionButton.setOnClickListener { _ ->
                AnalyticsTracker(screenName).trackUIInteraction(it.title)
                onAction(it)
            }
        }
    }
}
