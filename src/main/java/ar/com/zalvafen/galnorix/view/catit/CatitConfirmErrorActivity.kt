/*
 * Shows the error screen for a failed ownership confirmation and picks its content from an integer
 * error code in the intent. Codes 170 and 171 each set their own description and secondary button
 * text. They also report the error with the code, a label from resources and the message from the
 * intent. Any other code goes to showGenericError. Toolbar handling, tracking and binding all run
 * inside the withSession callback, once the view model has the selected service id. The primary
 * button calls goHome, and the secondary button replaces this screen with CatitFormActivity.
 */
package ar.com.zalvafen.galnorix.view.catit

import n2.ErrorTitle
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import databinding.ActivityCatitConfirmErrorBinding
import app.viewmodel.BaseViewModelFactory as InitializerFactory
import formatting.TextFormatter as HtmlTextUtils
import viewmodel.CatitConfirmErrorViewModel

class CatitConfirmErrorActivity : DarkBaseActivity() {

    /**
     * The factory lambda uses the activity to read the title resource. Because of lazy, the view
     * model is first created at setLineNumber inside the withSession callback, not when the
     * activity is constructed.
     */
    private val viewModel: CatitConfirmErrorViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerFactory(
                {
                    CatitConfirmErrorViewModel(
                        ErrorTitle(
                            getString(
                                R.string.catit_confirm_error_title
                            )
                        )
                    )
                }
            )
        )[CatitConfirmErrorViewModel::class.java]
    }
    lateinit var binding: ActivityCatitConfirmErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is attached to the base container, the same way as the other activities in
        // this package.
        binding = ActivityCatitConfirmErrorBinding.inflate(layoutInflater, baseBinding.container, true)

        setupToolbar()

        // Tracking and binding wait for the session, whose line the events are tracked for.
        withSession { session, _ ->
            viewModel.setLineNumber(session.selectedService.serviceId)

            baseBinding.toolbar.setNavigationOnClickListener {
                viewModel.trackBackClick()
                navigateBack()
            }

            viewModel.trackScreenView()

            bindErrorViews()
        }
    }

    private fun bindErrorViews() {
        binding.apply {
            // If the extra is missing, the code defaults to 999, which is neither 170 nor 171, so
            // the else branch runs.
            val errorCode = intent.getIntExtra(
                INTENT_EXTRA_ERROR_CODE,
                999
            )
            // For example, code 171 tracks the line-mismatch label, shows the mismatch description
            // parsed as HTML and relabels the secondary button. Code 170 does the same with its
            // own resources.
            when (errorCode) {
                // Line is not regularized
                170 -> {
                    val errorLabel = getString(
                        R.string.catit_confirm_non_regularized_line_error_description
                    )
                    // The tracked label is the same string that is shown as the description.
                    // errorMessage is null if the launching intent had no message extra.
                    viewModel.trackError(
                        errorCode = errorCode,
                        errorLabel = errorLabel,
                        errorMessage = intent.getStringExtra(INTENT_EXTRA_ERROR_MESSAGE)
                    )
                    // This branch sets the resource string directly, while the 171 branch passes
                    // its description through fromHtml.
                    descriptionText.text = getString(
                        R.string.catit_confirm_non_regularized_line_error_description
                    )
                    secondaryButton.text =
                        getString(R.string.catit_confirm_secondary_button_non_regularized_line_error)
                }
                // Line does not match
                171 -> {
                    val errorLabel = getString(
                        R.string.catit_confirm_line_does_not_match_error_description
                    )
                    viewModel.trackError(
                        errorCode = errorCode,
                        errorLabel = errorLabel,
                        errorMessage = intent.getStringExtra(INTENT_EXTRA_ERROR_MESSAGE)
                    )
                    descriptionText.text =
                        HtmlTextUtils.fromHtml(
                            getString(
                                R.string.catit_confirm_line_does_not_match_error_description
                            )
                        )

                    secondaryButton.text = getString(
                        R.string.catit_confirm_secondary_button_line_doesnt_match_error
                    )
                }
                else -> {
                    // After the generic error, execution still reaches the button listeners below,
                    // and the secondary button keeps the text from the layout.
                    showGenericError()
                }
            }

            primaryButton.setOnClickListener {
                viewModel.trackClick(label = primaryButton.text.toString())
                goHome()
            }

            // Both buttons track their current visible text, so the label reflects whatever the
            // when branch set.
            secondaryButton.setOnClickListener {
                viewModel.trackClick(label = secondaryButton.text.toString())
                CatitFormActivity.createIntent(this@CatitConfirmErrorActivity).run {
                    startActivity(this)
                    // Finishing after startActivity takes this error screen off the back stack, so
                    // going back from the form does not land here again.
                    finish()
                }
            }
        }
    }

    companion object {
        private const val INTENT_EXTRA_ERROR_CODE =
            "ar.com.zalvafen.galnorix.view.catit.CatitConfirmErrorActivity.errorCode"
        private const val INTENT_EXTRA_ERROR_MESSAGE =
            "ar.com.zalvafen.galnorix.view.catit.CatitConfirmErrorActivity.errorMessage"

        @Suppress("MemberVisibilityCanBePrivate")
        fun createIntent(context: Context, errorCode: Int, httpErrorMessage: String) =
            Intent(context, CatitConfirmErrorActivity::class.java).apply {
                putExtra(INTENT_EXTRA_ERROR_CODE, errorCode)
                putExtra(INTENT_EXTRA_ERROR_MESSAGE, httpErrorMessage)
            }
    }
}
