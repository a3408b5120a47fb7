/*
 * Shows a banner's detail as a modal screen built from two intent extras written by createIntent:
 * a parcelable BannerDetail and an optional flow string. The lazily created BannerDetailViewModel
 * takes its header state from those extras through buildHeaderState. When the base class calls
 * onSessionBlocked, the detail is read again and either rendered through BannerDetailContent or
 * replaced by a generic error. The composable's click callbacks go through companion helpers that
 * act on this activity (open a URL, dispatch a base action, open terms) and then report the
 * interaction to the view model.
 */
package ar.com.zalvafen.galnorix.view.bannerdetail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.bannerdetail.BannerDetailViewModel
import bannerdetail.BannerDetailModalScreen as BannerDetailContent
import app.header.HeaderState
import app.offline.ScreenEvent
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.api.model.BannerDetail
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

/**
 * Modal activity that shows the detail of a banner.
 * Uses the shared BannerDetailContent component.
 */
class BannerDetailModalActivity : WhiteBaseActivity() {

    /**
     * Built on first access through BaseViewModelFactory2, whose creator reads the header state
     * from this activity's intent, so the first access needs the intent in place;
     * ViewModelProvider returns the same instance for this activity's store after that.
     */
    val bannerViewModel: BannerDetailViewModel by lazy {
        val creator = { createInitialState(this) }
        ViewModelProvider(this, BaseViewModelFactory2(creator)).get(BannerDetailViewModel::class.java)
    }

    override val viewModel: BannerDetailViewModel get() = this.bannerViewModel

    companion object {

        /**
         * buildHeaderState and onSessionBlocked read both extras back with these exact keys; a
         * null flow gives a header state with no flow string.
         */
        fun createIntent(context: Context, detail: BannerDetail, flow: String?): Intent {
            val intent = Intent(context, BannerDetailModalActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetail", detail)
            intent.putExtra("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetailFlow", flow)
            return intent
        }

        @JvmStatic private fun createInitialState(activity: BannerDetailModalActivity): BannerDetailViewModel =
            BannerDetailViewModel(activity.buildHeaderState())

        /**
         * The URL is opened first and the click is tracked afterwards, so each CTA tap produces
         * one tracking call through the view model.
         */
        @JvmStatic private fun openLinkAndTrack(activity: BannerDetailModalActivity, url: String, element: String) {
            activity.openUrl(url)

            activity.viewModel.trackUiInteraction(element)
        }

        @JvmStatic private fun dispatchAction(activity: BannerDetailModalActivity, action: ScreenEvent) {
            activity.handleAction(action)
        }

        /**
         * The terms screen reuses the banner's header title, so it shows the same title this modal
         * was opened with.
         */
        @JvmStatic private fun openTerms(activity: BannerDetailModalActivity, idTerms: String) {
            val intent = TermsAndConditionsWhiteActivity.buildIntent(
                activity,
                idTerms = idTerms,
                title = activity.viewModel.headerState.title
            )

            activity.startActivity(intent)

            activity.viewModel.trackTermsOpened()
        }

        @JvmStatic
        @Composable
        private fun renderBannerDetail(detail: BannerDetail, activity: BannerDetailModalActivity) {
            BannerDetailContent(
                detail = detail,
                ctaAction = { url, element -> openLinkAndTrack(activity, url, element) },
                baseActions = { action -> dispatchAction(activity, action) },
                goToTermsAndConditions = { idTerms -> openTerms(activity, idTerms) }
            )
        }
    }

    /**
     * Build header state with the title from the banner detail and the flow extra
     */
    fun buildHeaderState(): HeaderState {
        // Versions above TIRAMISU use the typed overload; otherwise the untyped result is cast
        // with as?, so a missing extra or one of another type yields null.
        val detail: BannerDetail? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetail", BannerDetail::class.java)
        else
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetail") as? BannerDetail

        // A missing detail or a detail with a null title both end up with an empty title; the flow
        // extra is read the same way in either branch.
        if (detail != null) {
            return HeaderState(
                detail.title ?: "",
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetailFlow")
            )
        } else {
            return HeaderState(
                "",
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetailFlow")
            )
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        val detail: BannerDetail? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetail", BannerDetail::class.java)
        else
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.bannerdetail.BannerDetail") as? BannerDetail

        // Without a readable detail the screen shows the generic error instead of empty content.
        if (detail != null) {
            this.showBannerDetail(detail)
        } else {
            this.loadGenericError()
        }
    }

    /**
     * Render banner detail content using shared BannerDetailContent component
     */
    fun showBannerDetail(detail: BannerDetail) {
        // Shown as a modal: no back arrow, and closing only dismisses it; the composable captures this activity
        // instance for its click callbacks.
        this.startBaseScreen(showBackButton = false, onCloseClick = { finish() }) {
            renderBannerDetail(detail, this@BannerDetailModalActivity)
        }
    }
}
