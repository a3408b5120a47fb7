/*
 * Shows the autopay error screen built from the autopay_error_title and
 * autopay_banned_user_message strings, and reports what the user does there through an
 * AutoPayAnalyticsViewModel. onCreate inflates the layout into the base frame, sets up the
 * toolbar, and then calls bindViews, which fills the views and wires the button. The continue
 * button and back navigation are the only exits. Continue tracks the button's label and goes home;
 * back tracks the dismissal and finishes.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.recharge.analytics.CardRechargeScreenAnalytics
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import autopay.viewmodel.AutoPayAnalyticsViewModel
import app.binding.ButtonImageBinding
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat

class AutopayBannedUserErrorActivity:WhiteBaseActivity(){
    /**
     * Assigned in onCreate before bindViews runs; bindViews reads it, so reading it earlier would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var binding:ButtonImageBinding
    /**
     * Built on first access, which is trackFinish inside bindViews.
     */
    val viewModel by lazy { createViewModel() }
    val dismissAction: () -> Unit = { onCloseClick() }

    private fun onCloseClick() {
        viewModel.trackBack()
    }

    private fun onContinueClick(binding:ButtonImageBinding,view: View){
        // Tracks the label shown on the button, so changing the button text also changes the
        // reported interaction.
        viewModel.trackUiInteraction(binding.button.text.toString())
        goHome()
    }

    /**
     * ViewModelProvider reuses an existing instance for this activity, so createUiModel only runs
     * when none exists yet.
     */
    private fun createViewModel(): AutoPayAnalyticsViewModel =
        ViewModelProvider(this, BaseViewModelFactory(::createUiModel)).get(AutoPayAnalyticsViewModel::class.java)

    private fun createUiModel() =
         AutoPayAnalyticsViewModel(analyticsInteractor = CardRechargeScreenAnalytics(
            getString(StringResourceIds.autopay_error_title),
            getString(StringResourceIds.autopay_banned_user_message)
        )
        )

    private fun bindViews(){
        binding.third.setText(getString(StringResourceIds.autopay_error_title))
        binding.image.setImageResource(app.res.DrawableIds.ic_generic_error)
        // The message string is parsed as HTML in legacy mode, so markup inside the resource is
        // rendered rather than shown as text.
        binding.first.setText(HtmlCompat.fromHtml(getString(StringResourceIds.autopay_banned_user_message), HtmlCompat.FROM_HTML_MODE_LEGACY))
        // Runs each time bindViews runs, that is once per onCreate, including when the activity is
        // recreated.
        viewModel.trackFinish()
        binding.button.setOnClickListener{
            onContinueClick(binding,it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // attachToRoot is true, so the layout is added to frameContainer here, and binding
            // refers to views that are already attached.
            binding=ButtonImageBinding.inflate(layoutInflater,baseBinding.frameContainer,true)
            setupToolbar()
            bindViews()
            // Back (toolbar arrow or system back) tracks the dismissal before closing.
            onBackPressedDispatcher.addCallback(this) {
                dismissAction()
                finish()
            }
    }
}
