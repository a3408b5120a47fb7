/*
 * Shared base for the home screens that use ActivityHomePlanBinding. Subclasses supply a tracker
 * and must assign binding before calling the show methods, which read it. The header is built from
 * DynamicHeaderData, while the census text and the packs title hide when they have nothing to
 * show.
 */
package ar.com.zalvafen.galnorix.view.plan

import analytics2.AnalyticsTracker
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.common.base.state.Resource
import com.zendalix.mobile.commons.api.model.Banner
import ar.com.zalvafen.galnorix.api.model.ItemDetail
import ar.com.zalvafen.galnorix.api.model.Pack
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.plan.adapter.PlanItemsAdapter
import databinding.ActivityHomePlanBinding
import extensions.hide
import extensions.show
import header.DynamicHeaderData
import ui.header.ScreenHeader

/**
 * Base of the home service's XML screens: their binding, header, census benefit banner, packs
 * list and error handling.
 */
abstract class BaseHomeActivity : LightBaseActivity() {

    /**
     * lateinit: reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomePlanBinding

    abstract fun getTracker(): AnalyticsTracker

    fun setHeader(header: DynamicHeaderData) = setupHeader(
        ScreenHeader.Builder()
            .setScreenName(header.title)
            .setHomeCopperOrFwa(header.serviceType)
            .setTitle(header.subtitle)
            .setSubTitle(header.description)
            .build()
    )

    /** The census benefit's banner, when the service has one. */
    fun showCensusBenefits(banner: Banner?) {
        val title = banner?.title
        // isNullOrEmpty treats a null banner, a null title and an empty title alike.
        if (title.isNullOrEmpty()) {
            binding.censusBenefitsTextView.hide()
        } else {
            binding.censusBenefitsTextView.text = title
            binding.censusBenefitsTextView.show()
        }
    }

    /** The service's active packs under their title; with none, the title stays hidden. */
    fun showPacks(packs: List<Pack>) {
        if (packs.isEmpty()) {
            // Only the title hides; the list's layout manager and adapter stay as they were.
            binding.packsTitle.hide()
        } else {
            binding.packsTitle.show()
            binding.packsRecyclerView.layoutManager = LinearLayoutManager(this)
            // Each pack becomes an ItemDetail with its name and an empty item list, so
            // PlanItemsAdapter shows no value lines under it.
            binding.packsRecyclerView.adapter = PlanItemsAdapter(packs.map { ItemDetail(it.name, emptyList()) }, this)
        }
    }

    fun showServiceError(response: Resource<*>) = loadGenericError()

    fun showErrorDialog(response: Resource<*>) = loadGenericError()

    fun openUrl(url: String) = navigateTo(url)
}
