/*
 * Lets the user create a Wi-Fi profile, or assign one to a device, by naming it and choosing an
 * avatar. Once the session is ready, the activity requests avatars from the view model and builds
 * the form when that succeeds. The submit button validates the name, asks the view model to create
 * the profile and then opens the next screen. The companion object holds private helpers that take
 * the activity and call its view model and UI methods. LiveData results go through
 * handleProfilesResponse and handleSubmitResponse, which switch between the loader and the content
 * through showProgressBar and hideProgressBar.
 */
package ar.com.zalvafen.galnorix.view.wifi

import adapter.AvatarAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.model.Avatar
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import common.ApiErrorState
import common.BackupState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState2
import common.SuccessState2
import common.ViewModelFactory
import databinding.MyWifiCreateProfileBinding
import datasource.DeviceDataSource
import extensions.hide
import extensions.show
import loaders.CreateProfileLoader
import remote.DeviceApi
import repository.WifiRepository
import resources.StringResources
import session.CurrentSession
import validation.EditTextNames
import viewmodel.WifiCreateProfileViewModel

/**
 * [MyWiFiCreateProfileActivity] es el receptor que muestra la pantalla de wifi (Crear perfil).
 *
 * **Clase con el nivel de acceso público que hereda de [LightBaseActivity].**
 */
class MyWiFiCreateProfileActivity : LightBaseActivity() {

    /** [IntentFactory] es el comunicador de contexto para la invocación en su forma de entrada.
     */
    companion object IntentFactory {

        /** Instancia la intención, retornando como respuesta un flujo de información en su forma más primaria.
         *
         * [parameterFormat]
         * 1- Formato -> [Context].
         * 2- Formato -> [String], opcional.
         * 3- Formato -> [String], opcional.
         * 4- Formato -> [String], opcional.
         * 5- Formato -> [String], opcional.
         *
         * @return [Intent].
         */
        fun createIntent(
            context: Context,
            modemMacAddress: String? = null,
            deviceMacAddress: String? = null,
            deviceId: String? = null,
            connectedDevicesRequestUuid: String? = null
        ): Intent {
            // Every extra is stored even when it is null, so getStringExtra later returns null for
            // omitted arguments. The keys use the CreateProfileActivity prefix and must match,
            // character for character, the reads in loadProfiles, submitProfile and
            // navigateAfterSave.
            val intent = Intent(context, MyWiFiCreateProfileActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.modemMacAddress", modemMacAddress)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.deviceMacAddress", deviceMacAddress)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.deviceId", deviceId)
            intent.putExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.connectedDevicesRequestUuid", connectedDevicesRequestUuid)
            return intent
        }

        /**
         * Called only through retryAction, which getRetryAction hands to the base activity.
         */
        private fun retryLoad(activity: MyWiFiCreateProfileActivity) {
            activity.viewModel.retry()
        }

        /**
         * A LoadingState2 whose isLoading is false changes nothing here. Success assumes the data
         * is a List of Avatar: setupForm runs before hideProgressBar, so the form is built while
         * it is still hidden. States not matched by any branch are ignored.
         */
        private fun handleProfilesResponse(activity: MyWiFiCreateProfileActivity, serviceId: String, response: BackupState<*>) {
            when (response) {
                is LoadingState2 -> if (response.isLoading) activity.showProgressBar()
                is SuccessState2<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    activity.setupForm(serviceId, response.data as List<Avatar>)
                    activity.hideProgressBar()
                }

                is ApiErrorState -> {
                    // The lambda passed to handleApiError shows the same error dialog through
                    // reportResponse; handleApiError decides whether and when to call it.
                    activity.handleApiError(response, activity.viewModel.analytics.screenName) { reportResponse(activity, response) }
                    activity.hideProgressBar()
                }

                is ErrorState<*>,
                is ConnectionErrorState -> {
                    activity.showErrorDialog(response)
                    activity.hideProgressBar()
                }

                else -> Unit
            }
        }

        private fun reportResponse(activity: MyWiFiCreateProfileActivity, response: BackupState<*>) {
            activity.showErrorDialog(response)
        }

        private fun onSubmitClick(activity: MyWiFiCreateProfileActivity, binding: MyWifiCreateProfileBinding, serviceId: String, view: View) {
            submitProfile(activity, binding, serviceId, view)
        }

        private fun enableSubmit(binding: MyWifiCreateProfileBinding) {
            binding.buttonCreate.isEnabled = true
        }

        private fun onServiceSelected(activity: MyWiFiCreateProfileActivity, avatarId: String) {
            activity.viewModel.selectAvatar(avatarId)
        }

        private fun onAvatarsRefresh(activity: MyWiFiCreateProfileActivity, adapter: AvatarAdapter) {
            activity.viewModel.trackShowMoreAvatars()
            adapter.showAllItems()
        }

        /**
         * The create click is tracked before validation, so invalid attempts are counted too. The
         * deviceId and deviceMacAddress extras may be null, for example when the intent came from
         * createIntent(context) alone. The LiveData is observed with the activity as owner, so
         * each valid click adds a new observer.
         */
        private fun submitProfile(activity: MyWiFiCreateProfileActivity, binding: MyWifiCreateProfileBinding, serviceId: String, view: View) {
            activity.viewModel.trackCreateClick()
            binding.customEditTextProfileName.validate()
            if (!binding.customEditTextProfileName.hasError()) {
                activity.showProgressBar()
                activity.viewModel.createProfile(
                    serviceId,
                    activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.deviceId"),
                    activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.deviceMacAddress"),
                    binding.customEditTextProfileName.getText(),
                ).observe(activity) {
                    handleSubmitResponse(activity, it)
                }
            } else {
                // The button stays disabled until the name field fires its callback and
                // enableSubmit runs.
                binding.buttonCreate.isEnabled = false
            }
        }

        /**
         * Unlike handleProfilesResponse, any LoadingState2 shows the loader, whatever its
         * isLoading value. Success leaves the loader visible and hands off to navigateAfterSave.
         * Connection errors go straight to the full-screen error, while ErrorState is first
         * checked for the profile-name code.
         */
        private fun handleSubmitResponse(activity: MyWiFiCreateProfileActivity, response: BackupState<*>) {
            when (response) {
                is LoadingState2 -> activity.showProgressBar()
                is SuccessState2<*> -> activity.navigateAfterSave()

                is ApiErrorState -> {
                    activity.handleApiError(response, activity.viewModel.analytics.screenName) { retrySubmit(activity, response) }
                    activity.hideProgressBar()
                }

                is ConnectionErrorState -> {
                    activity.showResponseScreen(response)
                    activity.hideProgressBar()
                }

                is ErrorState<*> -> {
                    activity.handleErrorResponse(response)
                    activity.hideProgressBar()
                }

                else -> Unit
            }
        }

        private fun retrySubmit(activity: MyWiFiCreateProfileActivity, response: BackupState<*>) {
            activity.showResponseScreen(response)
        }

        /**
         * ViewModelProvider returns the instance already stored for this activity if one exists,
         * so the factory lambda, and with it buildDependencies, runs only when no instance exists
         * yet.
         */
        private fun createViewModel(activity: MyWiFiCreateProfileActivity): WifiCreateProfileViewModel =
            ViewModelProvider(activity, ViewModelFactory { buildDependencies() }).get(WifiCreateProfileViewModel::class.java)

        private fun buildDependencies(): WifiCreateProfileViewModel =
            WifiCreateProfileViewModel(
                DeviceDataSource(DeviceApi()),
                WifiRepository()
            )
    }

    /**
     * @property
     * [binding] es la interfaz de enlace del diseño subyacente.
     */
    lateinit var binding: MyWifiCreateProfileBinding

    /**
     * @property
     * [viewModel] será el modelo de vista de la pantalla.
     */
    override val viewModel by lazy { createViewModel(this) }

    /**
     * Busca los recursos gráficos de la interfaz.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the base activity's content container.
        // Every other member reads the lateinit binding, so it must be set before they run.
        binding = MyWifiCreateProfileBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    /**
     * Valida la información de la pantalla de wifi (Crear perfil ), desde quien ha invocado el servicio.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        // The session's serviceId is passed on to setupForm and, from there, to the submit
        // request.
        loadProfiles(currentSession.service.serviceId)
    }

    /**
     * Oculta el indicador de progreso mientras que sea mostrada la información correspondiente.
     */
    override fun hideProgressBar() {
        // Inverse of showProgressBar: the two methods only swap the visibility of profileGroup and
        // profileLoader.
        binding.profileGroup.show()
        binding.profileLoader.hide()
    }

    /**
     * Muestra el indicador de progreso y oculta la información correspondiente mientras que la capa de datos la procesa.
     */
    override fun showProgressBar() {
        binding.profileLoader.show()
        binding.profileGroup.hide()
    }

    /**
     * Retorna la acción de reintento de activity.
     */
    override fun getRetryAction(): () -> Unit = retryAction

    /**
     * A stored property, so getRetryAction returns the same lambda on every call. The view model
     * is only touched when the lambda runs.
     */
    private val retryAction: () -> Unit = { retryLoad(this) }

    // Carga los avatares disponibles para crear el perfil.
    private fun loadProfiles(serviceId: String) {
        // The loader content is set before observing, so it already has content the first time a
        // loading state shows it. Any non-null deviceMacAddress extra, even an empty one, selects
        // the assign title; only null gives the create title.
        setupLoader()
        val title = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.deviceMacAddress")?.let {
            getString(StringResources.assign_profile_title)
        } ?: getString(StringResources.create_profile_title)
        setToolbarTitle(title)
        viewModel.getAvatars(serviceId).observe(this) {
            handleProfilesResponse(this, serviceId, it)
        }
    }

    // Tras crear el perfil, navega al detalle del dispositivo conectado o a la pantalla de éxito.
    private fun navigateAfterSave() {
        val modemMacAddress = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.modemMacAddress")
        val deviceMacAddress = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.deviceMacAddress")
        val connectedDevicesRequestUuid = intent.getStringExtra("ar.com.zalvafen.galnorix.view.wifi.CreateProfileActivity.connectedDevicesRequestUuid")

        // Only when all three extras are non-null and non-empty does the flow return to the device
        // detail. An intent built with the default null arguments therefore ends on the success
        // screen. The detail intent sets FLAG_ACTIVITY_CLEAR_TOP, and that screen reloads its data
        // in onRestart.
        if (modemMacAddress.isNullOrEmpty() || deviceMacAddress.isNullOrEmpty() || connectedDevicesRequestUuid.isNullOrEmpty()) {
            startActivity(MyWifiCreateProfileSuccessActivity.createIntent(this))
        } else {
            startActivity(
                MyWiFiConnectedDeviceDetailActivity.createIntent(
                    this,
                    modemMacAddress,
                    deviceMacAddress,
                    connectedDevicesRequestUuid
                )
            )
        }
    }

    // Configura el indicador de carga de la pantalla.
    private fun setupLoader() {
        // Sets the content that profileLoader displays while it is visible.
        binding.profileLoader.setContent(CreateProfileLoader.content)
    }

    // Maneja las respuestas de error al crear el perfil.
    fun handleErrorResponse(errorResponse: ErrorState<*>) {
        // Code 184 is handled on the form itself. The localized message is tracked with the server
        // message and code, the button is disabled, and a tooltip appears on the name field. Any
        // other code replaces the screen with the full-screen error.
        if (errorResponse.error.code == 184) {
            val message = getString(StringResources.profile_name_error)
            viewModel.trackError(message, errorResponse.error.message, errorResponse.error.code)
            binding.buttonCreate.isEnabled = false
            binding.customEditTextProfileName.setTooltipError(StringResources.profile_name_error)
        } else {
            showResponseScreen(errorResponse)
        }
    }

    // Configura el formulario de creación de perfil con los avatares disponibles.
    fun setupForm(serviceId: String, avatars: List<Avatar>) {
        // The local copy makes the lambdas below capture this exact binding instance.
        val binding = binding
        binding.customEditTextProfileName.setup(
            true,
            null,
            EditTextNames.allNamesAndNumbersRegex,
            StringResources.profile_name_hint,
            { enableSubmit(binding) }
        )
        // Tapping an avatar only records the choice through viewModel.selectAvatar. The chosen id
        // is not passed to createProfile here.
        val adapter = AvatarAdapter(avatars, 3, this) {
            onServiceSelected(this, it)
        }
        // The refresh callback tracks the event and then makes the adapter show all avatars.
        // itemCount is the full list size.
        binding.wifiAvatarsProfile.bindAvatars(adapter = adapter, itemCount = avatars.size) {
            onAvatarsRefresh(this, adapter)
        }
        // serviceId is captured here, so a submission uses the service that was loaded with the
        // form.
        binding.buttonCreate.setOnClickListener { view ->
            onSubmitClick(this, binding, serviceId, view)
        }
        // Runs each time a success response builds the form, so a retried load tracks the screen
        // again.
        viewModel.trackScreen()
    }

    // Muestra el diálogo de error para la respuesta recibida.
    private fun showErrorDialog(response: BackupState<*>) {
        // viewModel.analytics.screenName is passed twice, alongside the dialog's title and message
        // strings.
        showErrorMessage(
            response,
            getString(StringResources.error_dialog_title), getString(StringResources.error_dialog_message), viewModel.analytics.screenName, viewModel.analytics.screenName
        )
    }

    // Muestra la pantalla de error para la respuesta recibida.
    fun showResponseScreen(response: BackupState<*>) {
        // The screen name fills both the title and the message arguments of the full-screen error.
        showFullScreenError(response, title = viewModel.analytics.screenName, message = viewModel.analytics.screenName)
    }
}
