/*
 * Confirms the purchase of an extra paid through an SOS recharge. A caller builds the intent with
 * createIntent, and onSessionChanged reads the extra id and RechargeDetail back from it, then
 * passes the session's service id with the extra id to observeExtraDetail. A successful detail
 * fetch goes through handleTurnOff to setupView, which fills the screen. The buy button then posts
 * the stored recharge detail through purchaseExtra and leaves for the dashboard or an error
 * screen. The view model's rechargeDetail and extraDetail are the shared state every step reads.
 */
package ar.com.zalvafen.galnorix.view.extras

import al.fromHtml as toHtml
import al.toTermsType
import app.logging.Logger
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.SelectedRechargeSOSPostRequest
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.home.MobileDashboardActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import bl.show
import session.SessionInfo
import e4.SosStore
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import g5.SosSource
import p4.ActivityExtrasPurchaseSosBinding
import app.ui.common.getDurationLabelRes as mapDuration
import r8.SosPurchaseViewModel
import w2.SosTitle
import app.remoteconfig.RemoteConfigFlag as TrackingEvent
import ar.com.zalvafen.galnorix.utils.SnackBarType as SosResultType

class ExtrasPurchaseSosActivity: DarkBaseActivity() {

    /**
     * Lazy, so the view model and the getString call for its title run only on first access, once
     * the activity has a context. ViewModelProvider runs the factory only when no instance exists
     * yet for this activity.
     */
    private val viewModel: SosPurchaseViewModel by lazy {
        val factory = ViewModelFactory {
            SosPurchaseViewModel(
                SosSource(SosStore()),
                SosTitle(getString(R.string.pack_detail_title))
            )
        }
        ViewModelProvider(
            this,
            factory
        )[SosPurchaseViewModel::class.java]
    }

    private lateinit var binding: ActivityExtrasPurchaseSosBinding

    companion object Navigator {
        /**
         * The keys carry the full class name as a prefix so they cannot clash with other extras in
         * the same intent.
         */
        private const val KEY_EXTRA_ID = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseSosActivity.extraId"
        private const val KEY_SOS_DETAIL = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseSosActivity.sosDetail"
        fun createIntent(
            context: Context,
            extraId: String,
            rechargeSOSDetail: RechargeDetail
        ): Intent {
            val intent = Intent(context, ExtrasPurchaseSosActivity::class.java)
            intent.putExtra(KEY_EXTRA_ID, extraId)
            // RechargeDetail goes in as a Parcelable, and onSessionChanged reads it back under the
            // same key.
            intent.putExtra(KEY_SOS_DETAIL, rechargeSOSDetail)
            return intent
        }
    }

    override fun onCreate(savedInstanceCreate: Bundle?) {
        super.onCreate(savedInstanceCreate)
        // The layout is attached to the base activity's container, so it sits inside the shared
        // toolbar layout instead of replacing it.
        binding = ActivityExtrasPurchaseSosBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // Without the extra id, the error is logged and the user is sent home. With the id but no
        // readable detail, the user is also sent home without logging.
        intent.getStringExtra(KEY_EXTRA_ID)?.let {
            // API levels above TIRAMISU use the typed overload. Lower levels use the untyped call
            // with a safe cast, which yields null if the stored value is not a RechargeDetail.
            val sosDetail = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(KEY_SOS_DETAIL, RechargeDetail::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(KEY_SOS_DETAIL) as? RechargeDetail
            }
            sosDetail?.let { detail ->
                viewModel.rechargeDetail = detail
                observeExtraDetail(currentSession.service.serviceId, it)
            } ?: goHome()
        } ?: run {
            Logger.error(
                ExtrasPurchaseSosActivity::class.simpleName,
                "Extra ID is missing"
            )
            goHome()
        }
    }

    /** Completa la vista de confirmación de compra con el detalle de la extra. */
    private fun setupView(extraId: String) {
        // The content group is shown only from here, and this method is reached only through the
        // SuccessState branch of observeExtraDetail. This means extraDetail is read only after the
        // fetch reported success.
        binding.containerGroup.show()
        binding.tvConfirmTitle.text = getString(R.string.global_confirm_purchase)
        // The formatted strings go through toHtml, so markup in the resources is rendered and not
        // shown as text.
        binding.tvTitle.text = getString(R.string.pack_name_for_sos_recharge, viewModel.extraDetail.name)
            .toHtml()
        binding.tvSubTitle.text = getString(
            R.string.buy_extras_by_sos_recharge_confirm_screen_use_explanation,
            viewModel.rechargeDetail.price.formatted
        ).toHtml()
        binding.tvDescription.text =
            getString(R.string.buy_extras_by_sos_recharge_confirm_screen_disclaimer)
        binding.labeledRoundedView.setCircleTextOne(viewModel.extraDetail.price.formatted)
        // The duration amount fills the first placeholder and the mapped unit label the second.
        // For example, an amount of 7 is printed next to the text of whichever resource
        // mapDuration returns.
        binding.labeledRoundedView.setCircleTextTwo(
            getString(
                R.string.pase_purchase_duration,
                viewModel.extraDetail.duration.amount,
                getString(viewModel.extraDetail.duration.mapDuration())
            )
        )
        binding.tvLinkTerms.setOnClickListener {
            openTerms(extraId, viewModel.extraDetail.type.name.toTermsType())
        }
        // OR-ing the underline flag keeps the paint flags already set on the view.
        binding.tvLinkTerms.setPaintFlags(binding.tvLinkTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        viewModel.trackScreenView()
        viewModel.trackViewItem()
    }

    /** Configura los listeners de la navegación y del botón de compra. */
    private fun setupListeners(lineNumber: String, extraId: String) {
        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackBackClick()
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnBuy.setOnClickListener {
            // The button's current label is sent as the click's tracking value.
            viewModel.trackClick(binding.btnBuy.text.toString())
            purchaseExtra(
                lineNumber,
                extraId,
                SelectedRechargeSOSPostRequest(viewModel.rechargeDetail)
            )
        }
    }

    /** Obtiene el detalle de la extra y actúa según cada estado de la respuesta. */
    private fun observeExtraDetail(lineNumber: String, extraId: String) {
        // Listeners are wired before the fetch starts, so back navigation works while the detail
        // is still loading.
        setupListeners(lineNumber, extraId)
        // Every state except LoadingState hides the progress bar. Only SuccessState continues to
        // the purchase view, while error and no-connection states stay on this screen showing
        // their error.
        viewModel.fetchExtraDetail(lineNumber, extraId).observe(this) { detailState ->
            when (detailState) {
                is SuccessState -> {
                    hideProgressBar()
                    handleTurnOff(extraId)
                }

                is ErrorState -> {
                    hideProgressBar()
                    showGenericErrorDetails(detailState, null)
                }

                is DialogErrorState -> {
                    hideProgressBar()
                    showErrorDialog(detailState, null)
                }

                is NoConnectionState -> {
                    hideProgressBar()
                    showGenericErrorDetails(detailState, null)
                }

                is LoadingState -> {
                    showProgressBar()
                }

                else -> {}
            }
        }
    }

    /** Compra la extra con la [extraId], [lineNumber] y [SelectedRechargeSOSPostRequest]. */
    private fun purchaseExtra(
        lineNumber: String,
        extraId: String,
        selectRechargeSOSPostRequest: SelectedRechargeSOSPostRequest
    ) {
        // SuccessState and ErrorState both lead to the dashboard. NoConnectionState opens the
        // error screen at once with a title, and DialogErrorState opens it only after the dialog
        // is accepted, without a title.
        viewModel.buyPack(lineNumber, extraId, selectRechargeSOSPostRequest)
            .observe(this) { response ->
                when (response) {
                    is SuccessState -> {
                        navigateToDashboard()
                    }

                    is ErrorState -> {
                        navigateToDashboard()
                    }

                    is NoConnectionState -> {
                        hideProgressBar()
                        // Here 209 is passed as the code, and the response's own error code
                        // becomes the subCode. A null message falls back to the fixed text.
                        showError(
                            209,
                            response.error.message
                                ?: "mensaje no disponible",
                            response.error.code,
                            true
                        )
                    }

                    is DialogErrorState -> {
                        hideProgressBar()
                        showErrorDialog(
                            response,
                            null,
                            onAccept = {
                                showError(
                                    response.code,
                                    response.message
                                        ?: "mensaje no disponible",
                                    response.code,
                                    false
                                )
                            }
                        )
                    }

                    is LoadingState -> {
                        showProgressBar()
                    }

                    else -> {}
                }
            }
    }

    /** Navega al dashboard */
    private fun navigateToDashboard() {
        // The dashboard intent carries PACKS_SUCCESS as its result type, together with two true
        // flags.
        startActivity(
            MobileDashboardActivity.createIntent(
                this,
                true,
                SosResultType.PACKS_SUCCESS,
                true
            )
        )
    }

    /** Muestra los términos y condiciones de la extra en la vista [TermsAndConditionsWhiteActivity] */
    private fun openTerms(extraId: String, termType: String?) {
        // Tracks the link's visible text before opening the terms, using the same click event as
        // the buy button.
        viewModel.trackClick(binding.tvLinkTerms.text.toString())
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                extraId,
                termType,
                "compra de pack"
            )
        )
    }

    /** Muestra la vista de compra según el tipo de extra o vuelve al inicio */
    private fun handleTurnOff(extraId: String) {
        // Only PACKS and LIVE_RECHARGED can reach setupView, each through checkFeatureAvailable
        // with its own remote config flag. Any other type sends the user home.
        when (viewModel.extraDetail.type) {
            ExtraType.PACKS ->
                checkFeatureAvailable(TrackingEvent.TURN_OFF_PACK_PURCHASE) {
                    setupView(
                        extraId
                    )
                }

            ExtraType.LIVE_RECHARGED ->
                checkFeatureAvailable(TrackingEvent.TURN_OFF_LIVE_RECHARGED_PURCHASE) {
                    setupView(
                        extraId
                    )
                }

            else -> {
                goHome()
            }
        }
    }

    /** Muestra la vista de error [ErrorExtraPurchaseActivity] */
    private fun showError(code: Int, title: String, subCode: Int, isWithTitle: Boolean) {
        // createIntent receives subCode before code, so the argument order here differs from this
        // method's own parameter order.
        startActivity(
            ErrorExtraPurchaseActivity.createIntent(
                this,
                viewModel.extraDetail.paymentMethod,
                subCode,
                code,
                title,
                isWithTitle,
                "compra de pack",
                true
            )
        )
    }
}
