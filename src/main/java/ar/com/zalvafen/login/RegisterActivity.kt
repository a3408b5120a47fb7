/*
 * Lets the user pick how to register. The mobile-line button opens MobileRegisterActivity and
 * closes this screen. The email button opens a URL from remote configuration in whatever app
 * handles it. Each choice is first reported to analytics using the button's label.
 */
package ar.com.zalvafen.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.analytics.iteractors.register.RegisterScreenAnalyticsInteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.databinding.ActivityRegisterBinding
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegisterViewModel

class RegisterActivity : AppCompatActivity() {

    /**
     * Lazy because the analytics interactor reads mainTitle from the binding, so it must not be
     * touched before onCreate assigns registerBinding.
     */
    val viewModel: RegisterViewModel by lazy {
        val factory = BaseViewModelFactory {
            RegisterViewModel(
                RegisterScreenAnalyticsInteractor(
                    registerBinding.mainTitle.text.toString()
                )
            )
        }
        ViewModelProvider(this, factory).get(RegisterViewModel::class.java)
    }
    private lateinit var registerBinding: ActivityRegisterBinding
    lateinit var registryMailUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBinding = ActivityRegisterBinding.inflate(layoutInflater)
        registerBinding.actionBack.setOnClickListener {
            finish()
        }
        setContentView(registerBinding.root)
        viewModel.trackScreen()
    }

    /**
     * The View parameter is unused; the signature is the form a layout android:onClick handler
     * must have.
     */
    fun onClickMobileLineButton(view: View) {
        viewModel.trackUIInteraction(registerBinding.mobileLineButton.text.toString())
        startActivity(MobileRegisterActivity.getIntent(this))
        finish()
    }

    fun onClickEmailButton(view: View) {
        viewModel.trackUIInteraction(registerBinding.emailButton.text.toString())
        // The URL is fetched again on every click, so a later remote-config value is used as soon
        // as it is available.
        registryMailUrl = Configuration.getInstance(this).RemoteConfigRegistryMailUrl()
        val newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(registryMailUrl))
        // When no installed app can handle the URL, the click is tracked but nothing opens.
        if (newIntent.resolveActivity(packageManager) != null) {
            startActivity(newIntent)
        }
    }
}
