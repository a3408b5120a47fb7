/*
 * Shows the security and permissions screen once a session is available and turns its UI events
 * into navigation and view model calls. The view model is built lazily through a factory that
 * supplies policy status, privacy policy and analytics collaborators. On session success the
 * activity tracks the screen, checks privacy policy acceptance, passes the country extra on and
 * renders the screen. The screen's actions go to the open* methods, and each one sets the view
 * model's flow and records an interaction before it starts the target activity.
 */
package ar.com.zalvafen.galnorix.view

import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.security.SecurityActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import analytics2.DefaultRepository
import app.lifecycle.getStringWithParams
import app.lifecycle.isFeatureAvailable
import app.privacy.PolicyStatusModel
import app.privacy.PrivacyPolicyModel
import app.privacy2.PrivacyPolicyService
import app.privacy2.PrivacyPolicyStatusService
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import app.session.UserSession
import app.view.security.PrivacyEvent
import app.view.security.SecurityAndPermissionsScreen
import app.viewmodel.BaseViewModelFactory
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType
import unnamed.SecurityAndPermissionsViewModel

class SecurityAndPermissionsActivity : LightBaseActivity() {

    /**
     * ViewModelProvider keyed on this activity hands back a stored instance when one exists, so
     * the factory lambda runs only when there is none yet.
     */
    override val viewModel: SecurityAndPermissionsViewModel by lazy {
        // ✅ Inicializar manualmente el ViewModel con las dependencias que necesita
        val factory =
            BaseViewModelFactory {
                SecurityAndPermissionsViewModel(
                    PolicyStatusModel(PrivacyPolicyStatusService()),
                    PrivacyPolicyModel(PrivacyPolicyService()),
                    DefaultRepository(),
                )
            }
        ViewModelProvider(this, factory).get(SecurityAndPermissionsViewModel::class.java)
    }

    /**
     * Sets the flow to null, as openPermissionsWebView and openTermsForCountry also do; only
     * openSecurity passes a flow value. The terms screen itself is tagged with the mi_personal
     * flow constant.
     */
    fun openTermsAndConditions() {
        viewModel.setFlow(null)
        viewModel.trackUiInteraction(getString(StringResourceIds.terms_and_conditions_interaction))
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                flow = FLOW_MI_PERSONAL,
            ),
        )
    }

    fun openSecurity() {
        viewModel.setFlow(FLOW_SECURITY)
        viewModel.trackUiInteraction(getString(StringResourceIds.security_interaction))
        startActivity(Intent(this, SecurityActivity::class.java))
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        viewModel.trackScreen()
        trackAppStart()

        // The country extra is optional; when it is missing, getStringExtra returns null and
        // setCurrentSection is not called.
        intent.getStringExtra(COUNTRY_EXTRA)
            ?.let { viewModel.setCurrentSection(it) }
        showBaseScreen(
            session = currentSession,
        ) {
            // showButtons is true only when all three conditions hold: the activity was not opened
            // with a pending home installation (the extra defaults to false), the
            // TURN_OFF_PERMISSION_TO_ENTITIES flag is off, and the session's service type is
            // MOBILE. For example, a MOBILE session opened with homePendingInstallation=true hides
            // the buttons. The token app entry shows only for physical-person customers, and it is
            // enabled by a separate flag.
            SecurityAndPermissionsScreen(
                mutablePrivacyPolicyStatus = viewModel.getUiStateFlow(),
                onAction = { action ->
                    when (action) {
                        is PrivacyEvent.OnPrivacyPolicyClick -> viewModel.getPrivacyPolicy()
                        is PrivacyEvent.OnTermsAndConditionsClick -> openTermsAndConditions()
                        is PrivacyEvent.OnTokenAppClick -> openSecurity()
                        is PrivacyEvent.OnPermissionsClick -> openPermissionsWebView()
                        is PrivacyEvent.OnNavigateToTerms -> {
                            // The event's text becomes the body of a terms screen whose title is
                            // the privacy policy string.
                            openTermsForCountry(action.privacyPolicyText)
                        }
                    }
                },
                showButtons =
                    !intent.getBooleanExtra(HOME_PENDING_INSTALLATION_EXTRA, false) &&
                        !isFeatureAvailable(RemoteConfigFlag.TURN_OFF_PERMISSION_TO_ENTITIES) &&
                        currentSession.service.type == ServiceType.MOBILE,
                showTokenApp = currentSession.customer.type == ClientType.PHYSICAL_PERSON,
                tokenAppEnabled = isFeatureAvailable(RemoteConfigFlag.MANAGEMENT_APPROVALS_ENABLED),
                lightBaseActions = { action -> action?.let { this@SecurityAndPermissionsActivity.handleLightBaseActions(it) } },
            )
        }
    }

    /**
     * Runs on every session success and passes the app_start constant as the reason for the
     * acceptance check.
     */
    fun trackAppStart() {
        viewModel.checkIfUserAcceptedPrivacyPolicy(APP_START)
    }
    /**
     * The web view URL comes from the config key through getStringWithParams, not from a constant
     * in this class.
     */
    fun openPermissionsWebView() {
        viewModel.setFlow(null)
        viewModel.trackUiInteraction(getString(StringResourceIds.permissions_to_entities_interaction))
        startActivity(
            GalnorixWebViewActivity.createIntent(
                context = this,
                url = getStringWithParams("CONFIG_PERMISSION_TO_ENTITIES_URL"),
            ),
        )
    }

    fun openTermsForCountry(privacyPolicyText: String) {
        viewModel.setFlow(null)
        viewModel.trackUiInteraction(getString(StringResourceIds.terms_for_country_interaction))
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                text = privacyPolicyText,
                title = getString(StringResourceIds.privacy_policy_title),
            ),
        )
    }

    companion object {
        /**
         * The key string names another activity, but only its exact value matters: createIntent
         * writes this constant and onSessionSuccess reads it.
         */
        private const val COUNTRY_EXTRA =
            "ar.com.zalvafen.galnorix.view.about.AboutApplicationActivity.country"
        private const val HOME_PENDING_INSTALLATION_EXTRA =
            "ar.com.zalvafen.galnorix.view.security.SecurityAndPermissionsActivity.homePendingInstallation"
        private const val APP_START = "app_start"
        private const val FLOW_MI_PERSONAL = "mi_personal_flow"
        private const val FLOW_SECURITY = "seguridad"

        /**
         * Builds the intent whose extras onSessionSuccess reads; passing
         * homePendingInstallation=true hides the action buttons.
         */
        fun createIntent(
            context: Context,
            country: String,
            homePendingInstallation: Boolean,
        ) = Intent(context, SecurityAndPermissionsActivity::class.java).apply {
            putExtra(COUNTRY_EXTRA, country)
            putExtra(HOME_PENDING_INSTALLATION_EXTRA, homePendingInstallation)
        }
    }
}
