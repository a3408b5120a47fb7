/*
 * Shows the user's eSIM details in Compose and handles the screen's events: sharing the QR image,
 * copying the PIN or PUK, and tracking banner impressions. Once the session succeeds, data reaches
 * the ESimInfoViewModel in one of two ways. A SIMInfoResponse passed as an intent extra is loaded
 * directly. Otherwise a high-security user validation flow is launched, and its result code
 * decides whether to fetch the eSIM info or close the screen. The result launcher is registered in
 * onCreate and must exist before onSessionSuccess reads it.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.userValidation.UserValidationNavigation
import app.viewmodel.BaseViewModelFactory
import app.esim.ESimServiceDelegate
import esim.ESIMService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res.StringResourceIds
import mysim.screens.MyESIMScreen
import mysim.screens.ScreenEvent
import session.UserSession
import analytics2.AnalyticsTracker as ESimInfoTexts
import app.utils.BitmapDecoder
import app.utils.ClipboardHelper
import viewmodel.sim.ESimInfoViewModel

class MyESIMActivity : LightBaseActivity() {
    override val viewModel: ESimInfoViewModel by lazy {
        createViewModel()
    }

    private fun createViewModel(): ESimInfoViewModel {
        // The factory only runs when the provider has no ESimInfoViewModel stored, so the service
        // and delegate are created once per ViewModelStore.
        val factory = BaseViewModelFactory {
            createViewModelWithDeps()
        }
        return androidx.lifecycle.ViewModelProvider(this, factory)
            .get(ESimInfoViewModel::class.java)
    }

    private fun createViewModelWithDeps(): ESimInfoViewModel {
        val service = ESIMService()
        val delegate = ESimServiceDelegate(service)
        val fonts = ESimInfoTexts(
            getString(StringResourceIds.sim_title),
            section = getString(StringResourceIds.esim_subtitle)
        )

        return ESimInfoViewModel(delegate, fonts)
    }

    companion object {
        /**
         * The key resolves to "MyESIMActivity.simInfoResponse" and is shared by createIntent and
         * onSessionSuccess.
         */
        private val EXTRA_SIM_INFO_RESPONSE = MyESIMActivity::class.simpleName +
                ".simInfoResponse"

        /**
         * Without a response the extra is left out, which makes onSessionSuccess start the user
         * validation flow instead of loading preloaded data.
         */
        fun createIntent(context: Context, response: SIMInfoResponse? = null): Intent {
            val intent = Intent(context, MyESIMActivity::class.java)
            if (response != null) intent.putExtra(EXTRA_SIM_INFO_RESPONSE, response)
            return intent
        }
    }

    @Composable
    private fun SessionContent() {
        val state = viewModel.getUiState()

        MyESIMScreen(
            myESIMUiState = state,
            lightBaseActions = { action -> handleLightBaseActions(action) },
            myESIMScreenActions = { event -> handleEffect(event) }
        )
    }

    private fun handleEffect(effect: ScreenEvent) {
        when (effect) {
            is ScreenEvent.ShareButton -> {
                // Decoding and compression run off the main thread; the coroutine belongs to
                // lifecycleScope, so it is cancelled if the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Default) {
                    val decoder = BitmapDecoder
                    // If the code cannot be decoded into a bitmap, the share is dropped without
                    // any feedback.
                    val bitmap = decoder.decodeImage(effect.code) ?: return@launch
                    // The same cache file name is reused, so each share overwrites the previous
                    // image.
                    val file = java.io.File(cacheDir, "shared_qr.png")
                    withContext(Dispatchers.IO) {
                        java.io.FileOutputStream(file).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            fos.flush()
                        }
                    }
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie in a path that provider exposes, or getUriForFile throws.
                    val uri = FileProvider.getUriForFile(
                        this@MyESIMActivity,
                        "ar.com.fenroto.fileprovider",
                        file
                    )
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_STREAM, uri)
                        type = "image/png"
                        // Lets the receiving app read the content URI without needing its own file
                        // access.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    withContext(Dispatchers.Main) {
                        startActivity(Intent.createChooser(
                            shareIntent,
                            getString(StringResourceIds.share_chooser_title)
                        ))
                    }
                }
            }
            is ScreenEvent.OnCopyPIN -> {
                val clipboardHelper = ClipboardHelper
                clipboardHelper.copyToClipboard(
                    context = this,
                    label = getString(StringResourceIds.clipboard_label),
                    text = effect.pin
                )
            }
            is ScreenEvent.OnCopyPUK -> {
                val clipboardHelper = ClipboardHelper
                clipboardHelper.copyToClipboard(
                    context = this,
                    label = getString(StringResourceIds.clipboard_label),
                    text = effect.puk
                )
            }
            is ScreenEvent.OnBannerImpression -> {
                // The impression is tracked with the screen name taken from the view model itself.
                viewModel.trackBannerImpression(
                    effect.message,
                    viewModel.getScreenName()
                )
            }
        }
    }

    // ── Launcher de user validation ──

    private lateinit var userValidationActivityForResult: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult has to be called before the activity is started, which is why
     * onCreate calls this; the lateinit launcher is read in onSessionSuccess and would throw if
     * this had not run.
     */
    fun registerUserValidationLauncher() {
        userValidationActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onUserValidationResult(result)
        }
    }

    private fun onUserValidationResult(result: ActivityResult) {
        // Codes 4, 5, 7, 8 and 99 close the screen; any code not listed leaves the activity open
        // and does nothing.
        when (result.resultCode) {
            // Cargar datos de la pantalla
            3, 6 -> {
                val intentData = result.data
                viewModel.fetchESimInfo(
                    intentData?.getStringExtra("operationId").orEmpty(),
                    intentData?.getStringExtra("operationGuid").orEmpty(),
                    intentData?.getStringExtra("faceLoginGuid").orEmpty()
                )
            }

            // Cerrar la pantalla
            4, 5, 7, 8, 99 -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerUserValidationLauncher()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        viewModel.postLogin = currentSession.postLogin
        supportActionBar?.title = getString(StringResourceIds.sim_title)
        showBaseScreen(
            session = currentSession,
            onBackPressed = { viewModel.trackBackUiInteraction() },
            content = { SessionContent() }
        )

        // Si viene SIMInfoResponse por extra, cargar datos desde precarga
        val simInfoResponse = intent.getParcelableExtra<SIMInfoResponse>(EXTRA_SIM_INFO_RESPONSE)
        // A preloaded response skips validation entirely; without one, the "esim" flow starts with
        // high security and user login, and its result comes back through onUserValidationResult.
        if (simInfoResponse != null) {
            viewModel.updateSimInfo(simInfoResponse)
        } else {
            UserValidationNavigation.startFlowActivity(
                context = this,
                launcher = userValidationActivityForResult,
                flow = "esim",
                highSecurity = true,
                userLogin = true
            )
        }
    }

}
