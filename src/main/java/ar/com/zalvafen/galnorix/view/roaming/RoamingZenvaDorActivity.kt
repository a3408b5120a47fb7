package ar.com.zalvafen.galnorix.view.roaming

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasApi
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.SuccessExtrasPurchaseActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import extensions.toExtraType
import formatter.PackTypeLabels
import mapper.SuccessPacksDataMapper
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import app.res.StringResourceIds as Strings
import roamingpack.RoamingPackAction
import roamingpack.RoamingPackScreen
import roamingpurchase.RoamingZenvaDorViewModel
import session.Session
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class RoamingZenvaDorActivity : LightBaseActivity() {

    /**
     * Lazy so the view model is created on first use, after the activity is attached and
     * ViewModelProvider can resolve it.
     */
    override val viewModel: RoamingZenvaDorViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { RoamingZenvaDorViewModel(ExtrasRepository(ExtrasApi()), AnalyticsTracker()) })
            .get(RoamingZenvaDorViewModel::class.java)
    }

    companion object {
        fun createIntent(context: Context, extraId: String): Intent {
            return Intent(context, RoamingZenvaDorActivity::class.java).also {
                it.putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId", extraId)
            }
        }
    }

    override fun onSessionSuccess(currentSession: Session) {
        // A missing owner name becomes an empty string, so the view model never receives null.
        viewModel.setOwnerName(currentSession.account.owner?.name.orEmpty())

        // The extra key must match the one createIntent writes; without it the screen never builds
        // and closes with an error.
        intent?.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")?.let { extraId ->
            initView(currentSession, extraId)
        } ?: closeWithError()
    }

    private fun initView(currentSession: Session, extraId: String) {
        viewModel.loadPack(currentSession.line.serviceId, extraId)
        showScreen(title = getString(Strings.roaming_pack_purchase_title)) {
            RoamingPackScreen(
                modifier = Modifier,
                serviceId = currentSession.line.serviceId,
                state = viewModel.uiState(),
                onResult = { handleResult(it) },
                onAction = { handleAction(currentSession.line.serviceId, extraId, it) }
            )
        }
        // Tracked after the screen is shown, once per session-ready call.
        viewModel.trackScreen()
    }

    /**
     * Close, Purchase and ShowTerms track an action label before acting; Success, Failure,
     * BusinessFailure and ChangeSelection send no tracking.
     */
    private fun handleAction(serviceId: String, extraId: String, action: RoamingPackAction) {
        when (action) {
            RoamingPackAction.Close -> {
                val title = getString(Strings.tag_close)
                viewModel.trackAction(title)
                closeFlow()
            }
            is RoamingPackAction.Purchase -> {
                val title = getString(Strings.tag_purchase)
                viewModel.trackAction(title)
                viewModel.purchasePack(serviceId, extraId)
            }
            is RoamingPackAction.Success -> {
                val success = action.pack
                startActivity(
                    SuccessExtrasPurchaseActivity.createIntent(
                        context = this,
                        commitNumber = action.commitNumber,
                        packId = success.name,
                        successPacksData = SuccessPacksDataMapper.map(success)
                    )
                )
                // This screen finishes after the success screen opens, so back navigation skips
                // the completed purchase.
                finish()
            }
            is RoamingPackAction.ShowTerms -> {
                val title = getString(Strings.tag_terms)
                viewModel.trackAction(title)
                openTerms(action.extraId, action.type.name.toExtraType())
            }
            is RoamingPackAction.Failure -> {
                // This screen is not finished here, so backing out of the error screen returns to
                // the purchase screen.
                startActivity(
                    RoamingZenvaDorErrorActivity.createIntent(
                        context = this,
                        extraId = action.extraId,
                        toolbarTitle = action.toolbarTitle,
                        errorSubtype = action.errorSubtype
                    )
                )
            }
            is RoamingPackAction.BusinessFailure -> showBusinessError(action.error)
            is RoamingPackAction.ChangeSelection -> viewModel.updateSelection(action.selection)
        }
    }

    /**
     * The terms screen reuses the current header title as its toolbar title.
     */
    private fun openTerms(extraId: String, extraType: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.createIntent(
                context = this,
                extraId = extraId,
                extraType = extraType,
                toolbarTitle = viewModel.header().title
            )
        )
    }

    private fun showBusinessError(businessError: BusinessError) {
        startActivity(
            ExtrasPurchaseErrorActivity.createIntent(
                context = this,
                code = businessError.code,
                message = businessError.message,
                toolbarTitle = viewModel.header().title,
                extraType = PackTypeLabels.label(this, viewModel.packType())
            )
        )
        // On a business error this screen finishes, unlike the generic failure path, so the user
        // cannot go back and retry from it.
        finish()
    }
}
