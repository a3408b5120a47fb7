/*
 * Drives the welcome step of a user validation flow. onCreate shows the loading state, loads the
 * Intent extras into OnboardingLauncher, registers a result launcher and holds a partial wake
 * lock. When onSessionBlocked gets a customer whose document type is DNI or CUIT, it builds the
 * Compose screen and asks the view model to validate the user; other types open an error screen.
 * User events pass through handleViewEvent, which runs the privacy check and launches the selfie
 * or DNI activities, whose results come back to onResultReceived. Exits report a numeric code
 * through setResult before finish, so the caller can branch on it.
 */
package ar.com.zalvafen.galnorix.view.userValidation

import app.offline.ScreenAction
import app.analytics.screens.CameraAccessScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.Menu
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.privacyPolicy.PrivacyPolicyStatusChecker
import kotlinx.coroutines.launch
import app.uservalidation.UserValidationService
import app.callback.OnboardingLauncher
import app.callback.OperationListener
import app.callback.UserPhoneSpecification
import preferences.SessionPreferences
import app.res.StringResourceIds
import session.UserSession
import app.userValidation.viewmodel.UserValidationWelcomeViewModel
import validation.DelegatingUserValidator
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.UiState
import app.userValidation.welcome.UserValidationWelcomeStartScreen
import app.error.TransactionalErrorModel
import app.res.R
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus
import ar.com.zalvafen.galnorix.view.GenericTransactionalErrorActivity
import app.userValidation.welcome.ValidationEvent

/**
 * Also serves as the OperationListener handed to OnboardingLauncher.startPhoneVerification, so the
 * SDK's outcome arrives in onSuccess or onFailure.
 */
class UserValidationWelcomeActivity : LightBaseActivity(), OperationListener {

    /**
     * WakeLock parcial que mantiene la CPU activa durante la validación.
     */
    lateinit var wakeLock: PowerManager.WakeLock

    /**
     * Controlador de políticas de privacidad.
     */
    private val privacyPolicyController = PrivacyPolicyStatusChecker(this)

    /**
     * Launcher para las Activities de selfie y DNI.
     */
    private lateinit var userValidationActivityForResult: ActivityResultLauncher<Intent>

    /** ViewModel de la pantalla, creado de forma diferida. **/
    override val viewModel: UserValidationWelcomeViewModel by lazy {
        // Lazy, so the provider lookup happens on first access, which is viewModel.onCancel() in
        // onCreate after super.onCreate has run.
        createViewModel(this)
    }

    /**
     * Inicializa el ViewModel.
     */
    private fun createViewModel(activity: UserValidationWelcomeActivity): UserValidationWelcomeViewModel {
        // The lambda builds the whole chain (service, delegating validator, screen tracker) and is
        // given to the factory. The provider only needs it when no instance is stored for this
        // activity, so after a configuration change the retained view model is returned instead.
        val dependencies: () -> UserValidationWelcomeViewModel = {
            val networkLayer = UserValidationService()
            val userValidator = DelegatingUserValidator(networkLayer)

            val screenName = getString(StringResourceIds.userValidationTitle).lowercase()
            val screenTracking = CameraAccessScreen(screenName)

            UserValidationWelcomeViewModel(userValidator, screenTracking)
        }

        return ViewModelProvider(activity, BaseViewModelFactory2(dependencies))
            .get(UserValidationWelcomeViewModel::class.java)
    }

    /**
     * Inicializa la UI usando Compose.
     */
    private fun initView() {
        // Muestra la pantalla usando el wrapper estándar
        showBaseScreen(
            title = getString(StringResourceIds.userValidationTitle),
            onBackPressed = { onCancelAction() }
        ) {
            // Contenido Compose
            ScreenContent()
        }

        // Trigger inicial del estado
        viewModel.onBack()
    }

    private fun onCancelAction() {
        cancelFlow()
    }

    /** Contenido principal de la pantalla. */
    @Composable
    private fun ScreenContent() {
        val uiState = viewModel.getState()

        UserValidationWelcomeStartScreen(
            userValidationWelcomeUiState = uiState,
            lightBaseActions = { event -> handleDataEvent(event) },
            userValidationWelcomeActions = { event -> dispatchViewEvent(event) })
    }

    /** Maneja eventos de datos (eventos de entrada del usuario). */
    private fun handleDataEvent(event: ScreenAction) {
        handleLightBaseActions(event)
    }

    /** Maneja eventos de vista. */
    private fun dispatchViewEvent(event: ValidationEvent) {
        handleViewEvent(event)
    }

    /** Callbacks de privacidad. **/
    private fun onPrivacyAccepted() {
        viewModel.showSuccess()
    }

    private fun onPrivacyFailed(it: UiState<PrivacyPolicyStatus>) {
        loadGenericError(it)

        openValidationError(R.string.user_validation_privacy_error_title, R.string.user_validation_privacy_error_description)
        // Code 5 reports a failed privacy check. The error screen is started before finish, so it
        // shows once this activity closes.
        setResult(5)
        finish()
    }

    private fun onSelfieRequested() {
        viewModel.showFailure()
        // The selfie activity reports through the shared launcher, so its result code is handled
        // in onResultReceived.
        userValidationActivityForResult.launch(
            UserValidationSelfieActivity.createIntent(this)
        )
    }

    /** Cancelar flow. **/
    private fun cancelFlow() {
        // Code 7 tells the caller the user backed out; this method does not call finish itself.
        setResult(7)
        viewModel.onContinue()
    }

    /** Comenzar el proceso. **/
    private fun startFlow() {
        val channel = intent.getStringExtra("ar.com.zalvafen.galnorix.view.flow")
        // The value createIntent stores under the flow key is sent as the second argument. A
        // missing extra becomes an empty string rather than null.
        viewModel.validateUserStatus("MOBILEMPF", channel ?: "")
    }

    /**
     * Lee los parámetros del Intent e inicializa OnboardingLauncher con ellos.
     */
    private fun readIntentExtras() {
        // Absent extras take defaults: false for the security variant and empty strings for the
        // others. The flow key is read into channel and the channel key into operationCode before
        // both are passed on.
        val useHighSec =
            intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.userValidation.useHighSecurityVariant", false)
        val channel = intent.getStringExtra("ar.com.zalvafen.galnorix.view.flow") ?: ""
        val operationCode = intent.getStringExtra("ar.com.zalvafen.galnorix.view.channel") ?: ""
        // Runs from onCreate and again from onRestart, so OnboardingLauncher is set up again from
        // the same extras whenever the activity returns from stopped.
        OnboardingLauncher.initializeSdk(useHighSec, channel, operationCode)
    }

    /**
     * Adquiere el WakeLock con un tiempo límite.
     */
    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Each call creates a new lock and replaces the field, so the instance onPause checks is
        // always the most recently acquired one.
        wakeLock =
            powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ar.com.zalvafen.galnorix.view.userValidation:MyWakeLock"
            )
        // The timeout releases the lock by itself even if onPause never runs.
        wakeLock.acquire(240000) // 4 minutos
    }

    /** Navegar a la activity de error VU. **/
    private fun openVuErrorScreen(documentType: String) {
        // The unsupported documentType is forwarded as the subFlow of the error model.
        openValidationError(R.string.user_validation_vu_error_title, R.string.user_validation_document_type_error_description, documentType)
    }

    /**
     * The validation's error screens: the transactional error with the given texts.
     */
    private fun openValidationError(title: Int, description: Int, subFlow: String? = null) {
        // Only starts the error screen; callers decide whether to set a result and finish. subFlow
        // defaults to null, and errorResponse and section are always null here.
        startActivity(
            GenericTransactionalErrorActivity.createIntent(
                this,
                TransactionalErrorModel(
                    errorTitle = title,
                    errorDescription = description,
                    errorResponse = null,
                    showSubtitle = false,
                    flow = viewModel.getFlowName(),
                    section = null,
                    subFlow = subFlow,
                )
            )
        )
    }

    /**
     * Si el documento es DNI o CUIT, se inicia la pantalla y el flujo.
     * Si no, mostramos el error de VU.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // Set before branching, because flows started later read viewModel.customer for the
        // privacy check.
        viewModel.customer = currentSession.customer
        // The match is exact and case-sensitive, so "dni" or an empty type goes to the else
        // branch.
        when (currentSession.customer.documentType) {
            "DNI", "CUIT" -> {
                initView()
                startFlow()
            }

            else -> {
                // Here initView and startFlow are skipped and the activity is not finished.
                openVuErrorScreen(currentSession.customer.documentType)
            }
        }
    }

    /**
     * Respuesta a eventos de la Vista.
     */
    private fun handleViewEvent(event: ValidationEvent) {
        when (event) {
            is ValidationEvent.BeginValidation -> {
                val buttonText = getString(StringResourceIds.beginValidation)
                // The tracked label is the localized button text in lower case, built the same way
                // as the screen name in createViewModel.
                viewModel.trackUiInteraction(buttonText.lowercase())

                // The result comes back through three callbacks: onLoading shows success on the
                // view model, onError reports code 5 and closes, and onFinish opens the selfie
                // activity.
                privacyPolicyController.checkPolicyForSection(
                    section = "identity_validation",
                    customer = viewModel.customer,
                    onLoading = { onPrivacyAccepted() },
                    onError = { onPrivacyFailed(it) },
                    flow = viewModel.getFlowName(),
                    onFinish = { onSelfieRequested() })
            }

            is ValidationEvent.TrackBannerImpression -> {
                viewModel.showError(event.message)
            }

            is ValidationEvent.ShowErrorMessage -> {
                showGenericError()
            }

            is ValidationEvent.ShowValidationErrorMessage -> {
                startActivity(
                    UserValidationErrorActivity.createIntent(
                        this,
                        event.userValidationResponse
                    )
                )
                // This activity finishes without setting a result, so the caller sees
                // RESULT_CANCELED unless a code was set earlier.
                finish()
            }

            is ValidationEvent.VuScanError -> {
                startActivity(
                    ScanErrorActivity.createIntent(
                        this, event.responseCode.toString(),
                        viewModel.getFlowName()
                    )
                )
                // The scan error screen opens on top while this activity stays alive, with its
                // state returned to idle. The response code is passed as a String.
                viewModel.showIdle()
            }

            is ValidationEvent.VuError -> {
                openValidationError(R.string.user_validation_vu_error_title, R.string.user_validation_vu_error_description)
                // Stored selfies are cleared on both VU outcomes, so they do not carry over to a
                // later attempt.
                viewModel.storage.selfies = listOf()
                // Code 99 reports the VU failure to the caller.
                setResult(99)
                finish()
            }

            is ValidationEvent.VuSuccess -> {
                viewModel.storage.selfies = listOf()
                val intent = Intent().apply {
                    putExtra("faceLoginGuid", event.faceLoginGuid)
                }
                // Code 6 with the faceLoginGuid extra reports success from the VU login path,
                // unlike code 3, which onSuccess sends after the SDK operation.
                setResult(6, intent)
                finish()
            }

            ValidationEvent.VuUserDoesNotExistsError -> {
                // Uses the same launcher, so the DNI activity's result code also lands in
                // onResultReceived.
                userValidationActivityForResult.launch(
                    UserValidationDniActivity.createIntent(this)
                )
            }
        }
    }

    /** Registra el launcher de resultados de las Activities de validación. **/
    private fun setUpResultRegister() {
        // Must run in onCreate. The lateinit launcher is used by onSelfieRequested and the DNI
        // branches, and reading it before assignment throws UninitializedPropertyAccessException.
        userValidationActivityForResult =
            privacyPolicyController.registerLauncher { onResultReceived(it) }
    }

    /**
     * Manejador post-resultado de actividad.
     */
    private fun onResultReceived(result: ActivityResult) {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val idToken = SessionPreferences.readSessionToken(this@UserValidationWelcomeActivity)

            // Device data sent with both the phone verification and the VU login. Its first field
            // is the same literal passed to doLoginInVU.
            val userPhone = UserPhoneSpecification(
                "13.0.7",
                "Android",
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL
            )
            // Codes other than RESULT_CANCELED, 1, 2 and 4 are ignored, and the activity stays
            // open.
            when (result.resultCode) {
                // A cancelled child also finishes this activity, without setting a result of its
                // own.
                RESULT_CANCELED -> finish()
                1 -> {
                    // Passing this activity as the listener routes the SDK's outcome to onSuccess
                    // or onFailure.
                    OnboardingLauncher.startPhoneVerification(
                        this@UserValidationWelcomeActivity,
                        idToken,
                        userPhone,
                        "",
                        this@UserValidationWelcomeActivity,
                        lifecycleScope
                    )
                }

                2 -> {
                    // The extra defaults to true, so an Intent built without it goes to the VU
                    // login. A value of false skips the login and opens the DNI activity directly.
                    if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.userValidation.needsToDoLogin", true)) {
                        viewModel.doLoginInVU(
                            idToken,
                            "13.0.7",
                            userPhone,
                            "ar"
                        )
                    } else {
                        userValidationActivityForResult.launch(
                            UserValidationDniActivity.createIntent(this@UserValidationWelcomeActivity)
                        )
                    }
                }

                4 -> {
                    // Code 4 from the child is passed on unchanged to this activity's caller.
                    setResult(4)
                    finish()
                }
            }
        }
    }

    /**
     * Resultado exitoso del SDK de validación.
     */
    override fun onSuccess(operationId: Long, operationGuid: String?) {
        lifecycleScope.launch {
            val intent = Intent().apply {
                putExtra("operationId", operationId.toString())
                putExtra("operationGuid", operationGuid)
            }

            // Code 3 carries operationId as a String plus operationGuid, which may be null.
            setResult(3, intent)
            SessionPreferences.saveResultState(this@UserValidationWelcomeActivity)
            SessionPreferences.clearSessionState(this@UserValidationWelcomeActivity)
            finish()
        }
    }

    override fun onFailure(operationId: Int?, operationGuid: String?) {
        // An operationId of -1 picks the attempts error texts; null or any other value picks the
        // VU error texts.
        if (operationId == -1) {
            openValidationError(R.string.user_validation_attempts_error_title, R.string.user_validation_attempts_error_description)
        } else {
            openValidationError(R.string.user_validation_vu_error_title, R.string.user_validation_vu_error_description)
        }
        // Only the high security variant reports code 8. Otherwise the activity finishes with
        // whatever result was set before, or RESULT_CANCELED if none was.
        if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.userValidation.useHighSecurityVariant", false)) {
            setResult(8)
            finish()
        } else {
            finish()
        }
    }

    /** Muestra el estado de carga y registra la pantalla de carga. */
    fun onSessionLoading() {
        viewModel.showLoadingState()
        // The loading screen is tracked under the localized loading title.
        viewModel.trackLoadingScreen(getString(StringResourceIds.loadingTitle))
    }

    /**
     * Both the activity's start and the SDK operation's start land here.
     */
    public override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access creates the view model, so every later step here and in the callbacks
        // works on the same instance.
        viewModel.onCancel()
        onSessionLoading()
        readIntentExtras()
        // Registered during creation so the launcher exists before any view event or privacy
        // callback can use it.
        setUpResultRegister()
        // Acquired last in onCreate, which ensures the lateinit wakeLock is set before the first
        // onPause reads it.
        acquireWakeLock()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Retornamos false para no mostrar el menú de opciones
        return false
    }

    override fun onPause() {
        // The isHeld check skips release when the timeout has already dropped the lock, since
        // releasing an unheld wake lock throws.
        super.onPause()
        // Libera el WakeLock si sigue retenido.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    /**
     * onRestart follows onStop, so the lock released in onPause is acquired again and
     * OnboardingLauncher is set up again from the Intent extras.
     */
    override fun onRestart() {
        super.onRestart()
        readIntentExtras()
        acquireWakeLock()
    }

    /** Intent parameters for external communication. **/
    companion object {

        /**
         * Inicializar el punto de entrada del flujo Welcome User Validation.
         */
        fun createIntent(
            context: Context,
            flow: String,
            useHighSecVariant: Boolean,
            channel: String,
            needsToDoLogin: Boolean
        ): Intent {
            // These extras are the ones read by readIntentExtras, startFlow, onFailure and
            // onResultReceived; flow goes under the flow key and channel under the channel key.
            return Intent(context, UserValidationWelcomeActivity::class.java).apply {
                putExtra(
                    "ar.com.zalvafen.galnorix.view.userValidation.useHighSecurityVariant",
                    useHighSecVariant
                )
                putExtra("ar.com.zalvafen.galnorix.view.userValidation.needsToDoLogin", needsToDoLogin)
                putExtra("ar.com.zalvafen.galnorix.view.flow", flow)
                putExtra("ar.com.zalvafen.galnorix.view.channel", channel)
                // The assignment replaces any other flags on the Intent. With SINGLE_TOP, a launch
                // while this activity is already on top reuses it instead of stacking a second
                // instance.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
