/*
 * Shows the account screen once a session exists, rendering a UI state carried by the launching
 * intent and turning screen events into navigation, dialogs, status updates and refreshes. Events
 * reach handleEvent through EventForwarder. Section navigation tracks the section, then opens an
 * activity or link. The alias editor runs through a result launcher registered in onCreate, and an
 * OK result updates alias and subtitle before a refresh.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.catit.CatitFormActivity
import ar.com.zalvafen.galnorix.view.savedCards.SavedCardsActivity
import ar.com.zalvafen.galnorix.view.security.SecurityActivity
import db.AccountInfoScreen
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import h7.TrackingOrigin
import session.SessionState
import jd.AppConfig
import jd.LinkNavigator
import mb.AccountViewModel
import qb.AccountMenuItem.AccountSection
import wa.AccountEvent
import wa.AccountUiState

class MyAccountActivity : LightBaseActivity() {

    /**
     * The companion inherits createIntent, so callers write
     * MyAccountActivity.createIntent(context, state) to get the uiState extra read below.
     */
    companion object : MyAccountIntentFactory()

    /**
     * Assigned in onCreate, since AndroidX requires registration before the activity starts;
     * launching before then throws on the uninitialized field.
     */
    private lateinit var editAliasResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Built on first access; ViewModelProvider keeps one instance across configuration changes,
     * and the initializer builds the repository from the account endpoint string.
     */
    private val viewModel: AccountViewModel by lazy {
        AccountViewModelInitializer(this).let { initializer ->
            ViewModelProvider(this, ErrorViewModelFactory(initializer = initializer))[AccountViewModel::class.java]
        }
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        setSessionContent(showHeader = true, serviceSession = currentSession) {
            // Above TIRAMISU the typed overload is used; otherwise the deprecated call is cast
            // with as?, so a missing or mistyped extra gives null.
            val uiState = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.compose.main.MyAccountActivity.uiState",
                    AccountUiState::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.compose.main.MyAccountActivity.uiState"
                ) as? AccountUiState
            }

            // With no state, nothing is rendered and handleMissingState runs instead.
            uiState?.let { state ->
                AccountInfoScreen(
                    accountUIState = state,
                    onEvent = EventForwarder(this),
                    sendUiEvent = UiStateForwarder(this),
                    serviceSession = currentSession.serviceSession
                )
            } ?: handleMissingState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        editAliasResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onEditAliasResult(result = result)
            }
    }

    private fun onEditAliasResult(result: ActivityResult) {
        // Cancelled results leave the view model untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            with(viewModel) {
                // If the extra is absent the current alias is the default, and if data or extras
                // are null the elvis falls back to alias() as well.
                setAlias(
                    alias = result.data?.extras?.getString(
                        "ar.com.zalvafen.galnorix.compose.main.MyAccountAliasActivity.newAlias", viewModel.alias()
                    ) ?: alias()
                )
                setSubtitle(
                    subtitle = getString(AppStrings.aliasUpdatedSubtitle)
                )
                refresh()
            }
        }
    }

    private fun navigateToSection(
        section: AccountSection,
        route: String,
    ) {
        // Each handled section is tracked before leaving; sections reaching else are neither
        // tracked nor opened.
        when (section) {
            AccountSection.PERSONAL_DATA -> {
                viewModel.trackSection(route = route, section = section)
                startActivity(
                    Intent(this, MyAccountDetailsActivity::class.java)
                )
            }


            AccountSection.SERVICE_ALIAS -> {
                viewModel.trackSection(route = route, section = section)
                // Goes through the launcher so the alias activity's result reaches
                // onEditAliasResult.
                editAliasResultLauncher.launch(
                    MyAccountAliasActivity.createIntent(this)
                )
            }

            AccountSection.SAVED_CARDS -> {
                viewModel.trackSection(route = route, section = section)
                startActivity(
                    Intent(this, SavedCardsActivity::class.java)
                )
            }

            AccountSection.AUTOMATIC_DEBIT -> {
                viewModel.trackSection(route = route, section = section)
                startActivity(
                    AutoDebitActivity.createIntent(this)
                )
            }

            AccountSection.CATIT -> {
                viewModel.trackSection(route = route, section = section)
                startActivity(
                    CatitFormActivity.createIntent(this)
                )
            }

            AccountSection.MOVING -> {
                viewModel.trackSection(route = route, section = section)
                // Opens a link from the CONFIG_MOVING_URL config entry instead of starting an
                // activity.
                LinkNavigator.openLinkRequestMoveService(
                    context = this,
                    string = AppConfig.getString("CONFIG_MOVING_URL")
                )
            }

            AccountSection.SECURITY -> {
                viewModel.trackSection(route = route, section = section)
                startActivity(
                    Intent(this, SecurityActivity::class.java)
                )
            }

            else -> {

            }
        }
    }

    /**
     * An AccountEvent extension inside the activity, so EventForwarder calls it within
     * with(activity) and it sees both event fields and activity members.
     */
    internal fun AccountEvent.handleEvent() {
        when (this) {
            is AccountEvent.Navigate -> {
                navigateToSection(section = section, route = route)
            }

            is AccountEvent.Loading -> {
                // Sets the flag, then shows a dialog titled from the event's string resource and a
                // loading snack.
                state.value = true
                viewModel.showDialog(
                    title = getString(dialog.titleRes), message = dialog.message
                )
                viewModel.showSnack(
                    message = getString(AppStrings.loadingMessage)
                )
            }

            is AccountEvent.Dismiss -> {
                state.value = false
            }

            is AccountEvent.Update -> {
                viewModel.updateStatus(status = status)
                // Only Update reloads data, tagged as a user action; Refresh just updates status.
                refreshData(origin = TrackingOrigin.USER_ACTION)
            }

            is AccountEvent.Refresh -> {
                viewModel.updateStatus(status = status)
            }

        }
    }

    override fun getViewModel(): AccountViewModel {
        return viewModel
    }
}
