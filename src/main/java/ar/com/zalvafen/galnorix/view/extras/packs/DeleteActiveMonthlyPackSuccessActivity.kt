/*
 * Shows a full-screen success message with an image, title, subtitle and one action button, built
 * once onSessionSuccess calls setupView. The close button and the back action both end the flow
 * through closeFlow(finish = true), while the primary button records the click, sets result code 1
 * and finishes, so a caller waiting for a result can tell the exits apart.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import a8.MessageScreenData
import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import f7.AppDrawables
import resources.AppStrings
import session.SessionState
import tg.MessageViewModel
import ya.SuccessScreen

class DeleteActiveMonthlyPackSuccessActivity : WhiteBaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, DeleteActiveMonthlyPackSuccessActivity::class.java)
        }
    }

    /**
     * Lazy, so getString runs only when the model is first read, after the activity has its
     * resources.
     */
    private val messageModel: MessageViewModel by lazy {
        MessageViewModel(
            MessageScreenData(getString(AppStrings.packDeletedTitle))
        )
    }

    private val onClose: () -> Unit = {
        closeFlow(finish = true)
    }


    override val viewModel: MessageViewModel get() = messageModel

    override fun onSessionSuccess(currentSession: SessionState) {
        setupView()
    }

    override val backAction: () -> Unit get() = onClose

    fun setupView() {
        setScreenContent(
            showToolbar = false,
            showCloseButton = true,
            onClose = { closeFlow(finish = true) },
            content = {
                SuccessScreen(
                    image = AppDrawables.packDeletedImage,
                    title = getString(AppStrings.packDeletedTitle),
                    subtitle = getString(AppStrings.packDeletedMessage),
                    primaryActionText = getString(AppStrings.packDeletedAction),
                    primaryAction = {
                        viewModel.trackButtonClick(getString(AppStrings.packDeletedAction))
                        setResult(1)
                        finish()
                    }
                )
                viewModel.trackScreen()
                viewModel.initMessageEvent()
            }
        )
    }
}
