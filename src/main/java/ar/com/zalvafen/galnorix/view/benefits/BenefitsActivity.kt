/*
 * Shows the benefits screen. Once the base activity reports a session, the view model loads
 * benefits for that session's service and customer country. Each resume observes the view model's
 * state stream. Loading states toggle the progress bar, and a success state binds two notification
 * lists, an optional banner and per-list error cards. Any other state shows a generic error.
 */
package ar.com.zalvafen.galnorix.view.benefits

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import adapter.BenefitsAdapter

import analytics.BenefitsTracker as AnalyticsScreen
import app.deeplink.BannerActionHandler

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.BannerBenefit
import ar.com.zalvafen.galnorix.view.model.BenefitNotificationModel

import benefits.BenefitsViewModel

import common.LoadingState
import common.SuccessState
import common.ViewModelFactory

import databinding.ActivityBenefitsBinding

import views.hide
import view.extensions.loadImage
import views.show

import ar.com.zalvafen.galnorix.utils.HtmlUtils.fromHtml as parseHtml


import notification.BenefitsRepository

import app.notification.NotificationService as BenefitsService

import session.SessionInfo


class BenefitsActivity : LightBaseActivity() {

    /**
     * The analytics tracker receives the localized benefits title as its screen name.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            BenefitsViewModel(
                BenefitsRepository(BenefitsService()),
                AnalyticsScreen(getString(R.string.global_benefits))
            )
        }).get(BenefitsViewModel::class.java)
    }

    /**
     * Given to the base activity through getRetryAction; the view model is told of the retry
     * before the activity is recreated.
     */
    private val retryAction: () -> Unit = {
        viewModel.onRetry()
        recreate()
    }

    override fun getRetryAction() = retryAction

    /**
     * In this class, loading starts only here, so nothing is requested before a session arrives.
     */
    override fun onSessionSuccess(currentSession: SessionInfo) {
        viewModel.loadBenefits(currentSession.service, currentSession.customer.country)
        init()
    }

    lateinit var binding: ActivityBenefitsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBenefitsBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onResume() {
        super.onResume()
        // The observer of the last resume is removed first, so one observer replays the latest
        // state on each resume.
        viewModel.benefitNotifications.removeObservers(this)
        viewModel.benefitNotifications.observe(this) {
            when (it) {
                is LoadingState<*> -> {
                    if (it.isLoading) showProgressBar()
                    else hideProgressBar()
                }
                is SuccessState<*> -> {
                    // The data must be a BenefitNotificationModel, otherwise this cast throws.
                    bindNotifications(it.data as BenefitNotificationModel)
                    // Runs after binding, so a group is revealed only once its list has an
                    // adapter.
                    hideProgressBar()
                }
                else -> {
                    showGenericError()
                    hideProgressBar()
                }
            }
        }
    }

    override fun hideProgressBar() {
        binding.benefitsProgressBar.hide()
        // Each group is only ever shown here, never hidden. For example, with benefits present but
        // generic benefits empty, only benefitsGroup becomes visible.
        if (!viewModel.hasBenefitsError() && !viewModel.isBenefitsEmpty()) binding.benefitsGroup.show()
        if (!viewModel.hasGenericBenefitsError() && !viewModel.isGenericBenefitsEmpty()) binding.genericBenefitsGroup.show()
    }

    override fun showProgressBar() {
        binding.benefitsGroup.hide()
        binding.genericBenefitsGroup.hide()
        binding.benefitsProgressBar.show()
    }

    fun init() {
        setToolbarTitle(getString(R.string.global_benefits))
    }

    /**
     * The detail callback only notifies the view model. The action callback also follows the
     * primary redirect, but only when actions, primary and redirect are all non-null.
     */
    fun createAdapter(notifications: List<Notification>) = BenefitsAdapter(
        notifications,
        { notification, position ->
            viewModel.onDetailClicked(notification, position)
        },
        { notification, position ->
            viewModel.onActionClicked(notification, position)
            notification.actions?.primary?.redirect?.let { BannerActionHandler.handleAction(this, it) }
        }
    )

    fun showBenefitsError() {
        binding.errorBenefitsCard.root.show()
        binding.titleBenefitsTextView.show()
    }

    fun showGenericBenefitsError() {
        binding.errorGenericBenefitsCard.root.show()
        binding.titleGenericBenefitsTextView.show()
    }

    private fun bindNotifications(model: BenefitNotificationModel) {
        bindBenefitsList(model.benefits)
        bindGenericBenefitsList(model.genericBenefits)
        model.banner?.let { bindBanner(BannerBenefit(it.message, it.icon)) }
        // Error cards are shown alongside whatever lists were bound, and nothing in this class
        // hides them again.
        if (viewModel.hasBenefitsError())
            showBenefitsError()
        if (viewModel.hasGenericBenefitsError())
            showGenericBenefitsError()
        // Tracking runs on every success delivery, including when a resume delivers the latest
        // state again.
        viewModel.trackScreen()
    }

    fun bindBanner(banner: BannerBenefit) {
        binding.infoBanner.show()
        // A local drawable is set first, then loadImage is asked to load the icon over it. With a
        // null icon, the image view is left untouched.
        banner.icon?.let { icon ->
            binding.infoBannerImageView.setImageResource(R.drawable.ic_card_cvv_dark)
            binding.infoBannerImageView.loadImage(icon, this) {}
        }
        binding.infoBannerTextView.text = parseHtml(banner.message)
    }

    fun bindBenefitsList(list: List<Notification>) {
        // Each bind sets a new layout manager and adapter, replacing any previous ones.
        binding.benefitsRecyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.benefitsRecyclerView.setAdapter(createAdapter(list))
    }

    fun bindGenericBenefitsList(list: List<Notification>) {
        binding.genericBenefitsRecyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.genericBenefitsRecyclerView.setAdapter(createAdapter(list))
    }
}
