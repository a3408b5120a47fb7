/*
 * Routes the login flow through country selection, terms acceptance and the welcome screen, all
 * launched through one activity-result launcher. The launcher's callback reads each child's result
 * code to choose the next screen or to finish with a mapped result. The country code and the
 * per-country acceptance flags come from LoginSharedPreferences, and LoginConfig can skip the
 * country chooser or the Argentine terms check.
 */
package ar.com.zalvafen.login.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.view.countrySelector.CountrySelectorActivity
import ar.com.zalvafen.login.view.termsAndConditions.TermsAndConditionsLoginActivity
import ar.com.zalvafen.login.view.welcome.WelcomeActivity as WelcomeLoginActivity

class LoginRoutingActivity : ComponentActivity() {
    // Launcher para recibir el resultado de las actividades del flujo de login.
    // Localiza al launcher "loginRoutingContract" como variable global a la clase para poder utilizarlo desde otra función.
    private lateinit var loginRoutingContract: ActivityResultLauncher<Intent>

    private fun checkAndGoTermsAndConditions(){
        if (checkTermsAndConditions()) {
            loginRoutingContract.launch(WelcomeLoginActivity.getIntent(this))
        } else {
            goThermsAndConditions()
        }
    }

    /**
     * Returns true only when the stored country is "AR" and either
     * LoginConfig.argentineanTermsAccepted or the stored AR flag is set, or when it is "UY" and
     * the stored UY flag is set. Any other code, including no stored country, falls through to
     * false and leads to the terms screen.
     */
    private fun checkTermsAndConditions(): Boolean{
        var result = false
        when( LoginSharedPreferences(this).getLoginCountrySelected() ){
            "AR" -> {
                if( LoginConfig.argentineanTermsAccepted ){
                    result = true
                }else{
                    if( LoginSharedPreferences(this).getTermsConditionsArAccepted() ){
                        result = true
                    }else{
                        result = false
                    }
                }
            }
            "UY" -> {
                if( LoginSharedPreferences(this).getTermsConditionsUyAccepted() ){
                    result = true
                }else{
                    result = false
                }
            }
        }
        return result
    }

    private fun goThermsAndConditions(){
        loginRoutingContract.launch(Intent(this, TermsAndConditionsLoginActivity::class.java))
    }

    /**
     * This must run in onCreate before any launch, because using the lateinit launcher before
     * assignment throws and registerForActivityResult has to be called before the activity is
     * started.
     */
    private fun startResultContracts() {
        loginRoutingContract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()
            ) { result ->
                when (result.resultCode) {
                    // Code 100 re-runs the terms check, 101 opens welcome and 102 reopens the
                    // country selector. Code 300 is passed through unchanged, 1001 is reported
                    // upward as 200, and unlisted codes such as RESULT_OK (-1) are ignored,
                    // leaving this activity open.
                    100 -> checkAndGoTermsAndConditions()
                    101 -> loginRoutingContract.launch(WelcomeLoginActivity.getIntent(this))
                    102 -> loginRoutingContract.launch(CountrySelectorActivity.getIntent(this))
                    300 -> {
                        setResult(300)
                        this.finish()
                    }
                    1001 -> {
                        setResult(200)
                        this.finish()
                    }
                    // 0 equals RESULT_CANCELED, so a child closed with back cancels the whole
                    // flow.
                    0 -> {
                        setResult(RESULT_CANCELED)
                        this.finish()
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startResultContracts()

        if( LoginConfig.showCountryChooser ){
            if ( LoginSharedPreferences(this).isCountrySelected() ) {
                checkAndGoTermsAndConditions()
            } else {
                loginRoutingContract.launch(
                    CountrySelectorActivity.getIntent(this))
            }
        }else{
            // Without the chooser, the country is set through setArCountrySelected before
            // checkTermsAndConditions reads it back.
            LoginSharedPreferences(this).setArCountrySelected()
            checkAndGoTermsAndConditions()
        }
    }
}
