package ar.com.zalvafen.galnorix.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.view.error.ErrorForcedUpgradeActivity
import app.ui.SplashScreen

/**
 * Activity de inicio de la aplicación que maneja la navegación inicial
 * 
 * Proporciona el punto de entrada inicial a la aplicación y determina
 * el flujo de navegación adecuado según las configuraciones de la aplicación.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Contenedor de dependencias de la aplicación
     */
    private val appContainer by lazy {
        GalnorixApplication
            .remoteCommunicationModule
    }

    /**
     * Método de inicialización de la Activity
     * 
     * Se encarga de configurar el contenido de la Activity y determinar
     * el siguiente paso de navegación basado en las configuraciones de la aplicación.
     *
     * @param savedInstanceState Estado guardado de la Activity
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configuración del contenido usando Compose
        setContent {
            
            // Navigation starts only from the SplashScreen callback, not directly from onCreate.
            SplashScreen{
                navigateToNextScreen()
            }

        }
    }

    /**
     * Abre la siguiente actividad y finaliza esta
     */
    fun navigateToNextScreen() {
        // Determina la siguiente actividad basada en las configuraciones
        val next =
            if (appContainer.remoteConfigManager.isAvailable("V2_VERSION_ENABLED")) {
                // The normal entry screen is used only when the V2_VERSION_ENABLED remote flag is
                // available. Otherwise every launch is sent to the forced upgrade screen.
                InitApplicationActivity::class.java
            } else {
                ErrorForcedUpgradeActivity::class.java
            }

        // Crea el intent para la siguiente actividad
        Intent(
           this@SplashActivity ,
            next,
        ).apply {
            // Preserva el deep link si existe
           putExtra(
                SPLASH_ACTIVITY_INTENT_DEEPLINK,
                 getIntent().getStringExtra(SPLASH_ACTIVITY_INTENT_DEEPLINK),
            )

            // Configura las flags para la navegación
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.also {
            // Inicia la siguiente actividad y finaliza esta
            startActivity(it)
            // The fade transition is applied right after startActivity so it replaces the default
            // animation for this switch.
            overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            // Finishing here removes the splash from the back stack.
            finish() // Prevent navigation back to splash
        }
    }

    companion object {
        private const val SPLASH_ACTIVITY_INTENT_DEEPLINK =
            "ar.com.zalvafen.galnorix.SplashActivity.deepLink"

        /**
         * Crea un intent para iniciar la Activity
         * 
         * @param context Contexto de la aplicación
         * @param deepLink Enlace profundo opcional para manejar navegación
         * @return Intent configurado
         */
        fun createIntent(
            context: Context,
            deepLink: String? = null,
        ): Intent =
            Intent(context, SplashActivity::class.java).apply {
                putExtra(SPLASH_ACTIVITY_INTENT_DEEPLINK, deepLink)
                // Launching with NEW_TASK and CLEAR_TASK lets this intent be started from a
                // non-activity context and drops any existing task, so the app restarts from the
                // splash.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
    }
}
