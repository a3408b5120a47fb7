/*
 * Shows an error screen after a data request fails to post, and reports that failure once it
 * opens. A caller builds the launch Intent with createIntent, which stores the error code and
 * message as extras. onCreate reads them back, passes them to the view model for tracking and
 * wires the continue button. The binding must be inflated before the button listener is attached.
 * The view model is created on first use through a factory, so ViewModelProvider returns the same
 * instance after the activity is recreated.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import text.StringText as ErrorTitleProvider
import viewmodel.DataSharingPostErrorViewModel as PostErrorViewModel
import resources.StringResources
import databinding.DataRequestPostErrorBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class DataRequestPostErrorActivity : WhiteBaseActivity(){

	companion object {
		/**
		 * Extra keys are prefixed with the class's qualified name so they cannot collide with
		 * extras from other screens.
		 */
		private val ERROR_CODE_EXTRA = DataRequestPostErrorActivity::class.qualifiedName + ".error_code"
		private val ERROR_MESSAGE_EXTRA =
			DataRequestPostErrorActivity::class.qualifiedName + ".error_message"
		fun createIntent(context: Context, errorCode: Int, errorMessage: String?): Intent {

			return Intent(context, DataRequestPostErrorActivity::class.java).apply {
				putExtra(ERROR_CODE_EXTRA, errorCode)
				putExtra(ERROR_MESSAGE_EXTRA, errorMessage)
			}
		}
	}

	lateinit var binding: DataRequestPostErrorBinding
	val viewModel: PostErrorViewModel by lazy {
		ViewModelProvider(this, ViewModelFactory { createViewModel() }).get(PostErrorViewModel::class.java)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataRequestPostErrorBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
		setupToolbar()
		// If the Intent was not built by createIntent, the code falls back to 500. For example, a
		// code of 404 becomes the string "404" below.
		val errorCode = intent.getIntExtra(ERROR_CODE_EXTRA, 500)
		// This may be null, because createIntent accepts a null message, and it is passed on as
		// null.
		val errorMessage = intent.getStringExtra(ERROR_MESSAGE_EXTRA)
		val errorCodeString = errorCode.toString()
		val specialQuestions = getString(StringResources.postErrorEvent)
		// This runs on every onCreate, so a recreated activity tracks the error again.
		viewModel.trackError(specialQuestions, errorCodeString, errorMessage, errorCode)
		binding.continueButton.setOnClickListener { handleRetry(it) }
	}

	private fun createViewModel(): PostErrorViewModel {
		// The factory calls this only when the provider holds no existing instance.
		return PostErrorViewModel(ErrorTitleProvider(getString(StringResources.postErrorTitle)) )
	}

	private fun handleRetry(view: View) {
		// The clicked view must be a TextView, and its label is what gets tracked.
		viewModel.trackClick((view as TextView).text.toString())
		// Continue always leaves through the main screen rather than going
		// back to the screen that failed.
		startActivity(MainActivity.buildIntent(this))
	}
}
