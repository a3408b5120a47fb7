/*
 * Shows the detail of one StickyHeaderType, passed by enum name in the intent that createIntent
 * builds and decoded in onSessionSuccess before the Compose content is set. Each action from the
 * screen is tracked with its label and then handled: Call asks for a permission, Contact opens the
 * URL read from AppConfig, and Recharge opens RechargeActivity and finishes. A permission denial
 * shows the same message whether it arrives through the request callback or through
 * onRequestPermissionsResult, which forwards results to PermissionHelper.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Context
import android.content.Intent
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import hv.hideView
import hv.showView
import ib.StickyAlertDetailScreen
import session.SessionState
import jd.AppConfig
import jd.PermissionCallback
import jd.PermissionHelper
import ob.StickyAlertDetailViewModel
import p8.StickyAlertAnalytics
import qa.getStickyAlertDetail
import wa.StickyAlertAction

class StickyAlertDetailActivity : WhiteBaseActivity() {

    companion object Launcher {

        private const val STICKY_TYPE_EXTRA =
            "ar.com.zalvafen.galnorix.compose.main.StickyAlertDetailActivity.stickyType"

        fun createIntent(context: Context, stickyType: StickyHeaderType): Intent {
            return Intent(context, StickyAlertDetailActivity::class.java).apply {
                // The enum is stored by name, so valueOf in onSessionSuccess must receive an exact
                // constant name or it throws IllegalArgumentException.
                putExtra(STICKY_TYPE_EXTRA, stickyType.name)
            }
        }
    }

    private val viewModel: Lazy<StickyAlertDetailViewModel> = lazy {
        ViewModelProvider(this, ErrorViewModelFactory {
            StickyAlertDetailViewModel(StickyAlertAnalytics(String()))
        })[StickyAlertDetailViewModel::class.java]
    }

    /**
     * Reading this forces the lazy view model, so the first use, not construction, builds it
     * through the factory.
     */
    private val viewModelOf: StickyAlertDetailViewModel
        get() = viewModel.value


    private fun handleAction(action : StickyAlertAction){
        when(action){
            is StickyAlertAction.Call -> {
                viewModelOf.trackUIInteraction(getString(action.labelRes))
                requestPermission()
            }
            is StickyAlertAction.Contact -> {
                viewModelOf.trackUIInteraction(getString(action.labelRes))
                openUrl(AppConfig.getValue("CONFIG_COMMERCIAL_CONTACT_URL"))
            }
            is StickyAlertAction.Recharge -> {
                viewModelOf.trackUIInteraction(getString(action.labelRes))
                startActivity(Intent(this, RechargeActivity::class.java))
                // Finishing keeps this screen out of the back stack, so Back from recharge skips
                // it.
                finish()
            }
        }
    }

    private fun requestPermission() {
        PermissionHelper.requestPermission(this) {
            showMessage(getString(AppStrings.permissionDeniedMessage))
        }
    }

    private fun showContent(type: StickyHeaderType) {
        val stickyAlertDetail = getStickyAlertDetail(type)
        hideView(binding.toolbar)
        showView(binding.composeView.apply {
            setContent {
                // These calls sit in the composition itself, so they run again on every
                // recomposition of this content, not once per screen.
                viewModelOf.setScreenName(stringResource(stickyAlertDetail.titleRes))
                viewModelOf.trackScreenView()
                StickyAlertDetailScreen(
                    image = stickyAlertDetail.image,
                    title = stringResource(stickyAlertDetail.titleRes),
                    description = stringResource(stickyAlertDetail.descriptionRes),
                    onAction = {
                        handleAction(it)
                    },
                    onClose = {
                        viewModelOf.trackClose()
                        closeFlow()
                    }
                )
            }
        })
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // A missing extra returns early and leaves the screen without content.
        val stickyType = StickyHeaderType.valueOf(intent.getStringExtra(STICKY_TYPE_EXTRA) ?: return)
        showContent(stickyType)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only onDenied is overridden here, so any other outcome falls to PermissionCallback's own
        // defaults.
        PermissionHelper.handlePermissionResult(requestCode, grantResults, object : PermissionCallback {
            override fun onDenied() {
                showMessage(getString(AppStrings.permissionDeniedMessage))
            }
        })
    }


}
