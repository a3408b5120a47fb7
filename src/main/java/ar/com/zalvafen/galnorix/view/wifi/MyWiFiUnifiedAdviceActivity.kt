/*
 * Shows the unified advice screen, with no close button, once the base class reports a session.
 * The view model is built lazily through a factory that pairs it with a new
 * UnifiedAdviceRepository; ViewModelProvider reuses a stored instance, so the factory runs only on
 * first creation.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import repository.UnifiedAdviceRepository
import session.CurrentSession
import ui.UnifiedAdviceScreen
import viewmodel.UnifiedAdviceViewModel

class MyWiFiUnifiedAdviceActivity : WhiteBaseActivity() {

	companion object {

		fun create(
			activity: MyWiFiUnifiedAdviceActivity
		) = ViewModelProvider(
			activity,
			ViewModelFactory { createAdviceModel() })[
			UnifiedAdviceViewModel::class.java
		]

		private fun createAdviceModel() =
			UnifiedAdviceViewModel(
				UnifiedAdviceRepository()
			)

		fun createIntent(context: Context) = Intent(
			context, MyWiFiUnifiedAdviceActivity::class.java
		)

	}

	/**
	 * Created on first read, not when the activity is constructed.
	 */
	override val viewModel: UnifiedAdviceViewModel by lazy {
		create(
			activity = this
		)
	}

	override fun onSessionSuccess(
		session: CurrentSession
	) {
		setUpContent(
			showCloseButton = false
		) {
			UnifiedAdviceScreen()
		}
	}

}
