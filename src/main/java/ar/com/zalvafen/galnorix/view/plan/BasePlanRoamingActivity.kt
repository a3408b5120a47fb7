/*
 * Base for the roaming-inactive screens: it inflates a shared footer layout into the base
 * container, wires its three buttons and the back action, and reports each action to the analytics
 * view model with the footer's current text. Subclasses fill the texts after super.onCreate, which
 * must run first because binding is assigned there. The call button goes through a permission
 * request, and callSupport also runs from onRequestPermissionsResult when the call permission is
 * granted.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory2
import app.binding.SocialFooterBinding
import app.utils2.SocialLinks
import app.lifecycle.PermissionHelper
import app.lifecycle.PermissionListener
import ui.roaming.analytics.RoamingInactiveAnalyticsViewModel
import analytics4.RoamingInactiveAnalyticsInteractor

abstract class BasePlanRoamingActivity : WhiteBaseActivity() {

    /**
     * ViewModelProvider keeps the instance across configuration changes; the factory runs only
     * when none is stored yet.
     */
    val viewModel: RoamingInactiveAnalyticsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory2 { newRoamingViewModel() })
            .get(RoamingInactiveAnalyticsViewModel::class.java)
    }

    private fun newRoamingViewModel(): RoamingInactiveAnalyticsViewModel {
        return RoamingInactiveAnalyticsViewModel(
            RoamingInactiveAnalyticsInteractor()
        )
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SocialFooterBinding

    /**
     * Back navigation records a screen-view event with the footer text.
     */
    override val backAction: (() -> Unit) = {
        submitRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The footer layout is attached directly to the base content container.
        binding = SocialFooterBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )
        setupToolbar()
        binding.socialButtonPrimary.setOnClickListener {
            handlePrimaryAction()
        }
        binding.socialButtonSecondary.setOnClickListener {
            handleSecondaryAction()
        }
        binding.button.setOnClickListener {
            requestCallPermission()
        }
    }

    private fun submitRequest() {
        viewModel.trackScreenView(binding.footerText.text.toString())
    }

    private fun requestCallPermission() {
        PermissionHelper.requestCallPermission(this, ::callSupport)
    }

    private fun handlePrimaryAction() {
        viewModel.trackScreenError(binding.footerText.text.toString())
        SocialLinks.openFacebook(this)
    }

    private fun handleSecondaryAction() {
        viewModel.trackScreenSuccess(binding.footerText.text.toString())
        SocialLinks.openTwitter(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            grantResults,
            object : PermissionListener {
                override fun onCallGranted() {
                    callSupport()
                }
            }
        )
    }

    fun callSupport() {
        // The click is recorded before the dialer is opened.
        viewModel.trackScreenClick(binding.footerText.text.toString())
        SocialLinks.dialNumber(this, "+541100000000")
    }
}
