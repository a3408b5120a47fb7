/*
 * Shows a screen for when the read-contacts permission was denied. Once the session is ready, it
 * fills a header with the selected mobile line and wires a button that opens this app's system
 * settings page. onCreate inflates the content, and onSessionSuccess then either binds the line or
 * shows a generic error when the selected service is not a MobileService. Screen views and button
 * clicks are reported through the view model.
 */
package ar.com.zalvafen.galnorix.view.dataSharing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.DataSharingUserBalance
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import services.MobileService
import viewmodel.ReadContactsPermissionViewModel as ReadContactsViewModel
import resources.StringResources
import net.Initializer as ClickTracer
import providers.ReadContactsPermissionProvider as ContactsRepository
import databinding.ReadContactsPermissionBinding
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession
import message.MessageModel

class ReadContactsPermissionDeniedActivity : LightBaseActivity() {

    companion object {

        /**
         * A new gateway is created on each call, but the factory runs only when no view model is
         * stored for the activity yet.
         */
        private fun newViewModel(): ReadContactsViewModel =
            ReadContactsViewModel(
                gateway = ContactsRepository()
            )

        private fun createViewModel(activity: ReadContactsPermissionDeniedActivity): ReadContactsViewModel {
            val factory = ViewModelFactory { newViewModel() }
            return ViewModelProvider(activity, factory)[ReadContactsViewModel::class.java]
        }

        /**
         * The supplier balance travels as an extra under EXTRA_SUPPLIER_DATA.
         */
        fun newIntent(context: Context, supplierData: DataSharingUserBalance) =
            Intent(context, ReadContactsPermissionDeniedActivity::class.java).apply {
                putExtra(EXTRA_SUPPLIER_DATA, supplierData)
            }

        const val EXTRA_SUPPLIER_DATA = "ar.com.zalvafen.galnorix.view.dataSharing.ReadContactsPermissionDeniedActivity.supplierDataExtra"

    }

    /**
     * The view model is created lazily on first access. It overrides the base class property, so
     * any access from the base class goes through this same lazy instance.
     */
    override val viewModel by lazy {
        createViewModel(this)
    }

    private lateinit var binding: ReadContactsPermissionBinding

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val selectedMobileService = currentSession.selectedService()
        // Only a MobileService supplies the description, type and serviceId used for the header;
        // any other service type falls back to the generic error.
        if (selectedMobileService is MobileService) {
            bindMobileService(selectedMobileService)
        } else{
            showGenericError()
        }

    }



    private fun bindMobileService(selectedMobileService: MobileService) {
        showServiceInfo(selectedMobileService)

        binding.openSettingsButton.setOnClickListener(this::onSettingsClick)

        // Screen tracking runs only after the header and button are set up, so it is reported only
        // for a bound mobile line.
        viewModel.trackScreen()
    }

    private fun showServiceInfo(selectedMobileService: MobileService) {
        // The header combines a title from resources with the line's description and type, and
        // uses serviceId as the line number.
        setupHeader(
            MessageModel.MessageModelBuilder()
                .title(getString(StringResources.read_contacts_denied_title))
                .serviceName(selectedMobileService.description)
                .serviceType(selectedMobileService.type)
                .lineNumber(selectedMobileService.serviceId)
                .build()
        )
    }

    fun onSettingsClick(view: View?) {
        ClickTracer.onClickEnter(view)
        // The click is tracked with the button's label before the app leaves for settings. The
        // finally block keeps onClickExit paired with onClickEnter.
        try {
            val text = getString(StringResources.read_contacts_denied_button)
            viewModel.trackClick(text)
            openAppSettings(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun openAppSettings(view: View?) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package scheme with this app's packageName points the details screen at this app
            // rather than at a list of apps.
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set up here; onSessionSuccess uses it, so it must run after this inflate.
        binding = ReadContactsPermissionBinding.inflate(layoutInflater, baseBinding.container, true)
    }
}
