/*
 * Shows the wrong-DNS screen as soon as the activity is created, without waiting for a session;
 * the session success callback does nothing here. Both the close button and the back action return
 * result code 999 and finish. Only the back path tracks a close event.
 */
package ar.com.zalvafen.galnorix.view.error

import app.session.UserSession
import android.os.Bundle
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.res.StringResourceIds
import analytics2.AnalyticsTracker as WrongDnsParams
import app.viewmodel.AnalyticsTracker
import app.view.error.WrongDnsComposables

class WrongDnsActivity : WhiteBaseActivity() {

    companion object {
        private fun createViewModel(activity: WrongDnsActivity) =
            AnalyticsTracker(
                baseAnalyticsInteractor = WrongDnsParams(
                    screenName = activity.getString(StringResourceIds.errorScreenName),
                )
            )

        private fun onCloseAction(activity: WrongDnsActivity) {
            activity.viewModel.trackCloseAction()
            // setResult comes before finish so the code reaches the calling activity.
            activity.setResult(999)
            activity.finish()
        }

        private fun onDoneAction(activity: WrongDnsActivity) {
            activity.setResult(999)
            activity.finish()
        }
    }

    override val viewModel: AnalyticsTracker by lazy {
        createViewModel(this)
    }

    override val backAction: () -> Unit = { onCloseAction(this) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    public override fun onSessionSuccess(currentSession: UserSession) {
        // Nothing to do.
    }

    private fun initView() {
        startBaseScreen(
            showTopBar = false,
            onCloseClick = { onDoneAction(this) },
            content = WrongDnsComposables.wrongDnsLambda,
        )

        // Tracked each time initView runs, which is once per onCreate.
        viewModel.trackScreen()
    }
}
