package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.recharge.analytics.CardRechargeScreenAnalytics
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import autopay.viewmodel.AutoPayAnalyticsViewModel
import app.binding.ButtonImageBinding
import app.res.StringResourceIds
import text.parseHtml
import viewmodel.BaseViewModelFactory
import views.applyImageResource

/**
 * Error screen shown when autopay is not accepted for the user; tracks analytics and sends the
 * user home on continue.
 */
class AutopayBannedUserErrorActivity:WhiteBaseActivity(){
    lateinit var binding:ButtonImageBinding
    val viewModel by lazy { createViewModel() }
    /**
     * Back action only reports the back event to analytics; it does not navigate by itself.
     */
    val dismissAction: () -> Unit = { onCloseClick() }

    private fun onCloseClick() {
        viewModel.trackBack()
    }

    private fun onContinueClick(binding:ButtonImageBinding,view: View){
        // The button's current label is sent as the interaction name, so changing the text changes
        // the tracked value.
        viewModel.trackUiInteraction(binding.button.text.toString())
        navigateToHome()
    }

    private fun createViewModel(): AutoPayAnalyticsViewModel =
        ViewModelProvider(this, BaseViewModelFactory(::createUiModel)).get(AutoPayAnalyticsViewModel::class.java)

    /**
     * Title and message strings are fetched here, so this factory needs a context with resources,
     * which holds once the activity is created.
     */
    private fun createUiModel() =
         AutoPayAnalyticsViewModel(analyticsTracker = CardRechargeScreenAnalytics(
            getString(StringResourceIds.autopay_error_title),
            getString(StringResourceIds.autopay_banned_user_message)
        )
        )

    private fun bindViews(){
        binding.third.setText(getString(StringResourceIds.autopay_error_title))
        binding.errorSubTitle.applyImageResource()
        binding.first.setText(getString(StringResourceIds.autopay_banned_user_message).parseHtml())
        // The finish event is tracked on every bind, so it fires again whenever the activity is
        // recreated.
        viewModel.trackFinish()
        binding.button.setOnClickListener{
            onContinueClick(binding,it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Binding must be inflated before bindViews, which reads it; it attaches into the base
            // content container.
            binding=ButtonImageBinding.inflate(layoutInflater,baseBinding.contentContainer,true)
            setupToolbar()
            bindViews()
    }

    override fun getBackAction(): () -> Unit = dismissAction
}
