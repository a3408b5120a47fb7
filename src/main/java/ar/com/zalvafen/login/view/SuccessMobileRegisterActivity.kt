/*
 * Shows a success screen after mobile registration, reports analytics through a view model, and
 * closes when its button is pressed. The view model's factory reads the bound text view and the
 * LINE_NUMBER extra, so it needs binding to be set before first access. onCreate inflates the
 * layout, then tracks the operation and the screen, and the click handler tracks the button label
 * before finishing.
 */
package ar.com.zalvafen.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.login.analytics.iteractors.register.SuccessRegisterScreenAnalyticsInteractor
import ar.com.zalvafen.login.databinding.ActivitySuccessMobileRegisterBinding
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.SuccessMobileRegisterViewModel

class SuccessMobileRegisterActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySuccessMobileRegisterBinding

    /**
     * Built on first access, which comes after binding is assigned in onCreate; touching it
     * earlier would fail because createViewModel reads binding. ViewModelProvider calls the
     * factory only when no stored instance exists, so a recreated activity keeps the analytics
     * built the first time.
     */
    val viewModel: SuccessMobileRegisterViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { createViewModel() })
            .get(SuccessMobileRegisterViewModel::class.java)
    }

    companion object {
        /**
         * Prefixed with the class's qualified name so the key cannot clash with extras from other
         * senders.
         */
        val LINE_NUMBER = "${SuccessMobileRegisterActivity::class.qualifiedName}.lineNumber"

        fun getIntent(context: Context, lineNumber: String) =
            Intent(context, SuccessMobileRegisterActivity::class.java).also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra(LINE_NUMBER, lineNumber)
            }
    }

    private fun createViewModel(): SuccessMobileRegisterViewModel {
        val text = this.binding.registrySuccessText.text.toString()
        // getStringExtra yields null when the extra is missing, and that null is passed on
        // unchanged.
        val lineNumber = this.intent.getStringExtra(LINE_NUMBER)
        val analytics = SuccessRegisterScreenAnalyticsInteractor(text, lineNumber)
        return SuccessMobileRegisterViewModel(analytics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuccessMobileRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Success is tracked before the screen event on every creation, including after a
        // configuration change.
        viewModel.trackOperationSuccess()
        viewModel.trackScreen()
        binding.registrySuccessButton.setOnClickListener(::onRegisterClick)
    }

    private fun onRegisterClick(view: View) {
        viewModel.trackButton(binding.registrySuccessButton.text.toString())
        // Returns to the previous activity instead of opening a new screen.
        finish()
    }
}
