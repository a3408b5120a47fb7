/*
 * Abstract base for the roaming-inactive screens. onCreate inflates the layout into the base
 * activity's content container, sets up the toolbar and wires four buttons. Each click reports the
 * current title text to the analytics view model before acting. The permission button's path
 * reaches proceed() either through the PermissionHelper lambda or later through
 * onRequestPermissionsResult. Subclasses must call super.onCreate before using binding, because
 * binding is assigned there.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import androidx.lifecycle.ViewModelProvider
import analytics4.RoamingInactiveAnalyticsInteractor
import app.lifecycle.PermissionHelper
import app.utils2.SocialLinks
import app.viewmodel.BaseViewModelFactory2
import databinding.ActivityRoamingInactiveBinding
import permissions.PermissionCallback
import ui.roaming.analytics.RoamingInactiveAnalyticsViewModel

abstract class RoamingActivity : DarkBaseActivity() {

    /**
     * Built on first access through the factory. ViewModelProvider then hands back the same
     * instance for this activity while it is retained.
     */
    val roamingInactiveViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory2 { RoamingInactiveAnalyticsViewModel(RoamingInactiveAnalyticsInteractor()) })
            .get(RoamingInactiveAnalyticsViewModel::class.java)
    }
    /**
     * Reading this before super.onCreate runs throws, because lateinit has no value until then.
     */
    lateinit var binding: ActivityRoamingInactiveBinding

    /**
     * Reached only after the call permission path. It reports the title and then dials the fixed
     * number.
     */
    private fun proceed() {
        roamingInactiveViewModel.trackScreenClick(binding.titleTextView.text.toString())
        SocialLinks.dialNumber(this, "+541100000000")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to contentContainer right away, so nothing
        // else has to add it.
        binding = ActivityRoamingInactiveBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        setupToolbar()

        binding.primaryButton.setOnClickListener {
            roamingInactiveViewModel.trackScreenError(binding.titleTextView.text.toString())
            SocialLinks.openFacebook(this)
        }

        binding.secondaryButton.setOnClickListener {
            roamingInactiveViewModel.trackScreenSuccess(binding.titleTextView.text.toString())
            SocialLinks.openTwitter(this)
        }

        binding.permissionButton.setOnClickListener {
            // proceed() can also be reached from onRequestPermissionsResult, so both paths share
            // one action.
            PermissionHelper.requestCallPermission(this) {
                proceed()
            }
        }

        binding.closeButton.setOnClickListener {
            roamingInactiveViewModel.trackScreenView(binding.titleTextView.text.toString())
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only onGranted is overridden here, so this code takes no action on other results.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults, object : PermissionCallback {
            override fun onGranted() {
                proceed()
            }
        })
    }
}
