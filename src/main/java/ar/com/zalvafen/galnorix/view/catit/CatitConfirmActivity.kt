/*
 * Shows a confirmation screen for a line ownership change that is passed in the launching intent.
 * It displays the line and the names and documents of the current and new owners. Setup runs
 * inside the withSession callback and needs three things: the OwnershipChange extra, the current
 * owner's line number and a non-empty selected service id. If any of them is missing,
 * showGenericError is called instead. Continue starts CatitRequiredActivity with a
 * SendCodeRequest, cancel finishes the screen, and the toolbar back arrow calls navigateBack. Each
 * of these actions is tracked through the view model.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.CatitOwner
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import databinding.ActivityCatitConfirmBinding
import domain.OwnershipChange
import domain.SendCodeRequest
import session.SessionInfo
import formatting.TextFormatter as HtmlTextUtils
import app.viewmodel.BaseViewModelFactory
import androidx.lifecycle.ViewModelProvider
import viewmodel.CatitConfirmViewModel

class CatitConfirmActivity : DarkBaseActivity() {

    /**
     * Built on first use by a factory that runs ConfirmViewModelInitializer.init.
     */
    private val viewModel: CatitConfirmViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(ConfirmViewModelInitializer.init))[CatitConfirmViewModel::class.java]
    }
    lateinit var binding: ActivityCatitConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating with attachToParent true puts this layout inside the base activity's
        // container, so no setContentView call is needed.
        binding = ActivityCatitConfirmBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
        withSession { session, _ -> setupUI(session) }
    }

    private fun setupUI(session: SessionInfo) {
        // Each of the three elvis operators handles one missing piece. For example, if the extra
        // and the owner's lineNumber are both present but the session's serviceId is "", takeIf
        // yields null and the screen shows the generic error.
        intent.getParcelableExtra<OwnershipChange>(INTENT_EXTRA_SEND_CODE_REQUEST)
            ?.apply {
                currentOwner.lineNumber?.let { lineNumber ->
                    session.selectedService
                        .takeIf { it.serviceId.isNotEmpty() }
                        ?.let {
                            // The view model gets the session's service id, while the owner's
                            // lineNumber goes into bindOwnerViews and later into SendCodeRequest.
                            viewModel.setLineNumber(it.serviceId)
                            bindOwnerViews(currentOwner, newOwner, transactionId, lineNumber)
                        } ?: showGenericError()
                } ?: showGenericError()
            } ?: showGenericError()
    }

    private fun bindOwnerViews(
        currentOwner: CatitOwner,
        newOwner: CatitOwner,
        transactionId: String,
        lineNumber: String
    ) {
        binding.apply {
            lineText.text = HtmlTextUtils.fromHtml(getString(R.string.catit_line, currentOwner.lineNumber))

            currentOwnerText.text = HtmlTextUtils.fromHtml(
                getString(
                    R.string.catit_current_owner, currentOwner.name
                )
            )
            currentOwnerDocumentText.text = HtmlTextUtils.fromHtml(
                getString(
                    R.string.catit_document_current_owner,
                    currentOwner.document
                )
            )

            newOwnerText.text = HtmlTextUtils.fromHtml(getString(R.string.catit_new_owner, newOwner.name))
            newOwnerDocumentText.text = HtmlTextUtils.fromHtml(
                getString(
                    R.string.catit_document_new_owner,
                    newOwner.document
                )
            )

            // The click is tracked with the button's visible text as its label before the next
            // screen starts. This activity is not finished here, so it stays on the back stack.
            continueButton.setOnClickListener { onContinueClick ->
                viewModel.trackClick(label = continueButton.text.toString())
                CatitRequiredActivity.createIntent(
                    this@CatitConfirmActivity,
                    SendCodeRequest(transactionId, lineNumber)
                ).run(::startActivity)
            }
            cancelButton.setOnClickListener {
                viewModel.trackClick(label = cancelButton.text.toString())
                // Cancel only closes this screen and starts nothing else.
                finish()
            }
            baseBinding.toolbar.setNavigationOnClickListener {
                viewModel.trackBackClick()
                navigateBack()
            }

            // Tracked last, after setLineNumber has already run in setupUI.
            viewModel.trackScreenView()
        }
    }

    companion object {
        private const val INTENT_EXTRA_SEND_CODE_REQUEST =
            "ar.com.zalvafen.galnorix.view.catit.CatitConfirmActivity.sendCodeRequest"

        /**
         * The OwnershipChange is stored as a parcelable under the same key that setupUI reads with
         * getParcelableExtra.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun createIntent(context: Context, sendCodeRequest: OwnershipChange) =
            Intent(context, CatitConfirmActivity::class.java).apply {
                putExtra(INTENT_EXTRA_SEND_CODE_REQUEST, sendCodeRequest)
            }
    }
}
