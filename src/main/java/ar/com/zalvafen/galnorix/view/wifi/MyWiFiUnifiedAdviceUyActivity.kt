/*
 * Shows the Uy variant of the unified advice screen, with no close button, once a session is
 * available. Its view model comes from a ViewModelProvider factory that builds a
 * UnifiedAdviceViewModel over a new repository, and it is created only when first read.
 */
package ar.com.zalvafen.galnorix.view.wifi

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import repository.UnifiedAdviceRepository
import session.CurrentSession
import ui.UnifiedAdviceUyScreen
import viewmodel.UnifiedAdviceViewModel

class MyWiFiUnifiedAdviceUyActivity : WhiteBaseActivity() {

	companion object {

		/**
		 * The factory lambda runs only when the provider has no instance stored for this activity.
		 */
		fun create(
			activity: MyWiFiUnifiedAdviceUyActivity
		): UnifiedAdviceViewModel =
			ViewModelProvider(
				activity,
				ViewModelFactory { createAdviceModel() }
			)[UnifiedAdviceViewModel::class.java]

		private fun createAdviceModel(): UnifiedAdviceViewModel =
			UnifiedAdviceViewModel(
				repository = UnifiedAdviceRepository()
			)

		fun createIntent(context: Context): Intent =
			Intent(
				context,
				MyWiFiUnifiedAdviceUyActivity::class.java
			)

	}

	override val viewModel: UnifiedAdviceViewModel by lazy {
		create(this)
	}

	override fun onSessionSuccess(
		session: CurrentSession
	) {
		setUpContent(
			showCloseButton = false
		) {
			UnifiedAdviceUyScreen()
		}
	}

}
