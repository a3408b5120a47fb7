/*
 * Tells the user that reading contacts was denied and sends them to this app's system settings
 * page to grant it. The binding is inflated in onCreate. When the base class delivers the session,
 * the screen is filled only for a mobile service: it builds a header from the service, wires the
 * settings button and reports the screen as shown. Any other kind of service gets the generic
 * error. The view model is built lazily through ViewModelProvider and a factory.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import model.MobileService
import providers.ReadContactsPermissionProvider
import viewmodel.ReadContactsPermissionViewModel
import resources.StringResources
import databinding.ReadContactsPermissionBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession
import message.MessageModel

class DataRequestReadContactsPermissionDeniedActivity :
    LightBaseActivity() {

    private lateinit var binding: ReadContactsPermissionBinding
    override val viewModel: ReadContactsPermissionViewModel by lazy { buildViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReadContactsPermissionBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    /**
     * A non-mobile service skips the header, the button wiring and the screen-shown event.
     */
    override fun onSessionLoaded(currentSession: CurrentSession) {
        if (currentSession.service is MobileService) {
            showService(currentSession.service as MobileService)
        } else {
            showGenericError()
        }
    }

    private fun showService(selectedMobileService: MobileService) {
		showServiceInfo(selectedMobileService)
		// The listener is set only on the mobile-service path, so the button does nothing on the
		// error path.
		binding.openSettingsButton.setOnClickListener { openAppSettings(it) }
		// This is reported after the header and button are ready, and only for a mobile service.
		viewModel.onScreenShown()
    }

    private fun openAppSettings(View: View) {
        // The click is tracked before the settings screen is opened.
        viewModel.onOpenSettingsClicked()
        // This builds a URI like package:com.example.app, which the details-settings action needs
        // in order to open this app's own page.
        val uri = Uri.fromParts("package", this.packageName, null)
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .also { it.data = uri }
            .also { startActivity(it) }
    }

    private fun showServiceInfo(selectedMobileService: MobileService) {
        // The header shows the screen title plus the service's description, id and alias.
        MessageModel.MessageModelBuilder()
            .title(getString(StringResources.readContactsDeniedTitle))
            .serviceName(selectedMobileService.description)
            .serviceNumber(selectedMobileService.serviceId)
            .serviceLabel(selectedMobileService.alias)
            .build()
            .also { setupHeader(it) }
    }

    /**
     * The factory calls this only when the provider has no stored instance.
     */
    private fun createViewModel() = ReadContactsPermissionViewModel( ReadContactsPermissionProvider() )

     private fun buildViewModel() =
        ViewModelProvider(this,
            ViewModelFactory { createViewModel() }
        ).get(ReadContactsPermissionViewModel::class.java)

}
