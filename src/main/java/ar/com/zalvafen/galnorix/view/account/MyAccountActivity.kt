/*
 * Shows the account menu from a UI state passed in the launching intent, and turns each menu event
 * into tracking calls and navigation. createIntent stores the AccountUIState as an extra.
 * myAccountContent reads it back, shows a generic error if it is absent, records whether the
 * sticky header marks a pending home installation, and hands feature flags and callbacks to
 * MyAccountScreen. onAccountAction and handleMenuItem route the clicks, and the alias launcher
 * registered in onCreate feeds the edited alias back into the view model.
 * isHomePendingInstallation, set while composing, later decides which cancellation URL is opened
 * and what the security intent carries.
 */
package ar.com.zalvafen.galnorix.view.account

import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountFeatureFlagHolder as MyAccountFeatureFlags
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuId
import app.interactor.ContactInteractor
import app.bottomsheet.AccountUIState
import account.details.MyAccountScreen
import account.details.MyAccountDetailsEvent as MyAccountScreenEvent
import app.account.viewmodel.ContactActionsViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import app.R
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.SecurityAndPermissionsActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.mySIM.MySIMActivity
import ar.com.zalvafen.galnorix.view.savedCards.SavedCardsActivity
import ar.com.zalvafen.login.models.LogoutMethod
import app.deeplink.BannerActionHandler
import app.lifecycle.getStringValue
import app.lifecycle.isFeatureAvailable
import tallevik.getCancellationUrl
import tallevik.getCountryCode
import app.model.PostLogin
import app.remoteconfig.RemoteConfigFlag
import session.UserSession
import session.SessionUtils
import viewmodel.BaseViewModelFactory
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls

class MyAccountActivity : LightBaseActivity() {
    /**
     * Created on first access through ViewModelProvider, so it survives configuration changes
     * while the activity is recreated.
     */
    override val viewModel: ContactActionsViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        showBaseScreen(
            session = currentSession,
        ) {
            myAccountContent(currentSession)
        }
    }

    /**
     * Assigned in onCreate through registerAliasLauncher; a SERVICE_ALIAS click before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var editAliasResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Written each time the content composes and read later in handleMenuItem; it stays false
     * until the screen has composed with a valid state.
     */
    private var isHomePendingInstallation: Boolean = false

    @Composable
    private fun myAccountContent(currentSession: UserSession) {
        // Null when the intent has no state extra or the extra is not an AccountUIState.
        val uiState = getUiState()
        if (uiState == null) {
            // The error replaces the whole menu, and nothing else is composed for this pass.
            showGenericError()
            return
        }
        // For example, a header of HOME_PENDING_INSTALLATION_SERVICES makes a later cancellation
        // click open the remote-config info URL instead of the country URL.
        isHomePendingInstallation = uiState.stickyHeaderType == StickyHeaderType.HOME_PENDING_INSTALLATION_SERVICES
        // Each flag named "disabled" is filled from isFeatureAvailable on a TURN_OFF_
        // remote-config flag, so true means the turn-off flag is on.
        MyAccountScreen(
            modifier = Modifier,
            accountUIState = uiState,
            myAccountFeatureFlagHolder = MyAccountFeatureFlags(
                isSavedCardsDisabled = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_SAVED_CARDS),
                isMovingDisabled = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_CHANGE_ADDRESS),
                isCatitDisabled = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_CATIT_HOME),
                isMySimDisabled = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_MY_SIM_OPTION),
                isAutoDebitDisabled = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_ADHERE_AUTODEBIT),
                isSecurityDisabled = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_TOKEN_APP),
            ),
            onClick = { event ->
                onAccountAction(event, currentSession.postLogin)
            },
            onBaseActions = { uiEvent ->
                handleLightBaseActions(uiEvent)
            },
            postLogin = currentSession.postLogin,
        )
    }

    private fun getUiState(): AccountUIState? {
        // The comparison is strict, so Android 13 (TIRAMISU) itself takes the untyped branch and
        // only later versions use the typed overload.
        val uiState = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                KEY_UI_STATE,
                AccountUIState::class.java,
            )
        } else {
            intent.getParcelableExtra<Parcelable>(
                KEY_UI_STATE,
            )
        }

        // The safe cast turns a missing extra or an extra of another type into null, and the
        // caller treats that null as an error.
        return uiState as? AccountUIState
    }

    /**
     * Logout happens in steps: show the dialog, then either close it, confirm with the primary
     * button or dismiss with the secondary one.
     */
    fun onAccountAction(
        action: MyAccountScreenEvent,
        postLogin: PostLogin,
    ) {
        when (action) {
            is MyAccountScreenEvent.OnMenuItemClick ->
                handleMenuItem(
                    menuId = action.itemId,
                    itemName = action.itemName,
                    postLogin = postLogin,
                )

            is MyAccountScreenEvent.OnShowLogoutDialog -> {
                // Setting the shared dialog state to true opens the dialog held by the screen, and
                // the click and the modal view are tracked right after.
                action.dialogState.value = true
                viewModel.trackMenuClick(
                    element = getString(action.menuItem.title),
                    menuId = action.menuItem.id,
                )
                viewModel.trackModalScreen(getString(R.string.aa_standard_logout_modal))
            }

            is MyAccountScreenEvent.OnCloseLogoutDialog -> {
                action.dialogState.value = false
            }

            is MyAccountScreenEvent.OnModalPrimaryButtonClick -> {
                viewModel.trackElementClick(element = action.buttonName)
                // The button click is tracked first, before the logout ends the session and moves
                // to the splash screen.
                SessionUtils.logoutWithSplash(this, LogoutMethod.USER_ACTION)
            }

            is MyAccountScreenEvent.OnModalSecondaryButtonClick -> {
                // Only the click is tracked here; the dialog state is not changed in this branch.
                viewModel.trackElementClick(element = action.buttonName)
            }
        }
    }

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, which is why
     * onCreate calls this method.
     */
    fun registerAliasLauncher() {
        editAliasResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The current alias is used as a fallback twice: once when the extras exist but
                // lack KEY_NEW_ALIAS, and once when the data or its extras are null. Any result
                // other than RESULT_OK leaves the alias unchanged.
                viewModel.updateAlias(
                    result.data?.extras?.getString(
                        MyAccountAliasActivity.KEY_NEW_ALIAS,
                        viewModel.getAlias(),
                    ) ?: viewModel.getAlias(),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call comes after super.onCreate and before the activity starts, which is the window
        // the activity result API allows.
        registerAliasLauncher()
    }

    /**
     * Every branch except LOGOUT tracks the menu click with its item name and then navigates. The
     * when expression is exhaustive over MyAccountMenuId and yields Unit.
     */
    fun handleMenuItem(
        menuId: MyAccountMenuId, itemName: String,
        postLogin: PostLogin,
    ): Unit =
        when (menuId) {
            MyAccountMenuId.AUTOMATIC_DEBIT -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                startActivity(
                    AutoDebitActivity.createIntent(
                        this,
                    ),
                )
            }

            MyAccountMenuId.PERSONAL_DATA -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                startActivity(
                    Intent(
                        this,
                        MyAccountDetailsActivity::class.java,
                    ),
                )
            }

            MyAccountMenuId.SERVICE_ALIAS -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                // This item opens through the result launcher rather than startActivity, so the
                // saved alias comes back to the callback in registerAliasLauncher.
                editAliasResultLauncher.launch(
                    MyAccountAliasActivity.createIntent(this),
                )
            }

            MyAccountMenuId.MY_SIM -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                startActivity(Intent(this, MySIMActivity::class.java))
            }

            MyAccountMenuId.SAVED_CARDS -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                startActivity(Intent(this, SavedCardsActivity::class.java))
            }

            MyAccountMenuId.CATIT -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        this,
                        url = WebViewUrls.buildSectionUrl(this, WebViewSection.MY_ACCOUNT_CATIT),
                    ),
                )
            }

            MyAccountMenuId.MOVING -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                // The moving link is read from a remote-config string, so it can change without a
                // new build.
                BannerActionHandler.openLinkOrWebView(
                    this,
                    getStringValue("CONFIG_MOVING_URL"),
                )
            }

            MyAccountMenuId.ACCOUNT_CANCELLATION -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                // With a pending installation the info URL comes from remote config; otherwise the
                // URL is chosen by the country code from the post-login data.
                val cancellationUrl = if (isHomePendingInstallation) {
                    getStringValue("CONFIG_CANCEL_SERVICE_INFO_URL")
                } else {
                    getCancellationUrl(postLogin.getCountryCode())
                }
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        this,
                        url = cancellationUrl,
                    ),
                )
            }

            MyAccountMenuId.SECURITY -> {
                viewModel.trackMenuClick(
                    element = itemName,
                    menuId = menuId,
                )
                // The security screen receives the country and the pending-installation flag that
                // was recorded during the last composition.
                SecurityAndPermissionsActivity.createIntent(
                    this,
                    country = postLogin.getCountryCode(),
                    homePendingInstallation = isHomePendingInstallation,
                ).let {
                    startActivity(it)
                }
            }

            // This item has no action here; logout runs through the dialog events handled in
            // onAccountAction.
            MyAccountMenuId.LOGOUT -> Unit
        }

    companion object {

        /**
         * uiState may be null, and the activity then shows the generic error instead of the menu.
         */
        fun createIntent(context: Context, uiState: AccountUIState?): Intent {
            val intent = Intent(context, MyAccountActivity::class.java)
            intent.putExtra(KEY_UI_STATE, uiState)
            return intent
        }

        /**
         * The key is prefixed with the full class name so it does not clash with other extras on
         * the same intent.
         */
        private const val KEY_UI_STATE = "ar.com.zalvafen.galnorix.view.account.MyAccountActivity.uiState"

        private fun createViewModel(activity: MyAccountActivity): ContactActionsViewModel =
            ViewModelProvider(
                activity,
                BaseViewModelFactory { createAccountViewModel(activity) },
            ).get(ContactActionsViewModel::class.java)

        /**
         * The interactor is given the resolved my-account title string when the view model is
         * first created.
         */
        private fun createAccountViewModel(context: MyAccountActivity): ContactActionsViewModel =
            ContactActionsViewModel(ContactInteractor(context.getString(R.string.text_my_account)))
    }
}
