/*
 * Hosts a WebView that loads a URL passed in intent extras, but only after a user session is
 * available and a set of session cookies has been written for the page's domain. onCreate starts a
 * performance trace and fetches the messaging token in the background. onSessionSuccess then gets
 * the login token and calls startLoad, which registers the JavaScript bridge and clients, writes
 * the cookies, and loads the URL once every cookie callback has fired; the trace stops when the
 * progress bar hides. Upload requests from the page pass through a camera-permission check, a
 * chooser that mixes capture and picker intents, and a result handler that returns the URI to the
 * page and clears the shared upload fields.
 */
package ar.com.zalvafen.galnorix.view.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendalix.mobile.core.loggly.AppLogger
import ar.com.zalvafen.galnorix.view.BaseWebViewActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zendalix.mobile.core.loggly.model.ErrorLog
import com.zendalix.mobile.core.loggly.model.UserLog
import tallevik.getCountryCode
import app.viewmodel.BaseViewModelFactory2
import java.io.File
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.lifecycle.LoginWrapper
import app.lifecycle.isFeatureAvailable
import app.model.PostLogin
import app.pririmex.PririmexManager
import app.remoteconfig.RemoteConfigFlag
import repository.WebViewRepository
import app.res.StringResourceIds
import session.UserSession
import app.logging.Logger
import viewmodel.WebViewModel
import app.galnorix.webview.GalnorixWebAppInterface
import app.galnorix.webview.WebAnalytics

/**
 * Activity que presenta un WebView cargando una URL dentro de la aplicación.
 *
 * Características:
 * - Envía el token de sesión a través de cookies.
 * - Registra eventos de analytics desde el JS.
 * - Soporta subida de archivos desde el WebView, sacando fotos o desde files.
 *
 * @see BaseWebViewActivity
 */
class GalnorixWebViewActivity : BaseWebViewActivity(), WebAnalytics {

    /**
     * Built on first access through createViewModel; ViewModelProvider keeps one instance for this
     * activity across configuration changes.
     */
    override val viewModel: WebViewModel by lazy { createViewModel() }
    /**
     * Set in onSessionSuccess; startLoad, buildCookieList and the JS bridge all read it, so they
     * must only run after that callback.
     */
    private lateinit var postLogin: PostLogin
    /**
     * Pending upload callback from the WebView; it is cleared after it receives a value, either on
     * permission denial or in onChooserResult.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Points to the temp photo file given to the camera as EXTRA_OUTPUT, and is used as the result
     * when the chooser returns OK without data.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Kept in a field because a permission request may fall between onShowFileChooser and
     * openFileChooser.
     */
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Filled by the background fetch in onCreate and left at its default if that fails;
     * firebaseToken returns whatever it holds at call time.
     */
    private var fcmToken: String = ""

    /**
     * Genera el `Intent` que inicia este Activity.
     */
    companion object INTENT_FACTORY {
        /**
         * Crea un intent hacia el Activity con los parámetros requeridos.
         *
         * @param context Contexto actual.
         * @param flowValue Nombre del flujo (default: null).
         * @param url URL a cargar en el WebView.
         * @param traceName Nombre del trace para performance (usa [flowValue] por defecto).
         * @return Intent listo para lanzar el Activity.
         */
        fun createIntent(
            context: Context,
            flowValue: String? = null,
            url: String,
            traceName: String = flowValue ?: "default",
        ): Intent = Intent(context, GalnorixWebViewActivity::class.java).apply {
            // The flow extra is only written when non-null, so readers get null and fall back to
            // defaultFlow.
            flowValue?.let {
                putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow", it)
            }
            // Trimmed here, so surrounding whitespace never reaches loadUrl, resolveCookieDomain
            // or the URL comparison in onReceivedHttpError.
            putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.url", url.trim())
            // traceName defaults to flowValue or "default", so this extra is always present.
            putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.trace", traceName)
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Stored before the coroutine starts, so startLoad can read postLogin.
        postLogin = currentSession.postLogin

        lifecycleScope.launch {
            // When getToken returns null, no load is attempted and the generic error is shown
            // under the intent's flow.
            LoginWrapper.getToken()?.let { token ->
                startLoad(token)
            } ?: showErrorMessage(
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow")
            )
        }
    }

    override fun navigateBack() {
        super.navigateBack()

        // Uses the action bar title when it is non-empty, otherwise "webview".
        val title = supportActionBar?.title?.takeIf(CharSequence::isNotEmpty)?.toString() ?: "webview"
        val flow = intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow")
        // A missing flow and a blank flow both end in defaultFlow; for example, a flow of "" sends
        // defaultFlow.
        if (flow != null) {
            viewModel.setHeader(title, flow.ifBlank { viewModel.defaultFlow })
        } else {
            viewModel.setHeader(title, viewModel.defaultFlow)
        }
    }

    override fun hideProgressBar() {
        super.hideProgressBar()
        // Ends the trace started in onCreate under the same name; when traceProvider is null,
        // neither call runs.
        Logger.traceProvider?.stopTrace(viewModel.getTraceName())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The trace name must be set before startTrace, so that start and stop in hideProgressBar
        // use the same name.
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.trace")?.let { traceName ->
            viewModel.setTrace(traceName)
        }
        Logger.traceProvider?.startTrace(viewModel.getTraceName())

        lifecycleScope.launch {
            try {
                // Runs independently of the page load, so a call to firebaseToken made before this
                // completes sees the default value.
                val task = FirebaseMessaging.getInstance().token
                task.await()?.let { firebaseId ->
                    fcmToken = firebaseId
                }
            } catch (e: Exception) {
                // Any failure, including one thrown by await, leaves the token at its default
                // instead of ending the coroutine with an error.
                fcmToken = ""
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

    /**
     * The JSON string is passed through unparsed; the view model handles it.
     */
    override fun trackEvent(eventName: String, jsonParams: String) {
        viewModel.trackEvent(eventName, jsonParams)
    }

    override fun showPririmexSurvey(interceptId: String, jsonParams: String) {
        // Params are parsed by the view model before they reach the survey manager.
        PririmexManager.showWebViewSurvey(
            this,
            interceptId,
            viewModel.parseParams(jsonParams),
        )
    }

    override val firebaseToken: String get() = fcmToken

    override fun showPririmexSurveyWithDelay(
        interceptId: String,
        jsonParams: String,
        delay: Long,
    ) {
        // Same as showPririmexSurvey, but it also passes the delay through.
        PririmexManager.showWebViewSurvey(
            this,
            interceptId,
            viewModel.parseParams(jsonParams),
            delay,
        )
    }

    override fun setFlow(flow: String) {
        viewModel.setFlow(flow)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun startLoad(token: String) {
        val url = intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.url")

        // A missing or empty URL skips all WebView setup and shows the generic error.
        if (!url.isNullOrEmpty()) {
            val webView = webViewBinding.webView
            val cookieManager = CookieManager.getInstance()
            cookieManager.acceptThirdPartyCookies(webViewBinding.webView)
            // The bridge receives postLogin and the current trace name, so it must be built after
            // setTrace in onCreate and after postLogin is set.
            val webInterface = GalnorixWebAppInterface(this, postLogin, this, viewModel.getTraceName())

            webView.apply {
                // Page scripts reach the bridge under the name "Android", and only because
                // JavaScript is enabled below.
                addJavascriptInterface(webInterface, "Android")
                webViewClient = PageViewClient()
                webChromeClient = FileChooserChromeClient()
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
            }

            // The URL is loaded only from onDone, after every cookie callback has fired, so the
            // first request already carries the cookies.
            setCookies(
                cookieManager = cookieManager,
                token = token,
                domain = resolveCookieDomain(url),
            ) {
                loadUrlAfterFlush(cookieManager, webView, url)
            }

        } else {
            showErrorMessage(
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow")
            )
        }
    }

    // Usa el dominio raíz si el host pertenece a él; si no, la URL completa.
    private fun resolveCookieDomain(url: String): String {
        val rootDomain = getString(StringResourceIds.rootDomain)
        // A URL with no host returns the URL itself as the domain.
        val host = URI(url).host?.removePrefix("www") ?: return url
        return if (host == rootDomain || host.endsWith(".$rootDomain")) rootDomain else url
    }

    private fun setCookies(
        cookieManager: CookieManager,
        token: String,
        domain: String,
        onDone: () -> Unit,
    ) {
        val cookies = buildCookieList(token)

        // The app-instance cookie is written asynchronously and is not counted in pending, so the
        // page may load before it is set.
        FirebaseAnalytics.getInstance(this).appInstanceId
            .addOnCompleteListener { firebaseInstanceId ->
                if (firebaseInstanceId.isSuccessful) {
                    setCookieWithFcmId(cookieManager, domain, firebaseInstanceId)
                }
            }

        // Counts down once per setCookie callback; with the eight entries from buildCookieList,
        // onDone runs after the eighth callback.
        var pending = cookies.size
        cookies.forEach { cookie ->
            cookieManager.setCookie(domain, cookie) { success ->
                onCookieSet(domain, cookie, success)
                // Failed cookies still count down, so a failure never blocks the load; at most it
                // is logged.
                pending--
                if (pending == 0) onDone()
            }
        }
    }

    private fun setCookieWithFcmId(
        cookieManager: CookieManager,
        domain: String,
        firebaseInstanceId: Task<String?>,
    ) {
        cookieManager.setCookie(domain, getString(StringResourceIds.appInstanceIdCookie, "${firebaseInstanceId.result}"))
    }

    private fun onCookieSet(domain: String, value: String, success: Boolean) {
        // Failures are logged only while the remote config flag is on; successes do nothing.
        if (!success && isFeatureAvailable(RemoteConfigFlag.TRACE_WEB_VIEW_SETTING_COOKIE_ERROR)) {
            logCookieSettingFailure(domain, value)
        }
    }

    /**
     * Each entry is a formatted string resource. The login token fills two of them and
     * postLogin.currentService feeds three, so postLogin must already be set.
     */
    private fun buildCookieList(token: String): List<String> = listOf(
        getString(StringResourceIds.tokenCookie, token),
        getString(StringResourceIds.secondaryTokenCookie, token),
        getString(StringResourceIds.serviceIdCookie, postLogin.currentService.serviceId),
        getString(StringResourceIds.staticCookie),
        getString(StringResourceIds.accountCookie, postLogin.currentService.type.jsonProperty),
        getString(StringResourceIds.countryCookie, postLogin.getCountryCode()),
        getString(StringResourceIds.appVersionCookie, "13.0.7"),
        getString(StringResourceIds.serviceAccountCookie, postLogin.currentService.contextAccountId),
    )

    private fun loadUrlAfterFlush(
        cookieManager: CookieManager,
        webView: WebView,
        url: String,
    ) {
        // Flushes so that the cookies set above are persisted before the first request goes out.
        cookieManager.flush()
        webView.loadUrl(url)
    }

    private fun logCookieSettingFailure(domain: String, value: String) {
        lifecycleScope.launch {
            val userData = LoginWrapper.getUserData()
            // An empty client id is sent when no user data is available.
            val clientId = userData?.sub ?: ""
            // Solo se registra el nombre de la cookie, nunca su valor.
            val logValue = String.format("%1\$s %2\$s", domain, value.substringBefore("="))

            // Example: a failed cookie "a=b" on "example.com" produces the description
            // "example.com a" under the fixed code "999".
            val error = ErrorLog(
                code = "999",
                description = logValue,
            )

            AppLogger.log(
                error = error,
                tag = "web_view_tag",
                user = UserLog(clientId),
                device = AppLogger.getDeviceLog(),
            )
        }
    }

    /**
     * The page could not be loaded: the generic error, tracked under the screen's flow.
     */
    private fun showErrorMessage(flow: String?) {
        // Same fallback rule as navigateBack: a null or blank flow becomes defaultFlow before the
        // generic error loads.
        viewModel.setFlow(flow?.ifBlank { null } ?: viewModel.defaultFlow)
        loadGenericError()
    }

    /**
     * The factory lambda builds a WebViewModel only when the provider has no instance stored yet.
     */
    private fun createViewModel() = ViewModelProvider(
        this,
        BaseViewModelFactory2 { createViewModelFactory() },
    )[WebViewModel::class.java]

    private fun createViewModelFactory() = WebViewModel(WebViewRepository())

    inner class PageViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only a main-frame error whose URL equals the parsed intent URL shows the error page;
            // errors on subresources or on other pages are ignored.
            val urlError = intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.url")
                ?.let { Uri.parse(it) }
            if (request != null && request.isForMainFrame && request.url == urlError) {
                showErrorMessage(
                    intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow")
                )
            }
        }
    }

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(granted)
    }

    inner class FileChooserChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            // Both values go into activity fields because the permission result, and later the
            // chooser result, arrive in other callbacks.
            fileCallback = filePathCallback
            this@GalnorixWebViewActivity.fileChooserParams = fileChooserParams

            // Camera permission is asked for every upload, whatever the accept types are; a denial
            // cancels the whole request, including file picking.
            if (ContextCompat.checkSelfPermission(
                    this@GalnorixWebViewActivity,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openFileChooser()
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }

            // Returning true tells the WebView that this activity owns the request and will call
            // the callback.
            return true
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            openFileChooser()
        } else {
            Toast.makeText(
                this,
                getString(StringResourceIds.cameraPermissionDenied),
                Toast.LENGTH_LONG
            ).show()

            // Passing null tells the WebView that nothing was picked; the fields are then cleared
            // so a stale callback is never reused.
            fileCallback?.onReceiveValue(null)
            fileCallback = null
            fileChooserParams = null
        }
    }

    private fun openFileChooser() {
        val intentList = ArrayList<Intent>()
        // Null params are treated as accepting every type.
        val acceptTypes = fileChooserParams?.acceptTypes ?: arrayOf("*/*")

        acceptTypes.firstOrNull { it.startsWith("image/") }?.let {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // If the temp file cannot be created, the camera option is dropped but the picker
                // is still offered.
                null
            }
            photoFile?.also {
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider declared for the app.
                cameraImageUri = FileProvider.getUriForFile(
                    this,
                    "${applicationContext.packageName}.fileprovider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                intentList += takePictureIntent
            }
        }

        acceptTypes.firstOrNull { it.startsWith("video/") }?.let {
            intentList += Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        }

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = acceptTypes.filter { it.isNotBlank() }.toTypedArray()
            type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
            if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            putExtra(Intent.EXTRA_TITLE, getString(StringResourceIds.fileChooserTitle))
            // The capture intents appear as extra choices next to the content picker.
            putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
        }

        chooserLauncher.launch(chooserIntent)
    }

    private val chooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onChooserResult(result)
    }

    private fun onChooserResult(result: ActivityResult) {
        // With no pending callback, the result is dropped.
        val callback = fileCallback ?: return

        val uris: Array<Uri>? = when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A URI returned in the result data wins; otherwise the camera file URI is used.
                // OK with neither yields null.
                result.data?.data?.let { arrayOf(it) }
                    ?: cameraImageUri?.let { arrayOf(it) }
            }
            else -> null
        }

        // A cancelled chooser sends null, which ends the request on the page side.
        callback.onReceiveValue(uris)

        // Clearing all three fields makes the next onShowFileChooser start fresh.
        fileCallback = null
        fileChooserParams = null
        cameraImageUri = null
    }

    private fun createImageFile(): File {
        // The timestamp only goes down to seconds, but createTempFile adds its own unique part, so
        // names within one second do not clash.
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault(),
        ).format(Date())
        // This is an app-specific directory and may be null, in which case createTempFile uses the
        // system temp directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir,
        )
    }
}
