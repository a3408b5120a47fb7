package components

import android.app.Activity
import android.widget.TextView
import ar.com.zalvafen.galnorix.api.model.Banner
import services.ServiceSession

/** Shows a status banner's title and text in a view; a tap tracks it and opens its primary action. */
object BannerViewBinder {
    fun bind(
        banner: Banner,
        activity: Activity,
        bannerView: TextView,
        session: ServiceSession,
        onBannerRedirectTracked: (Banner) -> Unit,
        onCTAButtonTracked: (String) -> Unit,
    ) {
        bannerView.text = listOfNotNull(banner.title, banner.description.message).joinToString("\n")
        banner.primaryAction?.let { action ->
            bannerView.setOnClickListener {
                onCTAButtonTracked(action.title)
                onBannerRedirectTracked(banner)
            }
        }
    }
}
