package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import app.client.mobile.core.data.source.roaming.RoamingDataSource
import app.client.mobile.core.databinding.ActivityRoamingInactiveBinding
import app.client.mobile.core.helpers.Navigator
import app.client.mobile.core.helpers.PermissionCallback
import app.client.mobile.core.helpers.PermissionManager
import app.client.mobile.core.viewmodel.roaming.RoamingViewModel

/**
 * Shared screen for the roaming-inactive variants; subclasses fill the texts after calling
 * super.onCreate, which sets up the binding and the button actions.
 */
abstract class RoamingActivity : DarkBaseActivity() {

    val roamingInactiveViewModel by lazy {
        viewModel<RoamingViewModel> { RoamingViewModel(RoamingDataSource()) }
    }
    lateinit var binding: ActivityRoamingInactiveBinding

    private fun proceed() {
        // The title text shown on screen is sent with every tracking event, so it must be set
        // before any button can be pressed.
        roamingInactiveViewModel.trackProceed(binding.titleTextView.text.toString())
        Navigator.openMain(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupToolbar and the listeners, which all read binding; subclasses also
        // depend on it being set once super returns.
        binding = ActivityRoamingInactiveBinding.inflate(layoutInflater, root.container, true)

        setupToolbar()

        binding.primaryButton.setOnClickListener {
            roamingInactiveViewModel.trackPrimary(binding.titleTextView.text.toString())
            Navigator.openPrimary(this)
        }

        binding.secondaryButton.setOnClickListener {
            roamingInactiveViewModel.trackSecondary(binding.titleTextView.text.toString())
            Navigator.openSecondary(this)
        }

        binding.permissionButton.setOnClickListener {
            // The lambda runs only when the permission is already held; otherwise the result
            // arrives through onRequestPermissionsResult.
            PermissionManager.ensurePermission(this) {
                proceed()
            }
        }

        binding.closeButton.setOnClickListener {
            roamingInactiveViewModel.trackClose(binding.titleTextView.text.toString())
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Second path to proceed, for when the permission is granted through the system dialog.
        PermissionManager.handleResult(requestCode, grantResults, object : PermissionCallback {
            override fun onGranted() {
                proceed()
            }
        })
    }
}
