/*
 * Renders a server-described banner: renderBanner fills the title, description and optional
 * suffix, styles the container by BannerType, places up to two action buttons and finally reports
 * a view through the interactor. Callers pick one of two entry points: bindWithInteractorData
 * feeds analytics data into the view's own BannerInteractor, while bindWithInteractor swaps in an
 * external one before rendering. Clicks on buttons or on the suffix link are reported with
 * bannerMessage and then forwarded to the caller's onClick as a BannerAction.
 */
package ar.com.zalvafen.galnorix.view.customViews

import ar.com.zalvafen.galnorix.utils.HtmlUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Banner
import ar.com.zalvafen.galnorix.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.BannerType
import ar.com.zalvafen.galnorix.api.model.CallBannerAction
import bl.hide
import bl.removeIcon
import bl.show
import app.analytics4.InteractorData
import p4.BannerViewBinding
import s2.BannerInteractor

class BannerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts as a fresh BannerInteractor from init; bindWithInteractor replaces it, so every
     * tracking call after that goes to the caller's instance.
     */
    private var interactor: BannerInteractor
    /**
     * Set by renderBanner before any click listener is attached, so the listeners in
     * bindActionButton read the message of the banner last rendered.
     */
    private lateinit var bannerMessage: String

    init {
        interactor = BannerInteractor()
    }

    /**
     * Each known type sets container background, left fill and icon together; INFO and SUCCESS
     * share the container drawable and differ only in fill and icon. Any other type hits the empty
     * branch and keeps whatever drawables the view already had.
     */
    private fun setBannerStyleForType(type: BannerType) {
        when (type) {
            BannerType.DANGER -> {
                binding.bannerContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_container_light_error_outline)
                binding.bannerLeftFill.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_fill_left_error)
                binding.bannerIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_error_white
                    )
                )
            }

            BannerType.WARNING -> {
                binding.bannerContainer.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_container_light_warning_outline
                    )
                binding.bannerLeftFill.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_fill_left_warning)
                binding.bannerIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_warning_grey
                    )
                )
            }

            BannerType.INFO -> {
                binding.bannerContainer.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_container_light_info_spinner_outline
                    )
                binding.bannerLeftFill.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_fill_left_info)
                binding.bannerIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_white_warning
                    )
                )
            }

            BannerType.SUCCESS -> {
                binding.bannerContainer.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_container_light_info_spinner_outline
                    )
                binding.bannerLeftFill.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_fill_left_success)
                binding.bannerIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_white
                    )
                )
            }

            else -> {}
        }
    }

    private fun buildActionLinkText(textAction: String): String =
        context.getString(R.string.status_banner_action_link, textAction)

    private fun bindActionButton(
        button: Button,
        action: BannerAction,
        onClick: (BannerAction) -> Unit
    ) {
        button.text = action.title
        // The tracked label is read from the button at click time, which is action.title as set
        // above, paired with the banner's message.
        button.setOnClickListener { clickedView ->
            interactor.trackClick(bannerMessage, button.text.toString())
            onClick(action)
        }
    }

    /**
     * Keeps the current interactor and only binds interactorData into it before rendering.
     */
    fun bindWithInteractorData(
        banner: Banner,
        interactorData: InteractorData,
        onClick: (BannerAction) -> Unit
    ) {
        interactor.bindData(interactorData)
        renderBanner(banner, onClick)
    }

    fun bindWithInteractor(banner: Banner, interactor: BannerInteractor, onClick: (BannerAction) -> Unit) {
        this.interactor = interactor
        renderBanner(banner, onClick)
    }

    private fun renderBanner(banner: Banner, onClick: (BannerAction) -> Unit) {
        // Falls back to the description: a banner with a null title and description message "Pay
        // now" tracks "Pay now".
        bannerMessage = banner.title ?: banner.description.message

        banner.title?.let { title ->
            binding.bannerTitleTextView.text = title
            binding.bannerTitleTextView.show()
        }

        binding.bannerDescriptionTextView.text = HtmlUtils.fromHtml(banner.description.message)

        // Non-INFO banners wrap the suffix in the action-link string and make it clickable; INFO
        // banners show the raw suffix text with no listener set here. A missing suffix hides the
        // view through the elvis branch.
        banner.description.messageSuffix?.let { suffix ->
            if (banner.type != BannerType.INFO) {
                binding.bannerSuffixTextView.text = HtmlUtils.fromHtml(buildActionLinkText(suffix.text))
                // The handler always builds a CallBannerAction from the suffix, with the GENERIC
                // icon's type value.
                binding.bannerSuffixTextView.setOnClickListener { clickedView ->
                    // the enum's type value is passed here, not its ordinal
                    onClick(CallBannerAction(suffix.text, IconType.GENERIC.type, suffix.callAction))
                }
            } else {
                binding.bannerSuffixTextView.text = HtmlUtils.fromHtml(suffix.text)
            }
        } ?: binding.bannerSuffixTextView.hide()

        setBannerStyleForType(banner.type)

        // Icon matching uses the enum's type values: iconType 0 removes the icon, 1 puts the
        // WhatsApp drawable on the left, and any other value leaves the drawables unchanged. The
        // icon goes on the primary button even when an INFO banner shows this action on the
        // secondary one.
        banner.primaryAction?.let { primaryAction ->

            when (primaryAction.iconType) {
                IconType.GENERIC.type -> binding.bannerPrimaryButton.removeIcon()
                IconType.WHATSAPP.type -> binding.bannerPrimaryButton.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_whatsapp_white),
                    null,
                    null,
                    null
                )
            }

            // INFO banners carry their primary action on the secondary button; other types use the
            // primary button.
            if (banner.type == BannerType.INFO) {
                binding.bannerSecondaryButton.show()
                bindActionButton(binding.bannerSecondaryButton, primaryAction, onClick)
            } else {
                binding.bannerPrimaryButton.show()
                bindActionButton(binding.bannerPrimaryButton, primaryAction, onClick)
            }
        }

        // Runs after the primary action, so on an INFO banner with both actions this binding
        // overwrites the secondary button's text and listener.
        banner.secondaryAction?.let { secondaryAction ->
            binding.bannerSecondaryButton.show()
            bindActionButton(binding.bannerSecondaryButton, secondaryAction, onClick)
        }

        // Reported last, once everything is bound, with the same bannerMessage later click events
        // use.
        interactor.trackView(bannerMessage)
    }

    /**
     * type is the value compared with BannerAction.iconType; ordinal depends on declaration order,
     * so icons are identified by type, not ordinal.
     */
    enum class IconType(
        val type: Int
    ) {
        WHATSAPP(1),
        GENERIC(0)
    }
}
