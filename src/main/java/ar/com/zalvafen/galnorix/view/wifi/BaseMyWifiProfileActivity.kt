package ar.com.zalvafen.galnorix.view.wifi

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import databinding.MyWifiProfilesBinding
import extensions.hide
import extensions.show
import loaders.ProfilesLoader

/**
 * Subclasses get the shared profiles layout, progress indicator and a three-column avatar grid,
 * and call initGridLayout themselves once the binding exists.
 */
abstract class BaseMyWifiProfileActivity : LightBaseActivity() {

    /**
     * [MyWifiProfilesBinding] interfaz de enlace del diseño subyacente.
     */
    lateinit var binding: MyWifiProfilesBinding

    /**
     * Busca los recursos gráficos del diseño base y configura el indicador de progreso.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base content container and attached there, so the binding must be
        // assigned before any show/hide override runs.
        binding = MyWifiProfilesBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupProgressBar()
    }

    /**
     * Configura el indicador de progreso para ser mostrado mientras que la información se actualiza.
     */
    private fun setupProgressBar() {
        binding.profilesProgressBar.setContent(ProfilesLoader.content)
    }

    /**
     * Oculta el indicador de progreso mientras que sea mostrada la información correspondiente.
     */
    override fun hideProgressBar() {
        binding.profilesProgressBar.hide()
        binding.profilesGroup.show()
    }

    /**
     * Muestra el indicador de progreso y oculta la información correspondiente mientras que la capa de datos la procesa.
     */
    override fun showProgressBar() {
        // The blockage view is hidden too but never shown again here, so a subclass must show it
        // itself if it applies.
        binding.profilesGroup.hide()
        binding.blockage.root.hide()
        binding.profilesProgressBar.show()
    }

    /**
     * Configura el contenedor de avatares como una grilla de 3 columnas.
     */
    fun initGridLayout() {
        // Three columns, matching the span count passed to the avatar adapter in the
        // create-profile screen.
        binding.recyclerViewWifiAvatars.layoutManager = GridLayoutManager(this, 3)
    }
}
