/*
 * Shows a full-screen detail for one sticky alert type passed in the launch intent. createIntent
 * stores the enum constant's name as an extra. Once a session exists, onSessionSuccess parses it
 * back, and showStickyScreen builds the screen data and hands it to Compose. Taps inside the
 * screen come back to handleUiEvent, which first tracks each tap through the view model and then
 * dials support, opens an external URL, or moves to recharge. Dialing needs a call permission, so
 * the dial can come from the helper's callback or from onRequestPermissionsResult.
 */
package ar.com.zalvafen.galnorix.view.suspended

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.model.SuspendenError
import ar.com.zalvafen.galnorix.view.model.createSuspendedScreen
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import app.bottomsheet.ElementClickEvent
import extensions.hide
import extensions.show
import app.lifecycle.PermissionHelper
import app.lifecycle.PermissionListener
import app.lifecycle.getStringValue
import app.api.response.StickyRepositoryImpl
import app.res.StringResourceIds
import app.suspended.screens.StickyAlertDetailScreen
import session.UserSession
import stickyalert.StickyAlertViewModel
import app.utils2.SocialLinks
import app.viewmodel.BaseViewModelFactory2

/**
 * Activity para mostrar detalles específicos de una alerta sticky
 *
 */
class StickyAlertDetailActivity: WhiteBaseActivity() {

    companion object StickyAlertDetailCompanion {
        /**
         * Extra key for the alert type; createIntent writes it and onSessionSuccess reads it.
         */
        private const val STICKY_TYPE = "ar.com.zalvafen.galnorix.view.suspended.StickyAlertDetailActivity.stickyType"

        // Factory method to create an intent for this activity
        fun createIntent(context: Context, stickyType: StickyHeaderType): Intent {
            return Intent(context, StickyAlertDetailActivity::class.java).apply {
                // Only the constant's name is stored, as a plain String, so the reading side must
                // turn it back with valueOf.
                putExtra(STICKY_TYPE, stickyType.name)
            }
        }
    }

    /**
     * Inicializa el ViewModel
     */
    val viewModel: StickyAlertViewModel by lazy {
        // ViewModelProvider calls this factory lambda only when this activity's store has no
        // StickyAlertViewModel yet, so the repository is created once per view model instance.
        val factory = BaseViewModelFactory2 {
            val repositoryNotOverlay = StickyRepositoryImpl()
            StickyAlertViewModel(repositoryNotOverlay)
        }
        ViewModelProvider(this, factory)[StickyAlertViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // A missing extra leaves stickyType null and nothing is shown. A name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        val stickyType = intent.getStringExtra(STICKY_TYPE)?.let { StickyHeaderType.valueOf(it) }
        stickyType?.let {
            showStickyScreen(stickyType)
        }
    }

    fun requestRequiredPermissions() {
        // The dial is passed to the helper as a callback. The same dial is also made from
        // onRequestPermissionsResult when the helper reports the call permission as granted.
        PermissionHelper.requestCallPermission(this) {
            SocialLinks.dialNumber(this, getString(StringResourceIds.contactPhoneNumber))
        }
    }

    /**
     * Muestra la vista específica según el tipo de sticky
     */
    fun showStickyScreen(type: StickyHeaderType) {
        val screenData = createSuspendedScreen(type)
        // The toolbar is hidden so the Compose screen, which has its own close action, takes the
        // whole view.
        baseBinding.toolbar.hide()
        baseBinding.composeView.setContent {
            StickyAlertContent(this, screenData)
        }
        baseBinding.composeView.show()
    }

    /**
     * Maneja el resultado de la petición de permisos
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The helper matches the request code and results; only onCallGranted is overridden, so a
        // denial does nothing here.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults, object : PermissionListener {
            override fun onCallGranted() {
                SocialLinks.dialNumber(this@StickyAlertDetailActivity, this@StickyAlertDetailActivity.getString(StringResourceIds.contactPhoneNumber))
            }
        })
    }

    fun handleUiEvent(event: ElementClickEvent) {
        when (event) {
            is ElementClickEvent.CallClick -> {
                // Every branch tracks the clicked element's string resource before it acts.
                viewModel.trackUIInteraction(getString(event.element))
                requestRequiredPermissions()
            }

            is ElementClickEvent.CommercialOfficeClick -> {
                viewModel.trackUIInteraction(getString(event.element))
                // The contact URL is read by key through getStringValue rather than from a
                // resource id.
                openUrlExternally(getStringValue("CONFIG_COMMERCIAL_CONTACT_URL"))
            }

            is ElementClickEvent.RechargeDetailClick -> {
                viewModel.trackUIInteraction(getString(event.element))
                startActivity(Intent(this, RechargeActivity::class.java))
                // Finishing removes this detail from the back stack, so backing out of recharge
                // does not return here.
                finish()
            }
        }
    }
}

@Composable
private fun StickyAlertContent(activity: StickyAlertDetailActivity, screenData: SuspendenError) {
    // These lines run inside the composable, so screenName is set and trackStickyScreen fires
    // again on each recomposition of this function.
    activity.viewModel.screenName = stringResource(screenData.title)
    activity.viewModel.trackStickyScreen()
    // Element taps go to handleUiEvent. Close tracks a primary click first and then finishes the
    // activity.
    StickyAlertDetailScreen(
        iconRes = screenData.iconDrawable,
        title = stringResource(screenData.title),
        description = stringResource(screenData.subtitle),
        bulletIds = screenData.bullets,
        onStickyAlertDetailClick = {
            activity.handleUiEvent(it)
        },
        onClose = {
            activity.viewModel.trackPrimaryClick()
            activity.finish()
        }
    )
}
