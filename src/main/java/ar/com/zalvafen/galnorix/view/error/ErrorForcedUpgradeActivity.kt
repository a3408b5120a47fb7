/*
 * Presents a forced-upgrade card whose button sends the user to the Play Store. onCreate inflates
 * the binding, builds the store intent once and wires the button to it. The button is shown only
 * when some activity can handle that intent. A click tracks the event, then in a coroutine sets
 * the update-forced and update-remote-config flags before launching the store. Back tracks a
 * dismissal and just finishes.
 */
package ar.com.zalvafen.galnorix.view.error

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ActionCardBinding
import datastore.proto.setUpdateForced
import datastore.proto.setUpdateRemoteConfig
import errorviewmodel.ForcedUpgradeViewModel
import extensions.show
import kotlinx.coroutines.launch
import app.playstore.PlayStoreIntentFactory
import app.res.StringResourceIds
import tracking.ForcedUpgradeParams
import app.viewmodel.BaseViewModelFactory2

class ErrorForcedUpgradeActivity : AppCompatActivity() {

    companion object {
        /**
         * ViewModelProvider keeps the instance across configuration changes; the factory lambda
         * runs only when no view model is stored for this activity yet.
         */
        private fun createViewModel(activity: ErrorForcedUpgradeActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    createDefaultViewModel(activity = activity)
                }
            ).get(ForcedUpgradeViewModel::class.java)

        private fun createDefaultViewModel(activity: ErrorForcedUpgradeActivity) =
            ForcedUpgradeViewModel(
                params = ForcedUpgradeParams(
                    screenName = activity.getString(StringResourceIds.forcedUpgradeScreenName),
                )
            )

        private fun onUpgradeClick(
            activity: ErrorForcedUpgradeActivity,
            playStoreIntent: Intent,
            view: View,
        ) {
            startUpgradeFlow(activity, playStoreIntent, view)
        }

        private fun startUpgradeFlow(
            activity: ErrorForcedUpgradeActivity,
            playStoreIntent: Intent,
            view: View,
        ) {
            activity.viewModel.trackUpgradeClick()

            activity.lifecycleScope.launch {
                // Both flags are written one after the other, and only then is the store intent
                // started.
                setUpdateForced(activity, true)
                setUpdateRemoteConfig(activity, true)
                activity.startActivity(playStoreIntent)
            }
        }
    }

    private lateinit var binding: ActionCardBinding
    private val viewModel: ForcedUpgradeViewModel by lazy {
        createViewModel(this)
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.trackDismiss(true)
                    finish()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val playStoreIntent = PlayStoreIntentFactory.createPlayStoreIntent(this)

        binding.btnActionCard.setOnClickListener { view ->
            onUpgradeClick(this, playStoreIntent, view)
        }

        // resolveActivity returns null when nothing on the device handles the intent, and in that
        // case show is never called.
        if (playStoreIntent.resolveActivity(packageManager) != null) {
            binding.btnActionCard.show()
        }

        viewModel.trackScreenView()
        registerBackHandler()
    }
}
