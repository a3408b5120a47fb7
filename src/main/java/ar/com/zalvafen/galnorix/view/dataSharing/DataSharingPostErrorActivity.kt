/*
 * Shows a failure screen after a data-sharing post was rejected, records the error, and offers a
 * way back home. createIntent carries an error code and an optional message; onCreate reads them,
 * hands them to the view model for tracking and wires the home button. The button tracks the click
 * and restarts MainActivity in a new task.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import com.dynatrace.android.callback.Callback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import common.ViewModelFactory
import databinding.ActivityDataSharingPostErrorBinding
import resources.StringResources
import text.StringText
import viewmodel.DataSharingPostErrorViewModel

class DataSharingPostErrorActivity : WhiteBaseActivity() {

    lateinit var binding: ActivityDataSharingPostErrorBinding

    val viewModel: DataSharingPostErrorViewModel
            by lazy { createViewModel(this) }

    companion object {
        /**
         * Keys are prefixed with this class's qualified name to keep them distinct from other
         * extras.
         */
        private val errorCodeExtra = DataSharingPostErrorActivity::class.qualifiedName + ".error_code"
        private val errorMessageExtra = DataSharingPostErrorActivity::class.qualifiedName + ".error_message"

        /**
         * The message may be null; it is stored as is and read back as null.
         */
        fun createIntent(context: Context, errorCode: Int, error_message: String?): Intent {
            return Intent(context, DataSharingPostErrorActivity::class.java)
                .apply {
                    putExtra(errorCodeExtra, errorCode)
                    putExtra(errorMessageExtra, error_message)
                }
        }
    }

    /**
     * The factory lambda runs only when no view model is already stored for this activity.
     */
    private fun createViewModel(activity: DataSharingPostErrorActivity): DataSharingPostErrorViewModel {
        return ViewModelProvider(
            activity,
            ViewModelFactory {
                activity.createErrorViewModel(activity)
            })[DataSharingPostErrorViewModel::class.java]
    }

    private fun createErrorViewModel(activity: DataSharingPostErrorActivity): DataSharingPostErrorViewModel {
        return DataSharingPostErrorViewModel(
            StringText(activity.getString(StringResources.data_sharing_post_error_screen_name))
        )
    }

    /**
     * Wraps goHome between Callback's enter and exit so exit runs even if goHome throws.
     */
    private fun onGoHomeClick(activity: DataSharingPostErrorActivity, view: View) {
        Callback.onClick_ENTER(view)
        try {
            goHome(activity, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun goHome(activity: DataSharingPostErrorActivity, view: View) {
        activity.viewModel.trackGoHomeClick(getString(StringResources.data_sharing_post_error_go_home_label))
        // Clearing the task drops the data-sharing screens from the back stack, so back does not return to
        // the failed flow.
        activity.startActivity(
            MainActivity.buildIntent(activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataSharingPostErrorBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        setupToolbar()

        // A missing code extra falls back to 500, so tracking gets "500" as text and 500 as the
        // number.
        val errorCode = intent.getIntExtra(errorCodeExtra, 500)
        val errorMessage = intent.getStringExtra(errorMessageExtra)
        // The code is passed both as text and as an int alongside the event name and the message.
        viewModel.trackError(
            getString(StringResources.data_sharing_post_error_event),
            errorCode.toString(),
            errorMessage,
            errorCode
        )
        binding.goHomeButton.setOnClickListener {
            onGoHomeClick(this, it)
        }
        viewModel.trackScreenView()
    }

}
