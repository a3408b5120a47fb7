/*
 * Shows a success screen, records it for analytics and starts a countdown in its view model. When
 * the view model's finish-timer LiveData emits true, the activity returns result code 8 and
 * closes. The result carries a view config that points at the mobile registry password page.
 * Callers start it through getIntent, which supplies the line number passed to the analytics
 * interactor.
 */
package ar.com.zalvafen.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.iteractors.register.BroadcastSuccessRegistryAnalyticsInteractor
import ar.com.zalvafen.login.databinding.ActivityBroadcastSuccessRegistryBinding
import ar.com.zalvafen.login.models.RegistryPage
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.BroadcastSuccessRegistryViewModel

class BroadcastSuccessRegistryActivity : AppCompatActivity() {

    /**
     * The factory reads the inflated binding, so the first access must come after onCreate assigns
     * binding. ViewModelProvider only calls the factory when no instance of this view model is
     * stored for the activity yet.
     */
    val viewModel: BroadcastSuccessRegistryViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            val timer = GenericTimer()
            val redirectText = binding.descriptionTextRedirect.text.toString()
            // Null when the activity was started without getIntent.
            val lineNumber = intent.getStringExtra(LINE_NUMBER)
            BroadcastSuccessRegistryViewModel(timer, BroadcastSuccessRegistryAnalyticsInteractor(redirectText, lineNumber))
        }).get(BroadcastSuccessRegistryViewModel::class.java)
    }
    private lateinit var binding: ActivityBroadcastSuccessRegistryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBroadcastSuccessRegistryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.trackScreen()
        // Observing after the countdown starts loses nothing, since LiveData hands an active
        // observer its latest value.
        viewModel.startCountDown()
        viewModel.run {
            finishTimerLiveData.observe(this@BroadcastSuccessRegistryActivity) { finishTimer ->
                if (finishTimer) {
                    val intentResult = Intent().apply {
                        putExtra(
                            BR_REGISTRY_VIEW_CONFIG,
                            RegistryViewConfig(
                                RegistryPage.MOBILE_REGISTRY_PASSWORD_PAGE,
                                getString(R.string.button_password),
                                secondaryButtonIsVisibe = false
                            )
                        )
                    }
                    // The caller tells this outcome apart by result code 8 and reads the config
                    // from the BR_REGISTRY_VIEW_CONFIG extra.
                    setResult(BROADCAST_SUCCESS_CODE, intentResult)
                    finish()
                }
            }
        }
    }

    companion object {

        val BR_REGISTRY_VIEW_CONFIG: String =
            BroadcastSuccessRegistryActivity::class.qualifiedName + ".registryViewConfig"
        val LINE_NUMBER: String =
            BroadcastSuccessRegistryActivity::class.qualifiedName + ".lineNumber"
        const val BROADCAST_SUCCESS_CODE = 8

        fun getIntent(context: Context, lineNumber: String): Intent {
            return Intent(context, BroadcastSuccessRegistryActivity::class.java).apply {
                putExtra(LINE_NUMBER, lineNumber)
            }
        }

    }
}
