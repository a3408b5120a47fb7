/*
 * Deletes an active monthly pack using the pack id and end date passed as intent extras. After a
 * session is available it hands the user to the view model, shows SessionScreen with the end date
 * and the view model state, and sends every screen action to handleAction. A confirm action
 * deletes the pack, and a later Deleted action opens the success screen through resultLauncher.
 * Its result comes back through handleResult.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.monthly

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import datasources.PackDataSource
import packdeletion.SessionScreen
import packdeletion.ViewAction
import repositories.PackRepository
import resources.R
import screens.TitleText
import session.Session
import viewmodels.DeleteActiveMonthlyPackViewModel

/*
 * Screen for removing an active monthly pack. Once the pack is removed it opens
 * DeleteActiveMonthlyPackSuccessActivity and finishes with its result when that screen reports success.
 */
class DeleteActiveMonthlyPackActivity : WhiteBaseActivity() {

    companion object {
        /**
         * The extra keys are written out again where they are read in onSessionSuccess and
         * loadPack, so they must match exactly. If they differ, the end date shows as empty and
         * confirming only shows an error.
         */
        fun createIntent(context: Context, packId: String, endDate: String): Intent {
            val intent = Intent(context, DeleteActiveMonthlyPackActivity::class.java)
            intent.putExtra(
                "ar.com.zalvafen.galnorix.view.extras.packs.monthly.DeleteActiveMonthlyPackActivity.packId",
                packId,
            )
            intent.putExtra(
                "ar.com.zalvafen.galnorix.view.extras.packs.monthly.DeleteActiveMonthlyPackActivity.endDate",
                endDate,
            )
            return intent
        }

        /**
         * Builds the chain repository, then data source, then view model. It needs the activity
         * because the title text comes from a string resource.
         */
        private fun createViewModel(activity: DeleteActiveMonthlyPackActivity): DeleteActiveMonthlyPackViewModel {
            val repository = PackRepository()
            val dataSource = PackDataSource(repository)
            return DeleteActiveMonthlyPackViewModel(
                dataSource,
                TitleText(activity.getString(R.string.previous_screen_name_delete_active_monthly_pack)),
            )
        }

        // Result code 1 is set by the success screen's primary button.
        private fun handleResult(activity: DeleteActiveMonthlyPackActivity, result: ActivityResult) {
            // Any other result code leaves this activity open.
            if (result.resultCode == 1) {
                activity.setResult(result.resultCode)
                activity.finish()
            }
        }
    }

    /**
     * Because the view model is created lazily, getString runs on first use of viewModel, after
     * the activity has a context, not while it is being constructed.
     */
    private val viewModelLazy = lazy { createViewModel(this) }

    /**
     * Registering in a property initializer runs during construction, before the activity is
     * started, which registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleResult(this, result)
        }

    override fun onSessionSuccess(currentSession: Session) {
        // The user is set before the content exists, so the view model has it before any action
        // can arrive.
        viewModel.setUser(currentSession.user)

        // A missing end date falls back to an empty string, so the screen still renders.
        val endDate = intent.getStringExtra(
            "ar.com.zalvafen.galnorix.view.extras.packs.monthly.DeleteActiveMonthlyPackActivity.endDate",
        ) ?: ""
        setScreenContent(
            showBackButton = true,
            initialComposableContent = {
                SessionScreen(
                    endDate = endDate,
                    state = viewModel.state,
                    onSession = { handleSessionEvent(it) },
                    onAction = { handleAction(it) },
                )
            },
        )

        viewModel.trackScreenView()
    }

    override val viewModel: DeleteActiveMonthlyPackViewModel by viewModelLazy

    fun loadPack() {
        val packId = intent.getStringExtra(
            "ar.com.zalvafen.galnorix.view.extras.packs.monthly.DeleteActiveMonthlyPackActivity.packId",
        )
        // Without a pack id nothing is deleted and the error is shown instead.
        if (packId != null) {
            viewModel.deletePack(packId)
        } else {
            showError()
        }
    }

    fun openSuccessScreen() {
        resultLauncher.launch(
            DeleteActiveMonthlyPackSuccessActivity.createIntent(this),
        )
    }

    /**
     * Confirm and Cancel both record their label resource as the interaction before acting. Cancel
     * finishes without setting a result, so the launching screen gets the default result.
     */
    fun handleAction(action: ViewAction) {
        when (action) {
            is ViewAction.Confirm -> {
                val currentPreviousScreen = getString(action.labelRes)
                viewModel.trackUiInteraction(currentPreviousScreen)
                loadPack()
            }
            is ViewAction.ShowError -> showError()
            is ViewAction.Cancel -> {
                val currentPreviousScreen = getString(action.labelRes)
                viewModel.trackUiInteraction(currentPreviousScreen)
                finish()
            }
            is ViewAction.Deleted -> openSuccessScreen()
        }
    }
}
